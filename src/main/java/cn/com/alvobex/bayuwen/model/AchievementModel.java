package cn.com.alvobex.bayuwen.model;

/**
 * One achievement: its title, when it was made, and whether the user has it (is_get 1) or not
 * (is_get 0).
 */
public class AchievementModel extends Entry {

    private String title;
    private String created_at;
    private int is_get;

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getIs_get() {
        return is_get;
    }
}
