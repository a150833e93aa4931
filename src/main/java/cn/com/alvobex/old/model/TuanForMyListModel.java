package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A group purchase in the user's list: the course it is for and its discount, each read from its
 * own nested object.
 */
public class TuanForMyListModel extends Entry {

    private KeModel keModel;
    private GroupBuyModel.DiscountBean discount;

    public void setKeModel(KeModel keModel) {
        this.keModel = keModel;
    }

    public void setDiscount(GroupBuyModel.DiscountBean discount) {
        this.discount = discount;
    }
}
