/*
 * Lists balance records for one direction of money flow, chosen at construction. Type 0 labels
 * each row 退款 (refund) in a highlight colour with a plus sign, and any other type labels it 支付
 * (payment) in dark gray with a minus sign. Rows are drawn from the items held by
 * CheckScrollAdapter, which setData replaces.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.YueModel;
import cn.com.alvobex.bayuwen.util.Tools;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class YueAdapter extends CheckScrollAdapter<YueModel> {
    private int type;
    protected Context mContext;
    public YueAdapter(Context context, int type) {
        super(context);
        this.type = type;
        this.mContext = context;
    }

    /**
     * Clears the old rows, resets the inherited scrolling flag, then adds each model while holding
     * the list's monitor, so code that locks the same list can't change it mid-copy.
     */
    public void setData(List<YueModel> data) {
        clear();
        scrolling = false;
        synchronized (data) {
            for (YueModel Model : data) {
                add(Model);
            }
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, R.layout.item_my_yue);
        YueModel item = getItem(position);
        TextView yue_title = holder.getView(R.id.yue_title);
        TextView yue_time = holder.getView(R.id.yue_time);
        TextView yue_price = holder.getView(R.id.yue_price);
        TextView yue_oid = holder.getView(R.id.yue_oid);
        if(type == 0){
            yue_title.setText("退款");
            yue_price.setTextColor(mContext.getResources().getColor(R.color.lisichen));
            // The stored amount is divided by 100 as a double before Tools.getTwoDecimal formats
            // it, so a stored 1250 is passed in as 12.5.
            yue_price.setText("+"+Tools.getTwoDecimal((double)item.getAmount() / 100));
        }else {
            yue_title.setText("支付");
            yue_price.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
            yue_price.setText("-"+Tools.getTwoDecimal((double)item.getAmount() / 100));
        }
        yue_time.setText(item.getCreated_at());
        yue_oid.setText("订单编号："+item.getOid());
        return holder.getConvertView();
    }
    /**
     * Exposes the inherited scrolling flag, which setData resets to false.
     */
    public boolean isScroll(){
        return scrolling;
    }
}
