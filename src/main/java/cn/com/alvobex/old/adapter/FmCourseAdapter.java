/*
 * Lists the user's FM courses with title, popularity, teacher, start time with its last three
 * characters cut off, and picture. These fields are read straight from each list item rather than
 * from a nested course. replaceAll swaps in a new list.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.FmMyCourceListModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class FmCourseAdapter extends ScrollArrayAdapter<FmMyCourceListModel> {

    protected Context context;

    public FmCourseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears the adapter and then adds each item in order while holding the lock on the given
     * list.
     */
    public void replaceAll(List<FmMyCourceListModel> data) {
        clear();
        synchronized (data) {
            for (FmMyCourceListModel item : data) {
                add(item);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FmMyCourceListModel item = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_fmcourse);
        TextView titleView = (TextView) holder.findView(R.id.his_title);
        TextView playNumView = (TextView) holder.findView(R.id.play_num_id);
        TextView descView = (TextView) holder.findView(R.id.his_desc);
        ImageView imgView = (ImageView) holder.findView(R.id.his_img);
        TextView timeView = (TextView) holder.findView(R.id.his_time);

        titleView.setText(item.getTitle());
        // playNum goes straight to formatCount, with no empty check like the one FmCollectAdapter
        // does.
        playNumView.setText(CommonUtil2.formatCount(item.getPlayNum()) + "人气");
        descView.setText(item.getTname());
        // start_at must be non-null and at least three characters long, e.g. "08:30:00" shows as
        // "08:30"; a null value throws NullPointerException.
        String start_at = item.getStart_at();
        timeView.setText(start_at.substring(0,start_at.length() - 3));
        // With no picture URL the image view is cleared.
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(context).load(item.getPic()).into(imgView);
        } else {
            Glide.with(context).load((String) null).into(imgView);
        }

        return holder.getRootView();
    }
}
