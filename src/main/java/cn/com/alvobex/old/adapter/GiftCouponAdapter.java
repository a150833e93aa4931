/*
 * Binds each usable gift coupon to an item_gift_use row: the gift background, the ticket name, and
 * the code after a "兑换码:" label.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 可用的礼品券：券名和兑换码。
 */
public class GiftCouponAdapter extends BaseQuickAdapter<CouponPageModel.GiftBean.UsableBeanX, BaseViewHolder> {
    public GiftCouponAdapter(@Nullable List<CouponPageModel.GiftBean.UsableBeanX> data) {
        super(R.layout.item_gift_use, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPageModel.GiftBean.UsableBeanX item) {
        // The background is set on every bind, so a recycled row always gets the gift style.
        helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_gift_use);
        helper.setText(R.id.coupon_name, item.getTicket_name());
        helper.setText(R.id.coupon_code, "兑换码:" + item.getCode());
    }
}
