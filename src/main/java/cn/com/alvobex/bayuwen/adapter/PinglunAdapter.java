/*
 * Renders comments in a list adapter built on CheckScrollAdapter. getView gets a holder for
 * item_pinglun, then fills in the commenter's name and avatar, the comment text and its formatted
 * time. replaceItems swaps the whole data set and clears the inherited scrolling flag, which
 * isScrollChecked reports.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.model.fm.PinglunModel;

import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;

import java.util.List;

/**
 * 评论adapter
 */
public class PinglunAdapter extends CheckScrollAdapter<PinglunModel> {
    public Context context;

    public PinglunAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void replaceItems(List<PinglunModel> items) {
        clear();
        scrolling = false;
        // The copy runs while holding the given list's monitor, so other code that synchronizes on
        // that list cannot change it mid-iteration; notifyDataSetChanged fires once, after all
        // items are added.
        synchronized (items) {
            for (PinglunModel model : items) {
                add(model);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        PinglunModel model = getItem(position);

        ViewHolder holder = ViewHolder.get(context, convertView,
                R.layout.item_pinglun);

        TextView nameView = holder.getView(R.id.ping_name);
        TextView timeView = holder.getView(R.id.ping_time);
        TextView contentView = holder.getView(R.id.ping_content);

        ImageView avatarView = holder.getView(R.id.ping_avatar);
        // Name and avatar are set only when user info and the field are present; otherwise they are cleared.
        UserModel userInfo = model.getUserinfo();
        // Both views are reset first so that a reused convertView never keeps the name or avatar
        // of a previous comment.
        nameView.setText("");
        avatarView.setImageResource(R.drawable.avatar_placeholder);
        if (userInfo != null) {
            String name = userInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }

            String avatar = userInfo.getPic();
            if (!TextUtils.isEmpty(avatar)) {

                ImageLoader.loadImageWithPlaceholder(context, avatarView, avatar,
                        R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
            }

        }
        contentView.setText(model.getContent());
        // ctime is parsed with Long.valueOf, which throws NumberFormatException on non-numeric
        // text, then formatted as yyyy-MM-dd HH:mm:ss.
        timeView.setText(DateUtil.format(Long.valueOf(model.getCtime()), "yyyy-MM-dd HH:mm:ss"));

        return holder.getConvertView();
    }

    public boolean isScrollChecked() {
        return scrolling;
    }
}
