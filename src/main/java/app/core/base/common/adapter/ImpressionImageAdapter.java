/*
 * Backs an AdapterView with one picture cell per url entry. getCount reports the list size, or
 * zero when the list is null. getView inflates item_impression_image only when no recycled cell is
 * offered, then loads that entry's pic into the cell's ImageView through ImageLoader.
 */
package app.core.base.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.MycourseImpressionModel;

import java.util.List;

/**
 * The pictures of one course impression, one cell each, in the order of its url list (the order
 * the tap on a cell hands to PhotoActivity).
 */
public class ImpressionImageAdapter extends BaseAdapter {
    private Context context;
    private List<MycourseImpressionModel.UrlBean> urls;

    public ImpressionImageAdapter(Context context, List<MycourseImpressionModel.UrlBean> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new cell, but the load below runs on every call, so a
        // recycled cell is pointed at this position's picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_impression_image, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.item_impression_image_iv);
        ImageLoader.loadImage(context, image, urls.get(position).getPic());
        return convertView;
    }
}
