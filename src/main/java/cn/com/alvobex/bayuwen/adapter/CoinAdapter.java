/*
 * Fills a list of entries on top of CheckScrollAdapter, each showing a summary, a time, a signed
 * amount and an order id. replaceAll empties the adapter, clears the inherited scrolling flag and
 * appends each model in order. getView then binds a row by position, reusing convertView through
 * ViewHolder.get. isChecked exposes that same scrolling flag to callers.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.CoinModel;

import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class CoinAdapter extends CheckScrollAdapter<CoinModel> {

    private Context context;

    public CoinAdapter(Context c) {
        super(c);
        this.context = c;
    }

    public void replaceAll(List<CoinModel> list) {
        this.clear();
        scrolling = false;

        // The copy runs while holding the list's monitor, so other code that synchronizes on the
        // same list cannot change it mid-copy.
        synchronized (list) {
            for (CoinModel model : list) {
                add(model);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, R.layout.item_my_yue);
        final CoinModel model = getItem(position);
        TextView mTitle = viewHolder.getView(R.id.yue_title);
        TextView mTime = viewHolder.getView(R.id.yue_time);
        TextView mPrice = viewHolder.getView(R.id.yue_price);
        TextView oid = viewHolder.getView(R.id.yue_oid);
        mTitle.setText(model.getSummary());
        // Effect "1" shows the amount with a plus sign in one colour, and "2" with a minus sign in
        // dark gray; integral 50 with effect "2" shows -50. Any other effect leaves the price view
        // untouched, so a reused row keeps the previous entry's text and colour.
        if (model.getEffect().equals("1")){
            mPrice.setTextColor(context.getResources().getColor(R.color.lisichen));
            mPrice.setText("+"+model.getIntegral());
        }else if (model.getEffect().equals("2")){
            mPrice.setTextColor(context.getResources().getColor(R.color.gray_dark));
            mPrice.setText("-"+model.getIntegral());
        }
        mTime.setText(model.getCreated_at());
        oid.setText("订单编号："+model.getOid());
        return viewHolder.getConvertView();
    }

    public boolean isChecked() {
        return scrolling;
    }
}
