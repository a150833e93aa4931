package cn.com.alvobex.bayuwen.model;

/**
 * An invoice the user asked for: its id, its title, when it was asked for and its amount (yuan, as
 * text).
 */
public class FaPiaoModel extends Entry {

    private String id;
    private String invo_title;
    private String created_at;
    private String invo_amount;

    public String getId() {
        return id;
    }

    public String getInvo_title() {
        return invo_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getInvo_amount() {
        return invo_amount;
    }
}
