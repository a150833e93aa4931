package cn.com.alvobex.bayuwen.bean;

/**
 * One row of a course's learning progress ranking: the student's name and picture, the score, the
 * number of A grades and the stars; isme is "1" on the viewer's own row.
 */
public class RankBean {
    private String name;
    private String pic;
    private int score;
    private int a_num;
    private int stars;
    private String isme;

    public RankBean(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public String getPic() { return pic; }
    public int getScore() { return score; }
    public int getA_num() { return a_num; }
    public int getStars() { return stars; }
    public String getIsme() { return isme; }
}
