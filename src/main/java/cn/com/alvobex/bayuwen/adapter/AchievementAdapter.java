/*
 * Feeds achievements to an AdapterView, one row each, showing the title and the earning day. A
 * covering overlay is shown on rows for items not yet earned. The overlay's size comes from
 * setHeight; until that is called, both dimensions are zero.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.AchievementModel;
import cn.com.alvobex.bayuwen.util.CalendarTools;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AchievementAdapter extends BaseAdapter {
    protected List<AchievementModel> mItemList = new ArrayList<>();
    protected Context mContext;
    /**
     * Width and height for the overlay on each row; both stay 0 until setHeight runs.
     */
    private int w, h;

    public AchievementAdapter(Context context, List<AchievementModel> itemList) {
        this.mContext = context;
        this.mItemList = itemList;
    }

    /**
     * Stores the overlay size and calls notifyDataSetChanged, so rows that are visible rebuild
     * with the new dimensions.
     */
    public void setHeight(int w, int h) {
        this.w = w;
        this.h = h;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }


    @Override
    public AchievementModel getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementModel item = getItem(position);
        ViewHolder vh = ViewHolder.get(mContext, convertView, R.layout.item_achievement);
        ImageView ac_img = vh.getView(R.id.achieve_img);
        LinearLayout ac_bg = vh.getView(R.id.achieve_bg);
        View ac_above_bg = vh.getView(R.id.achieve_above_bg);
        TextView ac_title = vh.getView(R.id.achieve_title);
        TextView ac_time = vh.getView(R.id.achieve_time);
        ac_title.setText(item.getTitle());
        // created_at is parsed into a time value, and that value is divided by 1000 before
        // formatting. The text shown is the day in yyyy.MM.dd form followed by 获得.
        long time = CalendarTools.fromStringTotime(item.getCreated_at());
        String d=CalendarTools.format(time/1000,"yyyy.MM.dd");
        ac_time.setText(d+"获得");

        // Overlay covers achievements that have not been earned yet
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        // The LayoutParams are rebuilt on every call, so a row bound before setHeight picks up the
        // new size once it is bound again.
        ac_above_bg.setLayoutParams(params);
        // Only is_get equal to 0 shows the overlay; any other value hides it. Both branches set
        // visibility because a reused row may carry the other state.
        if (item.getIs_get() == 0) {
            ac_above_bg.setVisibility(View.VISIBLE);
        } else {
            ac_above_bg.setVisibility(View.GONE);
        }

        return vh.getConvertView();
    }
}
