/*
 * Holds three balances as strings rather than numbers, so callers must parse them and handle null
 * or non-numeric text before doing arithmetic.
 */
package business.video.livingdetails.data.model;

import java.io.Serializable;

import service.net.model.BaseModel;

public class MagicSpaceInfoEntity extends BaseModel<MagicSpaceInfoEntity> implements Serializable {
    private String box_amount;  //魔力箱
    private String card_amount; //魔法卡
    private String coin_amount; //魔力币

    public String getBox_amount() {
        return box_amount;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public String getCoin_amount() {
        return coin_amount;
    }

    public void setBox_amount(String box_amount) {
        this.box_amount = box_amount;
    }

    public void setCard_amount(String card_amount) {
        this.card_amount = card_amount;
    }

    public void setCoin_amount(String coin_amount) {
        this.coin_amount = coin_amount;
    }
}
