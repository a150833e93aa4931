/*
 * Binds each usable coupon row from a UsableBean, branching on coupon_cate. Category "1" always
 * shows the validity range and a value that is either a money amount or a discount rate. Category
 * "2" shows the description, a look chosen by status, and the decrease amount. Any other category
 * only sets the name.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.CouponPageModel;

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
        helper.setText(R.id.coupon_name, item.getName());

        // coupon_cate must be non-null because equals is called on it. The same holds for status
        // in the "2" branch, and for reduce in the "1" branch, which is read there without a null
        // check.
        if (item.getCoupon_cate().equals("1")){
            helper.setVisible(R.id.coupon_data,true);
            helper.setVisible(R.id.youxiaoqi_linear,true);
            helper.setText(R.id.coupon_data,item.getStart_use_time()+"-\n"+item.getEnd_use_time());
            helper.setVisible(R.id.conpus_status,false);
            helper.setVisible(R.id.lijian,true);
            helper.setVisible(R.id.conpus_desc,false);
            helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_use);
            // Unit 1 is a money value shown with "¥"; unit 2 is a rate shown with "折". Any other
            // unit leaves the price, sign and label views as the holder had them.
            if(item.getReduce().getUnit()==1){
                //数量
                helper.setText(R.id.yuanfuhao,"¥");
                // Only the first positive value among amount and giving is shown, checked in
                // that order; otherwise decrease is shown.
                if(item.getReduce().getAmount()>0){
                    helper.setText(R.id.price_tv,item.getReduce().getAmount()+"");
                    helper.setText(R.id.lijian,"立享");
                } else if(item.getReduce().getGiving()>0){
                    helper.setText(R.id.price_tv,item.getReduce().getGiving()+"");
                    helper.setText(R.id.lijian,"立赠");
                }else{
                    helper.setText(R.id.price_tv,item.getReduce().getDecrease()+"");
                    helper.setText(R.id.lijian,"立减");
                }
            } else if(item.getReduce().getUnit()==2){
                //折扣
                helper.setText(R.id.yuanfuhao,"折");
                // The rate is scaled by ten and trailing zeros are dropped. For a double rate of
                // 0.85 this gives 8.5. For 1.0 it gives 10.0, which stripTrailingZeros turns into
                // 1E+1 and toPlainString prints as "10".
                helper.setText(R.id.price_tv,BigDecimal.valueOf(item.getReduce().getDiscount()).multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString());
                helper.setText(R.id.lijian,"折扣");
            }
        } else if (item.getCoupon_cate().equals("2")){
            helper.setVisible(R.id.lijian,false);
            helper.setVisible(R.id.conpus_desc,true);
            helper.setText(R.id.conpus_desc,item.getCoupon_desc());;
            //未过期的
            if (item.getStatus().equals("0")){
                helper.setText(R.id.coupon_data,item.getStart_use_time()+"-\n"+item.getEnd_use_time());
                helper.setVisible(R.id.coupon_data,true);
                helper.setVisible(R.id.youxiaoqi_linear,true);
                helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_use);
                helper.setVisible(R.id.conpus_status,false);
            } else if(item.getStatus().equals("4")){
                helper.setVisible(R.id.coupon_data,false);
                helper.setVisible(R.id.youxiaoqi_linear,false);
                helper.setVisible(R.id.conpus_status,true);
                helper.setText(R.id.conpus_status,"待激活");
                helper.getView(R.id.linear).setBackgroundResource(R.drawable.coupon_youhuijuan_notuse);
            }
            // reduce may be null in this branch; when it is present, only its decrease amount is
            // shown, with the "¥" sign.
            if(item.getReduce()!=null){
                helper.setText(R.id.yuanfuhao,"¥");
                helper.setText(R.id.price_tv,item.getReduce().getDecrease()+"");
            }
        }

    }


}
