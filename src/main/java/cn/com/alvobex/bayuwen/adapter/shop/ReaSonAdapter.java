/*
 * Binds selectable reason rows; each row shows the reason name and, from the bean's isSelect flag,
 * either the selected icon with accent text or the unselected icon with the normal name color. The
 * adapter holds no selection of its own, so the caller changes the flags on the beans and
 * refreshes the adapter.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ReasonBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ReaSonAdapter extends BaseQuickAdapter<ReasonBean, BaseViewHolder> {
    public ReaSonAdapter(List<ReasonBean> data) {
        super(R.layout.item_reason, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReasonBean item) {
        helper.setText(R.id.item_reason_title,item.getName());
        // Selection lives on each bean, so several rows can show as selected at once if the caller
        // sets more than one flag.
        if(item.isSelect()){
            helper.setImageResource(R.id.item_reason_select_iv,R.drawable.pay_select);
            helper.setTextColor(R.id.item_reason_title, ContextCompat.getColor(mContext,R.color.f08301));
        }else{
            helper.setImageResource(R.id.item_reason_select_iv,R.drawable.reason_noselect);
            helper.setTextColor(R.id.item_reason_title, ContextCompat.getColor(mContext,R.color.name_color));
        }
    }
}
