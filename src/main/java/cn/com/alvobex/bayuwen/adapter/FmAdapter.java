/*
 * Fills FM episode rows for a list view built on CheckScrollAdapter. setData clears the adapter,
 * resets the scrolling flag, copies the given list while holding its lock, and then notifies.
 * getView fills a recycled row: the leading cell shows either the 1-based episode number, a lock,
 * or an animated GIF, depending on the model's gifSta and status, followed by the title, play
 * count, month and duration. copyRawToFile writes the gif_red raw resource to a file path.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.fm.FmModel;
import cn.com.alvobex.bayuwen.widget.GifView;

import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FmAdapter extends CheckScrollAdapter<FmModel> {
    /**
     * Used for row inflation in ViewHolder.get and for opening the raw resource.
     */
    public Context context;

    public FmAdapter(Context act) {
        super(act);
        this.context = act;
    }

    public void setData(List<FmModel> list) {
        this.clear();
        // scrolling comes from CheckScrollAdapter and is what isScrollChecked returns; a fresh
        // list starts with it cleared.
        scrolling = false;
        // Holding the list's monitor keeps out other code that also synchronizes on this list
        // while it is copied; a null list throws here.
        synchronized (list) {

            for (FmModel model : list) {
                add(model);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FmModel model = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_fm);
        TextView id = holder.getView(R.id.fm_id);
        TextView title = holder.getView(R.id.fm_title);
        TextView play = holder.getView(R.id.fm_play);
        TextView pinglun = holder.getView(R.id.fm_pinglun);
        TextView date = holder.getView(R.id.fm_date);
        TextView time = holder.getView(R.id.fm_time);
        GifView view = holder.getView(R.id.fm_gif);
        ImageView lock = holder.getView(R.id.fm_lock);
        //0非播状态，1正在加载，2.播放状态
        if (model.getGifSta()==0){
            view.setVisibility(View.INVISIBLE);
            if (model.getStatus() == 0) {
                id.setVisibility(View.VISIBLE);
                lock.setVisibility(View.INVISIBLE);
                id.setText(String.valueOf(position + 1));
            } else if (model.getStatus() == 1) {
                id.setVisibility(View.INVISIBLE);
                lock.setVisibility(View.VISIBLE);
            }
        }else{
            id.setVisibility(View.INVISIBLE);
            lock.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            if (model.getGifSta()==1){
                view.setMovieResource(R.raw.fm_loading);
            }else  if (model.getGifSta()==2){
                view.setMovieResource(R.raw.gif_red);
            }

        }
        title.setText(model.getTitle());
        // A non-empty play count must be a decimal number, since Long.parseLong throws otherwise;
        // an empty or null count is shown as is.
        if (!TextUtils.isEmpty(model.getPlay_num())) {
            play.setText(ListUtil.formatCount(Long.parseLong(model.getPlay_num())));
        }else {
            play.setText(model.getPlay_num());
        }
        // The comment count is always shown as "0".
        pinglun.setText("0");
        // The parsed creation time is divided by 1000 before formatDate renders it as year and
        // month.
        date.setText(DateUtil.formatDate(DateUtil.parseDate(model.getCreated_at()) / 1000, "yyyy-MM"));
        // When the duration is null, the time text is cleared.
        if (model.getAudioDuration() != null)
            time.setText(DateUtil.formatDuration(Long.valueOf(model.getAudioDuration())));
        else
            time.setText("");
        return holder.getConvertView();
    }

    /**
     * Copies the gif_red raw resource to the file at path in 8 KB chunks and returns that File. An
     * IOException ends the copy silently and the File is still returned, so it may be missing or
     * incomplete.
     */
    public File copyRawToFile(String path) {
        File ringtoneFile = new File(path);
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.gif_red);
             OutputStream outputStream = new FileOutputStream(ringtoneFile)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; only the bytes actually read are written, since
            // the last chunk is usually shorter than the buffer.
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
        }
        return ringtoneFile;
    }


    /**
     * Returns the scrolling flag, which setData sets to false.
     */
    public boolean isScrollChecked() {
        return scrolling;

    }

}
