/*
 * Holds the reward returned after answering. fastjson fills it from the JSON keys coin_num and
 * multiple through @JSONField. The coin count is a float, so fractional amounts survive parsing,
 * and a missing key leaves its value at zero.
 */
package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import service.net.model.BaseModel;

public class AnswerRewardEntity extends BaseModel<AnswerRewardEntity> implements Serializable {

    @JSONField(name = "coin_num")
    private float coinNum;//答题获得的魔力币

    @JSONField(name = "multiple")
    private int multiple;//双倍币倍数


    public float getCoinNum() {
        return coinNum;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setCoinNum(float coinNum) {
        this.coinNum = coinNum;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
