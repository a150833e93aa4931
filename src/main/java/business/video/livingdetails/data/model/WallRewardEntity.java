/*
 * Parsed by fastjson through BaseModel. The student fields and content map from snake_case keys,
 * and magic_coin becomes the nested MagicCoin. MagicCoin carries no JSONField names, so its JSON
 * keys must be spelled status and amount for fastjson to fill it.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import service.net.model.BaseModel;

/**
 * A message put up on the blackboard, with the magic coins it earned.
 */
public class WallRewardEntity extends BaseModel<WallRewardEntity> implements Serializable {
    @JSONField(name = "student_id")
    private String studentId;
    @JSONField(name = "student_name")
    private String studentName;
    @JSONField(name = "content")
    private String content;
    /**
     * Null when the reply has no magic_coin, so check it before reading status or amount.
     */
    @JSONField(name = "magic_coin")
    private MagicCoin magicCoin;

    /**
     * Coins given for the blackboard message; status 1 means they were given.
     */
    public static class MagicCoin implements Serializable {
        /**
         * A missing status parses to 0, which reads as the coins not given.
         */
        private int status;
        /**
         * A float, so an amount like 0.1 is held only approximately; round it when formatting for
         * display.
         */
        private float amount;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MagicCoin getMagicCoin() {
        return magicCoin;
    }

    public void setMagicCoin(MagicCoin magicCoin) {
        this.magicCoin = magicCoin;
    }

}
