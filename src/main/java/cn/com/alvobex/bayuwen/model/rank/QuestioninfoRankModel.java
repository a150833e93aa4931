/*
 * Holds one page of a leaderboard: the listed entries and the user's own entry. Both use the same
 * RankBean type, so one row layout can show either. Each bean carries the value fields of every
 * board at once, and any field the data leaves out keeps its Java default. Every field has a
 * getter and a setter, and both classes are Serializable, so a page can be built by hand or passed
 * between screens.
 */
package cn.com.alvobex.bayuwen.model.rank;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜的一页：rank 为榜单，rank_self 为本人的名次与数值
 */
public class QuestioninfoRankModel implements Serializable {

    /**
     * Null when the data has no entry for the user, so check it before showing the user's own row.
     */
    private RankBean rank_self;
    private List<RankBean> rank;

    public RankBean getRank_self() {
        return rank_self;
    }

    public void setRank_self(RankBean rank_self) {
        this.rank_self = rank_self;
    }

    public List<RankBean> getRank() {
        return rank;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }

    /**
     * 榜单上的一人：名次、名字、头像与头像框，以及各榜的数值（财富、积分、连胜、胜率）
     */
    public static class RankBean implements Serializable {
        /**
         * The place on the board; an absent value reads 0.
         */
        private int number;
        private String name;
        private String avatar;
        private String avatar_frame;
        private String level_name;
        /**
         * point and student_win_count are ints, while integral, gold, silver and battle_per are
         * text. A missing int reads 0 and cannot be told apart from a real 0, whereas a missing
         * text field reads null.
         */
        private int point;
        private String integral;
        private String gold;
        private String silver;
        private int student_win_count;
        /**
         * The win rate is kept as text and shown as given, not computed from the win count.
         */
        private String battle_per;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public void setAvatar_frame(String avatar_frame) {
            this.avatar_frame = avatar_frame;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public int getStudent_win_count() {
            return student_win_count;
        }

        public void setStudent_win_count(int student_win_count) {
            this.student_win_count = student_win_count;
        }

        public String getBattle_per() {
            return battle_per;
        }

        public void setBattle_per(String battle_per) {
            this.battle_per = battle_per;
        }
    }
}
