/*
 * Shows coin balance records, one row per CoinModel, built on ScrollArrayAdapter. replaceData
 * clears the adapter and adds each record in order. getView takes a row from ViewHolder.get with
 * the item_my_yue layout, then fills it with the summary, time, a signed amount and the order
 * number.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.CoinModel;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

/**
 * 我的零钱
 */
public class CoinAdapter extends ScrollArrayAdapter<CoinModel> {

    protected Context context;

    public CoinAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Iterates while holding the given list's own lock, so code that also locks that list cannot
     * change it during the copy.
     */
    public void replaceData(List<CoinModel> data) {
        clear();
        synchronized (data) {
            for (CoinModel model : data) {
                add(model);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView,
                R.layout.item_my_yue);

        CoinModel model = getItem(position);

        TextView tvTitle = (TextView) holder.findView(R.id.yue_title);
        TextView tvTime = (TextView) holder.findView(R.id.yue_time);
        TextView tvPrice = (TextView) holder.findView(R.id.yue_price);
        TextView tvOid = (TextView) holder.findView(R.id.yue_oid);


        tvTitle.setText(model.getSummary());
        // Effect "1" shows the amount with a "+" in the lisichen color, and effect "2" shows it
        // with a "-" in dark gray. For example, effect "2" with integral 50 shows "-50". Any other
        // value leaves the price view as it was.
        if (model.getEffect().equals("1")) {
            tvPrice.setTextColor(context.getResources().getColor(
                    R.color.lisichen));
            tvPrice.setText("+" + model.getIntegral());
        } else if (model.getEffect().equals("2")) {
            tvPrice.setTextColor(context.getResources().getColor(
                    R.color.gray_dark));
            tvPrice.setText("-" + model.getIntegral());
        }
        tvTime.setText(model.getCreated_at());
        // The order id follows a fixed label, for example "订单编号：A1" for oid A1.
        tvOid.setText("订单编号：" + model.getOid());
        return holder.getRootView();
    }



}
