package cn.com.alvobex.bayuwen.bean.pk;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A student's battle record: level and points, the fee and number of questions of a battle, counts
 * and rates, and the five shares (0 to 1) of the ability radar.
 */
public class PkStudentInfoBean extends Entry {

    private String name;
    private String avatar;
    private String avatar_frame;
    private String level_name;
    private int point;
    private int point_next;
    private String fee;
    private int number;
    private int challenge;
    private double battle_per;
    private int days;
    private double time_cost_per_piece;
    private double student_win_count_piece;
    private double correct_count_piece;
    private double integral_piece;
    private double level_piece;
    private double correct_per_piece;
    // Sent by student_info only when asked with integral=1.
    private int integral;
    private String silver;
    private String gold;
    // Sent by battle_info: 0 when a battle can start, else error_msg says why.
    private int status_code;
    private String error_msg;

    public int getIntegral() {
        return integral;
    }

    public String getSilver() {
        return silver;
    }

    public String getGold() {
        return gold;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getPoint() {
        return point;
    }

    public int getPoint_next() {
        return point_next;
    }

    public String getFee() {
        return fee;
    }

    public int getNumber() {
        return number;
    }

    public int getChallenge() {
        return challenge;
    }

    public double getBattle_per() {
        return battle_per;
    }

    public int getDays() {
        return days;
    }

    public double getTime_cost_per_piece() {
        return time_cost_per_piece;
    }

    public double getStudent_win_count_piece() {
        return student_win_count_piece;
    }

    public double getCorrect_count_piece() {
        return correct_count_piece;
    }

    public double getIntegral_piece() {
        return integral_piece;
    }

    public double getLevel_piece() {
        return level_piece;
    }

    public double getCorrect_per_piece() {
        return correct_per_piece;
    }
}
