/*
 * Fills rows of the user's collected courses for a list view built on CheckScrollAdapter. Each row
 * shows the course title, a play count followed by "人气", the course's getTname value, the
 * collection time without its last three characters, and the course picture loaded with Glide.
 * setData clears the adapter, resets issroll and adds every entry while holding the given list's
 * lock.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.FmListCollectModel;

import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FmMyCollectionAdapter extends CheckScrollAdapter<FmListCollectModel.DataBean> {
    public Context context;
    public List<FmListCollectModel.DataBean> items = new ArrayList<FmListCollectModel.DataBean>();

    public FmMyCollectionAdapter(Context act) {
        super(act);
        this.context = act;
    }

    public void setData(List<FmListCollectModel.DataBean> list) {
        this.clear();
        // issroll comes from CheckScrollAdapter and is what isScrollChecked returns.
        issroll = false;
        // Other code that synchronizes on the same list cannot change it while it is copied.
        synchronized (list) {
            for (FmListCollectModel.DataBean model : list) {
                add(model);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FmListCollectModel.DataBean dataBean = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_fmcollect);
        TextView history_title = holder.getView(R.id.his_title);
        TextView play_num = holder.getView(R.id.play_num_id);
        TextView desc = holder.getView(R.id.his_desc);
        ImageView img = holder.getView(R.id.his_img);
        TextView time_set = holder.getView(R.id.his_time);


        // getCourse must be non-null for every entry, since it is dereferenced without a check.
        history_title.setText(dataBean.getCourse().getTitle());
        String playNum = dataBean.getCourse().getPlayNum();
        // A numeric count is formatted and gets "人气" appended. An empty or null value gives just
        // "人气".
        if (!TextUtils.isEmpty(playNum)) {
            // Non-numeric text throws NumberFormatException from Long.parseLong.
            play_num.setText(ListUtil.formatCount(Long.parseLong(playNum)) + "人气");
        } else {
            play_num.setText("人气");
        }
        desc.setText(dataBean.getCourse().getTname());
        String colect_time = dataBean.getCreated_at();
        // An empty or null time leaves the view's text untouched.
        if (!TextUtils.isEmpty(colect_time)) {
            // The last three characters are cut off, so a value ending in "10:20:30" ends in
            // "10:20"; a value shorter than three characters throws.
            time_set.setText(colect_time.substring(0, colect_time.length() - 3));
        }

        // The picture is requested only for a non-empty pic. Otherwise any pending load is
        // cancelled and the image view is cleared.
        if (!TextUtils.isEmpty(dataBean.getCourse().getPic())) {
            Glide.with(context)
                    .load(dataBean.getCourse().getPic())
                    .into(img);
        } else {
            Glide.with(context)
                    .load((String) null)
                    .into(img);
        }


        return holder.getConvertView();
    }

    @Override
    public boolean isScrollChecked() {
        return issroll;
    }
}
