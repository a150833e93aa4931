/*
 * Lists the user's collected FM courses, showing the course title, a popularity count, the teacher
 * name, the collect time with its last three characters cut off, and the course picture through
 * Glide. replaceAll swaps in a new list, and getView reads each item's nested course, which must
 * not be null.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.FmListCollectModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import com.bumptech.glide.Glide;

import uniform.custom.utils.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class FmCollectAdapter extends ScrollArrayAdapter<FmListCollectModel.DataBean> {

    protected Context context;

    public FmCollectAdapter(Context context) {
        super(context);
        List<FmListCollectModel.DataBean> list = new ArrayList<>();
        this.context = context;
    }

    /**
     * Clears the adapter and then adds each item in order while holding the lock on the given
     * list.
     */
    public void replaceAll(List<FmListCollectModel.DataBean> data) {
        clear();
        synchronized (data) {
            for (FmListCollectModel.DataBean item : data) {
                add(item);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FmListCollectModel.DataBean item = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_fmcollect);
        TextView titleView = (TextView) holder.findView(R.id.his_title);
        TextView playNumView = (TextView) holder.findView(R.id.play_num_id);
        TextView descView = (TextView) holder.findView(R.id.his_desc);
        ImageView imgView = (ImageView) holder.findView(R.id.his_img);
        TextView timeView = (TextView) holder.findView(R.id.his_time);

        titleView.setText(item.getCourse().getTitle());
        String playCount = item.getCourse().getPlayNum();
        if (!TextUtils.isEmpty(playCount)) {
            // A non-empty count is parsed to a long and shortened by formatCount; an empty or null
            // one gives just "人气".
            String play = CommonUtil2.formatCount(NumberParser.toLong(playCount));
            playNumView.setText(play + "人气");
        } else {
            playNumView.setText("人气");
        }
        descView.setText(item.getCourse().getTname());
        // When created_at is empty or null the time view is left unset.
        String start_at = item.getCreated_at();
        if (!TextUtils.isEmpty(start_at)) {
            // Cuts the last three characters, e.g. "12:30:45" becomes "12:30". A non-empty value
            // shorter than three characters throws StringIndexOutOfBoundsException.
            timeView.setText(start_at.substring(0, start_at.length() - 3));
        }

        // With no picture URL the image view is cleared.
        if (!TextUtils.isEmpty(item.getCourse().getPic())) {
            Glide.with(context).load(item.getCourse().getPic()).into(imgView);
        } else {
            Glide.with(context).load((String) null).into(imgView);
        }

        return holder.getRootView();
    }
}
