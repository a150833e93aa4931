/*
 * List adapter for user comments on a topic. Each row shows the avatar, name and content of a
 * UserCommentBean. getView inflates a new item_user_topicdetail_layout on each call, and
 * UserCommentViewHolder looks up the three views. The avatar is loaded from user_pic, falling back
 * to a local placeholder image when user_pic is null.
 */
package cn.com.alvobex.old.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.TopicDetailModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter extends BaseAdapter {

    protected Activity activity;
    /**
     * The constructor replaces this empty list with its argument. getCount calls size() on it, so
     * that argument must not be null.
     */
    protected List<TopicDetailModel.UserCommentBean> comments = new ArrayList<TopicDetailModel.UserCommentBean>();

    public static class UserCommentViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView contentText;

        /**
         * Looks up the avatar and the two text views once, from the freshly inflated row passed
         * in.
         */
        UserCommentViewHolder(View v) {
            avatar = (CircleImageView) v.findViewById(R.id.user_icon);
            nameText = v.findViewById(R.id.user_name);
            contentText = v.findViewById(R.id.user_content);
        }
    }

    public UserCommentAdapter(Activity activity, List<TopicDetailModel.UserCommentBean> comment) {
        this.activity = activity;
        this.comments = comment;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is overwritten with a newly inflated row, so every call builds new views and
        // a new holder without storing a tag.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_user_topicdetail_layout, null);
        UserCommentAdapter.UserCommentViewHolder holder = new UserCommentAdapter.UserCommentViewHolder(convertView);

        // Only a null picture falls back. An empty string still goes to the URL loader, with the
        // default placeholder.
        if(comments.get(position).getUser_pic()!=null){
            GlideImageLoader.loadWithDefaultPlaceholder(activity,holder.avatar,comments.get(position).getUser_pic());
        }else {
            // The fallback loads the image_placeholder mipmap through Glide, so the avatar is
            // never left blank.
            GlideImageLoader.loadResource(activity, holder.avatar,R.mipmap.image_placeholder);
        }
        holder.nameText.setText(comments.get(position).getUser_name());
        holder.contentText.setText(comments.get(position).getContent());

        return convertView;
    }
}
