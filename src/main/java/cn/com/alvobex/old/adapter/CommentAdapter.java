/*
 * Fills a list of comment rows from PinglunModel entries. Each row shows the commenter's name and
 * avatar, the comment text, and its time formatted as full date and seconds. setItems replaces the
 * adapter's contents and refreshes the list in one step.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.model.fm.PinglunModel;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class CommentAdapter  extends BaseListAdapter<PinglunModel> {

    protected Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Clears the adapter first, so the call replaces the contents rather than appending. It locks
     * on the passed list while copying, so the list must not be null.
     */
    public void setItems(List<PinglunModel> items) {
        clear();
        synchronized (items) {
            for (PinglunModel item : items) {
                add(item);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item must not be null, because its user, content and ctime are read without a check.
        PinglunModel pinglunModel = getItem(position);
        ViewHolder viewHolder = ViewHolder.get(context, convertView, R.layout.item_pinglun);
        TextView ping_name = (TextView) viewHolder.findView(R.id.ping_name);
        TextView ping_time = (TextView) viewHolder.findView(R.id.ping_time);
        TextView ping_content = (TextView) viewHolder.findView(R.id.ping_content);
        ImageView ping_avatar = (ImageView) viewHolder.findView(R.id.ping_avatar);
        UserModel user = pinglunModel.getUserinfo();
        // Name and avatar are taken from the user only when it exists and the field is non-empty; otherwise they are reset.
        ping_name.setText("");
        ping_avatar.setImageResource(R.drawable.avatar_placeholder);
        if (user != null)
        {
            String name = user.getName();
            if (!TextUtils.isEmpty(name))
            {
                ping_name.setText(name);
            }

            String pic = user.getPic();
            if (!TextUtils.isEmpty(pic))
            {
                GlideImageLoader.loadCroppedWithPlaceholder(context, ping_avatar, pic, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
            }
        }


        ping_content.setText(pinglunModel.getContent());
        // ctime must be a numeric string. Long.valueOf throws NumberFormatException for text and
        // for null.
        ping_time.setText(DateUtil2.formatDate(Long.valueOf(pinglunModel.getCtime()), "yyyy-MM-dd HH:mm:ss"));
        return viewHolder.getRootView();
    }

}
