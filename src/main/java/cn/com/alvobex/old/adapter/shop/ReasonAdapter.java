/*
 * Lists return or refund reasons with a select marker. Each row's icon and title color come only
 * from the item's isSelect flag, so the selection is changed by updating the beans and refreshing
 * the adapter.
 */
package cn.com.alvobex.old.adapter.shop;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ReasonBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ReasonAdapter extends BaseQuickAdapter<ReasonBean, BaseViewHolder> {
    public ReasonAdapter(List<ReasonBean> data) {
        super(R.layout.item_reason, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonBean item) {
        helper.setText(R.id.item_reason_title, item.getName());
        // Both branches set the icon and the color, so a recycled row never keeps the other state.
        if (item.isSelect()) {
            helper.setImageResource(R.id.item_reason_select_iv, R.drawable.pay_select);
            helper.setTextColor(R.id.item_reason_title, ContextCompat.getColor(getContext(), R.color.f08301));
        } else {
            helper.setImageResource(R.id.item_reason_select_iv, R.drawable.reason_noselect);
            helper.setTextColor(R.id.item_reason_title, ContextCompat.getColor(getContext(), R.color.name_color));
        }
    }
}
