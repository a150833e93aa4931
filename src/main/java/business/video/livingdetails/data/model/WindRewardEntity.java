/*
 * fastjson fills the first four fields from student_id, student_name, cname and multiple. reward
 * has no JSONField and is set after parsing.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One row of the front-runner ("wind") reward list; reward is the amount text set on the device.
 */
public class WindRewardEntity implements Serializable {
    @JSONField(name = "student_id")
    private String studentId;
    /**
     * The JSON key is student_name, even though the field and its accessors say name.
     */
    @JSONField(name = "student_name")
    private String name;
    /**
     * The accessors are getcName and setcName, with a lower-case c, so callers must use that
     * spelling.
     */
    @JSONField(name = "cname")
    private String cName;
    /**
     * An int, so a reply without multiple leaves it 0.
     */
    @JSONField(name = "multiple")
    private int multiple;
    private String reward;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

}
