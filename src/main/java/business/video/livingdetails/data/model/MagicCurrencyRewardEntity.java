/*
 * Carries one reward payload: an amount, student display fields, a ranked list and seat data.
 * fastjson reads each field from the key named in its @JSONField annotation. The class is plain
 * getter/setter pairs with no validation, so a missing key leaves a number at zero and an object
 * at null.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

public class MagicCurrencyRewardEntity extends BaseModel<MagicCurrencyRewardEntity> implements Serializable {
    @JSONField(name = "amount")
    private float amount;

    @JSONField(name = "avatar")
    private String avatar;

    @JSONField(name = "cname")
    private String cname;

    @JSONField(name = "positions")
    private String positions;

    /**
     * Each entry is parsed into a WindRewardEntity. The field stays null, not empty, when the key
     * is missing.
     */
    @JSONField(name = "rank")
    private List<WindRewardEntity> rank;

    /**
     * Kept as a raw fastjson JSONObject rather than a typed model, so callers must read its keys
     * by name and check for null themselves.
     */
    @JSONField(name = "seat")
    private JSONObject seat;

    /**
     * An int, so a missing student_id reads as 0 rather than null.
     */
    @JSONField(name = "student_id")
    private int studentId;

    @JSONField(name = "student_name")
    private String studentName;

    @JSONField(name = "student_seat")
    private String studentSeat;



    public float getAmount() {
        return amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCname() {
        return cname;
    }

    public String getPositions() {
        return positions;
    }

    public List<WindRewardEntity> getRank() {
        return rank;
    }

    public JSONObject getSeat() {
        return seat;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentSeat() {
        return studentSeat;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setRank(List<WindRewardEntity> rank) {
        this.rank = rank;
    }

    public void setSeat(JSONObject seat) {
        this.seat = seat;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentSeat(String studentSeat) {
        this.studentSeat = studentSeat;
    }
}
