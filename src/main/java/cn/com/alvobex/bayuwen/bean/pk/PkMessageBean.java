/*
 * Holds the data for a two-sided match display: an avatar, name, fraction text and avatar frame
 * for each of the left and right sides, plus integer counters and result values. Code reads and
 * writes this data through one lazily created shared instance, so every caller of getInstance sees
 * the same values until they are overwritten.
 */
package cn.com.alvobex.bayuwen.bean.pk;

import cn.com.alvobex.bayuwen.model.Entry;

public class PkMessageBean extends Entry {
    /**
     * Public and mutable, so any caller can replace or null it; after it is set to null, the next
     * getInstance call builds a fresh, empty instance.
     */
    public static PkMessageBean pkMessageBean = null;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each creating one.
     */
    public static PkMessageBean getInstance() {
        if (pkMessageBean == null) {
            synchronized (PkMessageBean.class) {
                if (pkMessageBean == null) {
                    pkMessageBean = new PkMessageBean();
                }
            }
        }
        return pkMessageBean;
    }

    /**
     * The left and right groups mirror each other; fractions are kept as display strings, not
     * numbers.
     */
    private String leftAvatar;

    private String leftName;
    private String leftFraction;

    private String rightAvatar;
    private String rightName;
    private String rightFraction;
    /**
     * These int fields read as 0 until a setter runs, so a new instance cannot tell "not received"
     * from a real zero.
     */
    private int result_val;
    private int win_count;
    private int win_count_limit;
    private int win_count_reward;
    private int point_win_count;
    private int integral_win_count;
    private int integral;
    private int point;
    private String leftAvatarFrame;
    private String rightAvatarFrame;

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getLeftFraction() {
        return leftFraction;
    }

    public void setLeftFraction(String leftFraction) {
        this.leftFraction = leftFraction;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getRightFraction() {
        return rightFraction;
    }

    public void setRightFraction(String rightFraction) {
        this.rightFraction = rightFraction;
    }

    public int getResult_val() {
        return result_val;
    }

    public void setResult_val(int result_val) {
        this.result_val = result_val;
    }

    public int getWin_count() {
        return win_count;
    }

    public void setWin_count(int win_count) {
        this.win_count = win_count;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getLeftAvatarFrame() {
        return leftAvatarFrame;
    }

    public void setLeftAvatarFrame(String leftAvatarFrame) {
        this.leftAvatarFrame = leftAvatarFrame;
    }

    public String getRightAvatarFrame() {
        return rightAvatarFrame;
    }

    public void setRightAvatarFrame(String rightAvatarFrame) {
        this.rightAvatarFrame = rightAvatarFrame;
    }

    public int getWin_count_limit() {
        return win_count_limit;
    }

    public void setWin_count_limit(int win_count_limit) {
        this.win_count_limit = win_count_limit;
    }

    public int getWin_count_reward() {
        return win_count_reward;
    }

    public void setWin_count_reward(int win_count_reward) {
        this.win_count_reward = win_count_reward;
    }

    public int getPoint_win_count() {
        return point_win_count;
    }

    public void setPoint_win_count(int point_win_count) {
        this.point_win_count = point_win_count;
    }

    public int getIntegral_win_count() {
        return integral_win_count;
    }

    public void setIntegral_win_count(int integral_win_count) {
        this.integral_win_count = integral_win_count;
    }
}
