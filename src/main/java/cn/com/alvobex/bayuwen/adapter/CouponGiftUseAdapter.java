/*
 * Lists usable gift coupons with BaseQuickAdapter on the item_gift_use layout, one row per
 * UsableBeanX from CouponPageModel.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CouponGiftUseAdapter extends BaseQuickAdapter<CouponPageModel.GiftBean.UsableBeanX, BaseViewHolder> {
    public CouponGiftUseAdapter(@Nullable List<CouponPageModel.GiftBean.UsableBeanX> data) {
        super(R.layout.item_gift_use, data);
    }

    @Override
    public void a(BaseViewHolder helper, CouponPageModel.GiftBean.UsableBeanX item) {
        View linear = helper.c(R.id.linear);
        // Every row gets the same coupon_gift_use background on the view under R.id.linear,
        // whatever the item holds.
        linear.setBackgroundResource(R.drawable.coupon_gift_use);
        helper.a(R.id.coupon_name, item.getTicket_name());
        // The code is appended after a fixed label before being passed on for the coupon_code
        // view.
        helper.a(R.id.coupon_code, "兑换码:" + item.getCode());
    }
}
