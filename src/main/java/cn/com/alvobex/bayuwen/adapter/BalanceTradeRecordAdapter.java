/*
 * Shows each balance transaction with its number, its title followed by a full-width colon, its
 * creation time, and a signed amount whose colour marks its direction.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRecardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

public class BalanceTradeRecordAdapter extends BaseQuickAdapter<BalanceRecardBean, BaseViewHolder> {
    public BalanceTradeRecordAdapter(@Nullable List<BalanceRecardBean> data) {
        super(R.layout.item_balance_trade_layout, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, BalanceRecardBean item) {
        viewHolder.a(R.id.order_num,item.getNumber());
        viewHolder.a(R.id.buy_in,item.getTitle()+"：");
        viewHolder.a(R.id.buy_date,item.getCreated_at()+"");
        TextView textView = (TextView) viewHolder.c(R.id.money_num);
        // A from value of 1 gives +cash in colour f08301 and 2 gives -cash in color_00a5a8, so a
        // cash of 50 shows as +50 or -50. Any other value leaves the amount's text and colour as
        // they were, which a reused row may still carry from an earlier item.
        switch (item.getFrom()){
            case 1:
                viewHolder.a(R.id.money_num,"+"+item.getCash());
                textView.setTextColor(ResourceUtil.getColor(R.color.f08301));
                break;
            case 2:
                viewHolder.a(R.id.money_num,"-"+item.getCash());
                textView.setTextColor(ResourceUtil.getColor(R.color.color_00a5a8));
                break;
            default:
                break;
        }
    }
}
