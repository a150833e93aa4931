/*
 * Lists not-yet-used coupons from CouponPageModel on the item_coupon_use layout, choosing what
 * each row shows from its coupon_cate. Category "1" rows show a value, a unit symbol and a short
 * label derived from the reduce data. Category "2" rows show a description, an optional status
 * badge and the decrease amount.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CouponNotUseAdapter extends BaseQuickAdapter<CouponPageModel.CouponBean.NotBean, BaseViewHolder> {
    public CouponNotUseAdapter(@Nullable List<CouponPageModel.CouponBean.NotBean> data) {
        super(R.layout.item_coupon_use, data);
    }

    @Override
    public void a(BaseViewHolder helper, CouponPageModel.CouponBean.NotBean item) {
        View mLinear = helper.c(R.id.linear);
        mLinear.setBackgroundResource(R.drawable.coupon_youhuijuan_notuse);
        helper.a(R.id.coupon_name, item.getName());
        helper.a(R.id.coupon_data, item.getStart_use_time() + "-\n" + item.getEnd_use_time());
        // The status view is hidden first, so only a category "2" item with status "4" ends up
        // showing it.
        helper.setVisible(R.id.conpus_status, false);

        // Categories other than "1" and "2" change neither lijian nor conpus_desc, so a recycled
        // row keeps their earlier visibility.
        if (item.getCoupon_cate().equals("1")) {
                helper.setVisible(R.id.lijian, true);
                helper.setVisible(R.id.conpus_desc, false);

            if (item.getReduce() != null) {
                // With unit 1, the first positive value among amount, giving and decrease is
                // shown, checked in that order. Amount 0, giving 20 and decrease 5 shows 20 with
                // the giving label. When all three are zero or less, only the currency symbol is
                // set, and a unit other than 1 or 2 sets nothing.
                if (item.getReduce().getUnit() == 1) {
                    helper.a(R.id.yuanfuhao, "¥");
                    if (item.getReduce().getAmount() > 0) {
                        helper.a(R.id.price_tv, item.getReduce().getAmount() + "");
                        helper.a(R.id.lijian, "立享");
                    } else if (item.getReduce().getGiving() > 0) {
                        helper.a(R.id.price_tv, item.getReduce().getGiving() + "");
                        helper.a(R.id.lijian, "立赠");
                    } else if (item.getReduce().getDecrease() > 0) {
                        helper.a(R.id.price_tv, item.getReduce().getDecrease() + "");
                        helper.a(R.id.lijian, "立减");
                    }
                } else if (item.getReduce().getUnit() == 2) {
                    helper.a(R.id.yuanfuhao, "折");
                    // The discount is multiplied by ten for display; if getDiscount() returns 0.8
                    // as a double, the text is 8.0.
                    helper.a(R.id.price_tv, item.getReduce().getDiscount() * 10 + "");
                    helper.a(R.id.lijian, "折扣");
                }
            }
        } else if (item.getCoupon_cate().equals("2")) {
            helper.setVisible(R.id.lijian, false);
            helper.setVisible(R.id.conpus_desc, true);
            helper.a(R.id.conpus_desc, item.getCoupon_desc());

            if (item.getStatus().equals("0")) {
                helper.setVisible(R.id.conpus_status, false);
            } else if (item.getStatus().equals("4")) {
                helper.setVisible(R.id.conpus_status, true);
                helper.a(R.id.conpus_status, "待激活");
            }

            // Category "2" shows the decrease value with the currency symbol whatever the unit,
            // and sets no price when reduce is null.
            if (item.getReduce() != null) {
                helper.a(R.id.yuanfuhao, "¥");
                helper.a(R.id.price_tv, item.getReduce().getDecrease() + "");
            }
        }
    }
}
