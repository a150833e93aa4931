/*
 * Lists albums with title, description, formatted play count, the num value and a cover image,
 * built on the scroll-tracking array adapter. replaceItems empties the adapter, resets the
 * scrolling flag and adds the new models one by one. getView then fills a ViewHolder row from the
 * item at each position. isScrolling exposes the flag that CheckScrollAdapter updates from scroll
 * events.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.fm.AlbumModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class AlbumAdapter  extends CheckScrollAdapter<AlbumModel>
{
    public Context context;

    /**
     * Holds the models list's monitor while copying, so other code that synchronizes on the same
     * list cannot change it mid-loop. Each add goes through ArrayAdapter, which by default
     * notifies its observers after every add.
     */
    public void replaceItems(List<AlbumModel> models)
    {
        clear();
        scrolling = false;
        synchronized (models)
        {
            for (AlbumModel object : models)
            {
                add(object);
            }
        }
    }

    public AlbumAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlbumModel item = getItem(position);
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_album);
        TextView albumTitle = holder.getView(R.id.album_title);
        TextView albumDesc = holder.getView(R.id.album_desc);
        RoundAngleImageView albumImg = holder.getView(R.id.album_img);
        TextView albumLearnCount = holder.getView(R.id.album_learn_count);
        TextView albumPeriod = holder.getView(R.id.album_period);
        albumTitle.setText(item.getTitle());
        albumDesc.setText(item.getDesc());
        albumLearnCount.setText(ListUtil.formatCount(item.getPlayNum()));
        albumPeriod.setText(item.getNum() + "");
        // The image is loaded only when a picture URL exists. Otherwise the image view is
        // cleared.
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageLoader.loadImage(context, albumImg, item.getPic());
        } else {
            albumImg.setImageDrawable(null);
        }
        return holder.getConvertView();
    }

    public boolean isScrolling() {
        return scrolling;
    }
}
