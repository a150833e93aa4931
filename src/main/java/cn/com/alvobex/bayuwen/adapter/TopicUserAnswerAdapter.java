/*
 * ListView adapter that shows user comments on a topic detail. getView inflates
 * item_user_topicdetail_layout and builds a ButterKnife-bound ViewHolder to find the avatar, name
 * and content views. It then loads the avatar or a placeholder and sets the two texts. Counts and
 * items are read straight from the list passed in.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.TopicDetailModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicUserAnswerAdapter extends BaseAdapter {
    public Activity context;
    /**
     * The constructor replaces this with its argument, so the adapter shares the caller's list;
     * the caller's changes show once the adapter is notified.
     */
    public List<TopicDetailModel.UserCommentBean> data = new ArrayList<>();

    public TopicUserAnswerAdapter(Activity context, List<TopicDetailModel.UserCommentBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without using convertView. Inflating with a null parent
        // means the root layout params in the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_topicdetail_layout,null);

        ViewHolder holder = new ViewHolder(view);


        // Only a null address falls back to the placeholder; an empty string is still passed to
        // loadImage.
        if (data.get(position).getUser_pic() != null) {
            ImageLoader.loadImage(context, holder.userIcon, data.get(position).getUser_pic());
        } else {
            ImageLoader.loadImageResource(context,holder.userIcon,  R.mipmap.image_placeholder);
        }
        holder.userName.setText(data.get(position).getUser_name());
        holder.userContent.setText(data.get(position).getContent());

        return view;
    }


   public static  class ViewHolder {
        @BindView(R.id.user_icon)
        public CircleImageView userIcon;
        @BindView(R.id.user_name)
        public TextView userName;
        @BindView(R.id.user_content)
        public TextView userContent;


       public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
