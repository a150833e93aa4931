/*
 * Feeds a list of achievements to an AdapterView, one row per item, in list order. Each row uses
 * the item_achievement layout but shows only the title, with its background, overlay and time
 * cleared or hidden.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.AchievementModel;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AchieveMainAdapter extends BaseAdapter {
    protected List<AchievementModel> mItemList = new ArrayList<>();
    protected Context mContext;

    public AchieveMainAdapter(Context context, List<AchievementModel> itemList) {
        this.mContext = context;
        // The given list is stored itself, not copied, so changes to it show once
        // notifyDataSetChanged is called.
        this.mItemList = itemList;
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
        // The row position serves as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementModel item = getItem(position);
        // ViewHolder.get is given the recycled convertView and the layout id; the row returned is
        // its convert view.
        ViewHolder vh = ViewHolder.get(mContext, convertView, R.layout.item_achievement);
        ImageView ac_img = vh.getView(R.id.achieve_img);
        LinearLayout ac_bg = vh.getView(R.id.achieve_bg);
        View ac_above_bg = vh.getView(R.id.achieve_above_bg);
        TextView ac_title = vh.getView(R.id.achieve_title);
        TextView ac_time = vh.getView(R.id.achieve_time);
        // This row layout also carries a background, an overlay and a time field; these are reset
        // on every call so only the title shows.
        ac_bg.setBackground(null);
        ac_above_bg.setVisibility(View.GONE);
        ac_time.setVisibility(View.GONE);
        ac_title.setText(item.getTitle());
        return vh.getConvertView();
    }
}
