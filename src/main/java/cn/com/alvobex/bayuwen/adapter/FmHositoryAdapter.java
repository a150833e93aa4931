/*
 * Fills listening-history rows for a list view built on CheckScrollAdapter. Each row shows the
 * course title from getKeInfo, the lecture title and duration from getLectureInfo, and the course
 * picture loaded with Glide. setData clears the adapter, resets the issroll flag and adds every
 * entry while holding the given list's lock.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.FmListhiistoryModel;

import app.base.lib.common.util.DateUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class FmHositoryAdapter extends CheckScrollAdapter<FmListhiistoryModel>{
    public Context context;

    public FmHositoryAdapter(Context act){
        super(act);
        this.context = act;
    }
    public void setData(List<FmListhiistoryModel> list) {
        this.clear();
        // issroll comes from CheckScrollAdapter and is what isScrollChecked returns.
        issroll=false;
        // Other code that synchronizes on the same list cannot change it while it is copied; a
        // null list throws here.
        synchronized (list) {
            for (FmListhiistoryModel model : list) {
                add(model);
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getKeInfo and getLectureInfo must both be non-null for every entry, since each is
        // dereferenced below without a check.
        FmListhiistoryModel fmListhiistoryModel = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_history);
        TextView history_title = holder.getView(R.id.his_title);
        TextView desc = holder.getView(R.id.his_desc);
        ImageView img = holder.getView(R.id.his_img);
        TextView history_time = holder.getView(R.id.his_time);

        // A null title is shown as empty text, so a recycled row does not keep the previous title.
        if (fmListhiistoryModel.getKeInfo().getTitle() != null && fmListhiistoryModel.getKeInfo().getTitle() != "") {
            history_title.setText(fmListhiistoryModel.getKeInfo().getTitle());
        } else {
            history_title.setText("");
        }
        // A null lecture title is likewise replaced by empty text.
        if (fmListhiistoryModel.getLectureInfo().getTitle() != null) {
            desc.setText(fmListhiistoryModel.getLectureInfo().getTitle());
        } else {
            desc.setText("");
        }
        // The lecture duration must be a decimal number string, since Long.valueOf throws on null
        // or other text.
        history_time.setText(DateUtil.formatDuration(Long.valueOf(fmListhiistoryModel.getLectureInfo().getDuration())));
        // The picture is requested only for a non-empty pic. Otherwise any pending load is
        // cancelled and the image view is cleared.
        if(!TextUtils.isEmpty(fmListhiistoryModel.getKeInfo().getPic())){
            Glide.with(context)
                    .load(fmListhiistoryModel.getKeInfo().getPic())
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
