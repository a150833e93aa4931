/*
 * Renders balance records as item_balance_trade_layout rows. Each row shows the order number, the
 * title followed by a full-width colon, the creation time, and a cash amount whose sign and color
 * are chosen by the record's from field.
 */
package cn.com.alvobex.old.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRecardBean;
import cn.com.alvobex.old.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BalanceRecordAdapter extends BaseQuickAdapter<BalanceRecardBean, BaseViewHolder> {
    public BalanceRecordAdapter(@Nullable List<BalanceRecardBean> data) {
        super(R.layout.item_balance_trade_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecardBean item) {
        helper.setText(R.id.order_num,item.getNumber());
        helper.setText(R.id.buy_in,item.getTitle()+"：");
        // Appending "" turns the creation value into a String, whatever type the getter returns.
        helper.setText(R.id.buy_date,item.getCreated_at()+"");
        TextView moneyText=helper.getView(R.id.money_num);
        // A from value of 1 shows "+" in the f08301 color, and 2 shows "-" in color_00a5a8; for
        // example, cash 20 with from 2 reads "-20". Any other value leaves money_num's text and
        // color unchanged.
        switch (item.getFrom()){
            case 1:
                helper.setText(R.id.money_num,"+"+item.getCash());
                moneyText.setTextColor(ResourceUtils.getColor(R.color.f08301));
                break;
            case 2:
                helper.setText(R.id.money_num,"-"+item.getCash());
                moneyText.setTextColor(ResourceUtils.getColor(R.color.color_00a5a8));
                break;
        }
    }
}
