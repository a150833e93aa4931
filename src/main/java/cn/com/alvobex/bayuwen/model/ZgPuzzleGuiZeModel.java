/*
 * Plain data holder, extending Entry, that carries a set of integer point values and two time
 * limits. Every field is read and written only through its own getter and setter. No setter
 * validates, converts or links one field to another, so ranges and consistency between values
 * depend entirely on whoever fills the object.
 */
package cn.com.alvobex.bayuwen.model;

public class ZgPuzzleGuiZeModel extends Entry {

    private int fee;              //允许问答的积分
    private int fee_now;          //允许问答的积分余额

    /**
     * Both time limits are kept as raw strings; nothing here parses them or checks their format.
     */
    private String question_time; //提问时间限制
    private String answer_time;   //老师回答时间限制

    private int overtime_fee;     //超时扣除的积分
    private int resolve_fee;      //解决小朋友问题积分

    private int integral;         //分享朋友圈获得积分
    /**
     * Stored and returned as given; no code here relates this value to share_integral_now or to
     * integral.
     */
    private int share_integral;
    private int share_integral_now;



    /**
     * An int with no range check; any meaning given to particular values is not enforced here.
     */
    private int point;            //学猜是否过期

    public int getShare_integral_now() {
        return share_integral_now;
    }

    public void setShare_integral_now(int share_integral_now) {
        this.share_integral_now = share_integral_now;
    }

    public int getShare_integral() {
        return share_integral;
    }

    public void setShare_integral(int share_integral) {
        this.share_integral = share_integral;
    }


    public int getOvertime_fee() {
        return overtime_fee;
    }

    public void setOvertime_fee(int overtime_fee) {
        this.overtime_fee = overtime_fee;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getFee_now() {
        return fee_now;
    }

    public void setFee_now(int fee_now) {
        this.fee_now = fee_now;
    }

    public String getQuestion_time() {
        return question_time;
    }

    public void setQuestion_time(String question_time) {
        this.question_time = question_time;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getResolve_fee() {
        return resolve_fee;
    }

    public void setResolve_fee(int resolve_fee) {
        this.resolve_fee = resolve_fee;
    }
}
