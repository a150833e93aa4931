/*
 * Fills audio list rows from FmModel entries. gifSta decides the left slot: 0 shows the track
 * number or a lock depending on status, and 1 or 2 shows an animated GIF. The row also shows the
 * title, a formatted play count, a fixed "0" comment count, the year and month, and the audio
 * duration. setItems replaces the contents and refreshes the list.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.fm.FmModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.widget.GifView;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import uniform.custom.utils.NumberParser;

import java.util.List;

public class FmAdapter extends BaseListAdapter<FmModel> {

    protected Context context;

    public FmAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears before adding, so the call replaces the contents. It locks on the passed list while
     * copying, so null is not accepted.
     */
    public void setItems(List<FmModel> items) {
        clear();
        synchronized (items) {
            for (FmModel item : items) {
                add(item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FmModel fmModel = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(context, convertView, R.layout.item_fm);
        TextView fm_id = (TextView) viewHolder.findView(R.id.fm_id);
        TextView fm_title = (TextView) viewHolder.findView(R.id.fm_title);
        TextView fm_play = (TextView) viewHolder.findView(R.id.fm_play);
        TextView fm_pinglun = (TextView) viewHolder.findView(R.id.fm_pinglun);
        TextView fm_date = (TextView) viewHolder.findView(R.id.fm_date);
        TextView fm_time = (TextView) viewHolder.findView(R.id.fm_time);
        GifView fm_gif = (GifView) viewHolder.findView(R.id.fm_gif);
        ImageView fm_lock = (ImageView) viewHolder.findView(R.id.fm_lock);

        if (fmModel != null) {
            // When gifSta is 0, the GIF is hidden and status decides the slot. A status other than
            // 0 or 1 leaves the number and lock views as the recycled row had them.
            if (fmModel.getGifSta() == 0) {
                fm_gif.setVisibility(View.INVISIBLE);
                if (fmModel.getStatus() == 0) {//普通
                    fm_id.setVisibility(View.VISIBLE);
                    fm_lock.setVisibility(View.INVISIBLE);
                    // The number is 1-based: position 0 shows "1".
                    fm_id.setText(String.valueOf(position + 1));
                } else if (fmModel.getStatus() == 1) {//锁住
                    fm_id.setVisibility(View.INVISIBLE);
                    fm_lock.setVisibility(View.VISIBLE);
                }
            } else {
                // Both the number and the lock are hidden so that only the GIF occupies the slot.
                // gifSta 1 uses the loading animation and 2 the red one. Any other non-zero value
                // shows the GIF view without setting a new movie.
                fm_id.setVisibility(View.INVISIBLE);
                fm_lock.setVisibility(View.INVISIBLE);
                fm_gif.setVisibility(View.VISIBLE);
                if (fmModel.getGifSta() == 1) {
                    fm_gif.setMovieResource(R.raw.fm_loading);
                } else if (fmModel.getGifSta() == 2) {
                    fm_gif.setMovieResource(R.raw.gif_red);
                }
            }

            fm_title.setText(fmModel.getTitle());

            String play_num = fmModel.getPlay_num();
            // Only a non-empty count is parsed and formatted through formatCount. An empty or null
            // value is set as it stands.
            if (!TextUtils.isEmpty(play_num)) {
                fm_play.setText(CommonUtil2.formatCount(NumberParser.toLong(play_num)));
            } else {
                fm_play.setText(fmModel.getPlay_num());
            }

            fm_pinglun.setText("0");
            // The value returned by toMillis is divided by 1000 before formatDate, and only year
            // and month are printed.
            fm_date.setText(DateUtil2.formatDate(DateUtil2.toMillis(fmModel.getCreated_at()) / 1000L, "yyyy-MM"));
            // audioDuration must be numeric when present, or Long.valueOf throws. When it is null,
            // the text is cleared so a recycled row shows no old duration.
            if (fmModel.getAudioDuration() != null) {
                fm_time.setText(DateUtil2.formatDuration(Long.valueOf(fmModel.getAudioDuration())));
            } else {
                fm_time.setText("");
            }
        }
        return viewHolder.getRootView();
    }


}
