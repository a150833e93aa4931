/*
 * Holds one lesson's coin gain, that lesson's id and the overall coin total. All three are strings
 * matched by their underscore names, so numeric use needs parsing and null handling first.
 */
package business.video.livingdetails.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class VideoMagicCurrencyEntity extends BaseModel<VideoMagicCurrencyEntity> implements Serializable {
    /**
     * The class never sums or cross-checks lesson_coin against total_coin; each is stored exactly
     * as given.
     */
    private String lesson_coin;  //互动直播间获取魔力币
    private String lesson_id;    //该互动直播间id
    private String total_coin;   //总魔力币

    public String getLesson_coin() {
        return lesson_coin;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public void setLesson_coin(String lesson_coin) {
        this.lesson_coin = lesson_coin;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }
}
