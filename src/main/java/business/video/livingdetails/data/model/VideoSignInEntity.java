/*
 * Holds a lesson sign-in result: two attendance counts, the coins granted and a sign-in flag. Each
 * field is bound by @JSONField to a snake_case JSON key, and a missing key leaves its field at
 * zero.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import service.net.model.BaseModel;

public class VideoSignInEntity extends BaseModel<VideoSignInEntity> implements Serializable {

    @JSONField(name = "class_attendance")
    private int classAttendance;//累计到课次数

    @JSONField(name = "coin_num")
    private float coinNum;//签到成功获得魔力币数量

    /**
     * The flag is an int, not a boolean. This class gives it no meaning beyond the stored number,
     * so callers must compare it against explicit values.
     */
    @JSONField(name = "is_sign")
    private int isSign;//是否已经签到

    @JSONField(name = "total_attendance")
    private int totalAttendance;//签到成功总次数

    public int getClassAttendance() {
        return classAttendance;
    }

    public float getCoinNum() {
        return coinNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getTotalAttendance() {
        return totalAttendance;
    }

    public void setClassAttendance(int classAttendance) {
        this.classAttendance = classAttendance;
    }

    public void setCoinNum(float coinNum) {
        this.coinNum = coinNum;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setTotalAttendance(int totalAttendance) {
        this.totalAttendance = totalAttendance;
    }
}
