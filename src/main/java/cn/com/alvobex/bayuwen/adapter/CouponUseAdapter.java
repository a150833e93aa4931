/*
 * Shows usable coupons as item_coupon_use rows, with BaseQuickAdapter inflating the layout and
 * calling convert once for each bound item. convert first branches on coupon_cate, "1" or "2". It
 * then branches on the reduce unit for "1" and on the status for "2", and sets the text,
 * visibility and background of the row. Rows are recycled, so each branch sets the visibility of
 * the views it uses itself instead of relying on layout defaults.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CouponPageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class CouponUseAdapter extends BaseQuickAdapter<CouponPageModel.CouponBean.UsableBean, BaseViewHolder> {



    public CouponUseAdapter(@Nullable List<CouponPageModel.CouponBean.UsableBean> data) {
        super(R.layout.item_coupon_use, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponPageModel.CouponBean.UsableBean item) {
        helper.setText(R.id.coupon_name,item.getName());
        // Category "1" always shows the validity dates as start-then-end on two lines and hides
        // the status and description views. The face value shown then depends on the reduce unit.
        if(item.getCoupon_cate().equals("1")){
            helper.setVisible(R.id.coupon_data,true);
            helper.setVisible(R.id.youxiaoqi_linear,true);
            helper.setText(R.id.coupon_data,item.getStart_use_time() + "-\n" + item.getEnd_use_time());
            helper.setVisible(R.id.conpus_status,false);
            helper.setVisible(R.id.lijian,true);
            helper.setVisible(R.id.conpus_desc,false);
            helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_use);
            // amount and giving are checked in that order, and only the first positive one is
            // shown, else decrease. A coupon with amount 50 and giving 20 shows "50" with 立享.
            if(item.getReduce().getUnit() == 1){//1表示代金券
                helper.setText(R.id.yuanfuhao,"¥");
                if(item.getReduce().getAmount() > 0){
                    helper.setText(R.id.price_tv,"" + item.getReduce().getAmount());
                    helper.setText(R.id.lijian,"立享");

                }else if(item.getReduce().getGiving() > 0){
                    helper.setText(R.id.price_tv,"" + item.getReduce().getGiving());
                    helper.setText(R.id.lijian,"立赠");
                }else{
                    helper.setText(R.id.price_tv,"" + item.getReduce().getDecrease());
                    helper.setText(R.id.lijian,"立减");
                }
            }else if(item.getReduce().getUnit() == 2){//2表示折扣券
                helper.setText(R.id.yuanfuhao,"折");
                // The discount is multiplied by ten and its trailing zeros are stripped, so 0.85
                // becomes 8.50 and prints "8.5", and 0.8 becomes 8.0 and prints "8". toPlainString
                // keeps 1.0, which becomes 1E+1 after stripping, printed as "10".
                helper.setText(R.id.price_tv,BigDecimal.valueOf(item.getReduce().getDiscount()).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString());
                helper.setText(R.id.lijian,"折扣");
            }


        }else if(item.getCoupon_cate().equals("2")){
            helper.setVisible(R.id.lijian,false);
            helper.setVisible(R.id.conpus_desc,true);
            helper.setText(R.id.conpus_desc,item.getCoupon_desc());
            if(item.getStatus().equals("0")){//未使用
                helper.setText(R.id.coupon_data,item.getStart_use_time() + "-\n" + item.getEnd_use_time());
                helper.setVisible(R.id.coupon_data,true);
                helper.setVisible(R.id.youxiaoqi_linear,true);
                helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_use);
                helper.setVisible(R.id.conpus_status,false);

            }else if(item.getStatus().equals("4")){
                helper.setVisible(R.id.coupon_data,false);
                helper.setVisible(R.id.youxiaoqi_linear,false);
                helper.setVisible(R.id.conpus_status,true);
                helper.setText(R.id.conpus_status,"待激活");
                helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_notuse);
            }
            // Here the price is always decrease with a ¥ sign, whatever the unit. The step is
            // skipped when reduce is null.
            if(item.getReduce() != null){
                helper.setText(R.id.yuanfuhao,"¥");
                helper.setText(R.id.price_tv,"" + item.getReduce().getDecrease());
            }
        }

    }
}
