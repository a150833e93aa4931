/*
 * Holds three float tallies, all zero until set. Unlike the sibling response models it extends no
 * BaseModel and has no @JSONField mapping, so its values come only through its setters or its
 * plain property names.
 */
package business.video.livingdetails.data.model;

import java.io.Serializable;

public class MagicListEntity implements Serializable {
    private float magicCard; //魔法卡
    private float magicCurrency; //魔力币
    private float magicBox; //魔力箱

    public float getMagicBox() {
        return magicBox;
    }

    public float getMagicCard() {
        return magicCard;
    }

    public float getMagicCurrency() {
        return magicCurrency;
    }

    public void setMagicBox(float magicBox) {
        this.magicBox = magicBox;
    }

    public void setMagicCard(float magicCard) {
        this.magicCard = magicCard;
    }

    public void setMagicCurrency(float magicCurrency) {
        this.magicCurrency = magicCurrency;
    }
}
