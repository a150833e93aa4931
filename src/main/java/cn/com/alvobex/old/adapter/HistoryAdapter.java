/*
 * Fills listening-history rows from FmListhiistoryModel entries. Each row shows the course title
 * and cover from getKeInfo, and the lecture title and duration from getLectureInfo. setItems
 * copies a new list into the adapter.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.FmListhiistoryModel;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class HistoryAdapter  extends ScrollArrayAdapter<FmListhiistoryModel> {


    protected Context context;

    public HistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears, then adds every entry. It locks on the passed list during the copy, so the list must
     * not be null. Unlike the other list adapters here, it does not call notifyDataSetChanged
     * itself.
     */
    public void setItems(List<FmListhiistoryModel> items) {
        clear();
        synchronized (items) {
            for (FmListhiistoryModel item : items) {
                add(item);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FmListhiistoryModel fhModel = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(context, convertView, R.layout.item_history);
        TextView his_title = (TextView) viewHolder.findView(R.id.his_title);
        TextView his_desc = (TextView) viewHolder.findView(R.id.his_desc);
        ImageView his_img = (ImageView) viewHolder.findView(R.id.his_img);
        TextView his_time = (TextView) viewHolder.findView(R.id.his_time);


        // getKeInfo and getLectureInfo are dereferenced without checks, so both must be non-null
        // for every entry.
        if (fhModel.getKeInfo().getTitle() != null && fhModel.getKeInfo().getTitle() != "") {
            his_title.setText(fhModel.getKeInfo().getTitle());
        } else {
            his_title.setText("");
        }

        if (fhModel.getLectureInfo().getTitle() != null) {
            his_desc.setText(fhModel.getLectureInfo().getTitle());
        } else {
            his_desc.setText("");
        }
        // Duration must be a numeric string. Long.valueOf throws on null or text.
        his_time.setText(DateUtil2.formatDuration(Long.valueOf(fhModel.getLectureInfo().getDuration())));
        // The cover is loaded only for a non-empty pic URL; otherwise the view is cleared.
        if (!TextUtils.isEmpty(fhModel.getKeInfo().getPic())) {
            Glide.with(context).load(fhModel.getKeInfo().getPic()).into(his_img);
        } else {
            Glide.with(context).load((String) null).into(his_img);
        }

        return viewHolder.getRootView();
    }


}
