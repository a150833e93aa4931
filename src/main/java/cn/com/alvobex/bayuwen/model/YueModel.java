package cn.com.alvobex.bayuwen.model;

/**
 * One balance movement: its amount (in fen), when it happened and the order it belongs to.
 */
public class YueModel extends Entry {

    private int amount;
    private String created_at;
    private String oid;

    public int getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOid() {
        return oid;
    }
}
