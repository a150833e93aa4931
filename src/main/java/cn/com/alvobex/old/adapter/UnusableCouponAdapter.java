/*
 * Binds each expired or unusable coupon to an item_coupon_use row with the greyed background, the
 * name and the validity range, then fills the value block by coupon_cate. Category "1" shows a
 * reduction or discount with a label, and category "2" shows the description, the decrease amount,
 * and a pending-activation tag for status "4".
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 失效的优惠券（历史）：灰色底，名称、有效期和优惠额度；category "2" 显示说明，status "4" 标为待激活。
 */
public class UnusableCouponAdapter extends BaseQuickAdapter<CouponPageModel.CouponBean.NotBean, BaseViewHolder> {
    public UnusableCouponAdapter(@Nullable List<CouponPageModel.CouponBean.NotBean> data) {
        super(R.layout.item_coupon_use, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPageModel.CouponBean.NotBean item) {
        helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_notuse);
        helper.setText(R.id.coupon_name, item.getName());
        // Start and end are split over two lines, with the start ending in a dash.
        helper.setText(R.id.coupon_data, item.getStart_use_time() + "-\n" + item.getEnd_use_time());
        // Hidden on every bind, so a recycled row does not keep another coupon's tag; only
        // category 2 with status 4 turns it back on.
        helper.setVisible(R.id.conpus_status, false);
        if ("1".equals(item.getCoupon_cate())) {
            helper.setVisible(R.id.lijian, true);
            helper.setVisible(R.id.conpus_desc, false);
            if (item.getReduce() != null) {
                // Unit 1 shows a ¥ value taken from amount if it is above 0, else from giving if
                // that is above 0, else from decrease, each with its own label.
                if (item.getReduce().getUnit() == 1) {
                    helper.setText(R.id.yuanfuhao, "¥");
                    if (item.getReduce().getAmount() > 0) {
                        helper.setText(R.id.price_tv, item.getReduce().getAmount() + "");
                        helper.setText(R.id.lijian, "立享");
                    } else if (item.getReduce().getGiving() > 0) {
                        helper.setText(R.id.price_tv, item.getReduce().getGiving() + "");
                        helper.setText(R.id.lijian, "立赠");
                    } else {
                        helper.setText(R.id.price_tv, item.getReduce().getDecrease() + "");
                        helper.setText(R.id.lijian, "立减");
                    }
                } else if (item.getReduce().getUnit() == 2) {
                    helper.setText(R.id.yuanfuhao, "折");
                    // The discount is scaled by ten for display: 0.85 becomes "8.5" and 0.8
                    // becomes "8", and 1.0 becomes "10", because toPlainString avoids the exponent
                    // form that stripTrailingZeros leaves.
                    helper.setText(R.id.price_tv, BigDecimal.valueOf(item.getReduce().getDiscount()).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString());
                    helper.setText(R.id.lijian, "折扣");
                }
            }
        } else if ("2".equals(item.getCoupon_cate())) {
            helper.setVisible(R.id.lijian, false);
            helper.setVisible(R.id.conpus_desc, true);
            helper.setText(R.id.conpus_desc, item.getCoupon_desc());
            if ("4".equals(item.getStatus())) {
                helper.setVisible(R.id.conpus_status, true);
                helper.setText(R.id.conpus_status, "待激活");
            }
            if (item.getReduce() != null) {
                helper.setText(R.id.yuanfuhao, "¥");
                helper.setText(R.id.price_tv, item.getReduce().getDecrease() + "");
            }
        }
    }
}
