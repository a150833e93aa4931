/*
 * Feeds a chat ListView from one of two lists held by reference: the full message list, or a
 * second list used when the full view is off. setShowAll picks which list drives getCount, getItem
 * and getView, then asks the list to redraw. getView reuses row views through a ViewHolder kept in
 * the view tag, and picks each avatar from the message role. Role 1 gets the teacher image, role 4
 * the assistant image, and any other role gets the own or other student image depending on
 * isMyself.
 */
package cn.com.alvobex.bayuwen.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import com.lanberio.util.CommonUtils;

import com.lanberio.bean.ChatBean;

import java.util.List;

/**
 * 聊天内容lv的adapter，
 */


public class ChatAdapter extends BaseAdapter {
    private Context context;
    private List<ChatBean> teacherList;
    private List<ChatBean> list;
    /**
     * Starts true, so the full list shows until setShowAll(false) is called.
     */
    private boolean isShowAll=true;


    public ChatAdapter(Context context, List<ChatBean> list, List<ChatBean> teacherList) {
        this.context = context;
        this.list = list;
        this.teacherList = teacherList;
    }

    /**
     * notifyDataSetChanged makes the ListView call getCount and getView again against the newly
     * chosen list.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(!isShowAll){
            return teacherList.size();
        } else {
            // A null full list shows as zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (!isShowAll) {
            return teacherList.get(i);
        } else {
            return list.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row to reuse, so a row is inflated and its child
        // views are looked up once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.chat_item, null);
            viewHolder = new ViewHolder();
            viewHolder.username = view.findViewById(R.id.username);
            viewHolder.info = view.findViewById(R.id.info);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.userImage = view.findViewById(R.id.chat_user_image);
            // Storing the holder in the tag lets recycled rows skip findViewById on later calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (!isShowAll) {
            ChatBean chatBean = teacherList.get(i);
            // In this mode only role 1 entries have their fields set.
            if (chatBean.getRole() == 1) {
                viewHolder.username.setText("" + chatBean.getUsername());
                viewHolder.userImage.setBackgroundResource(R.drawable.chat_teacher);
                viewHolder.info.setText(chatBean.getMessage());
                viewHolder.time.setText(CommonUtils.long2DateString(chatBean.getTimestamp()));
            }
        } else {
            ChatBean chatBean = list.get(i);
            // Message and time are bound for every row before the role decides name and avatar.
            viewHolder.info.setText(chatBean.getMessage());
            viewHolder.time.setText(CommonUtils.long2DateString(chatBean.getTimestamp()));

            // 头像按角色区分：教师、助教、学生（自己 / 他人）
            if (chatBean.getRole() == 1) {
                //教师
                viewHolder.username.setText("" + chatBean.getUsername());
                viewHolder.userImage.setBackgroundResource(R.drawable.chat_teacher);

            } else if (chatBean.getRole() == 4) {
                viewHolder.username.setText("" + chatBean.getUsername());
                viewHolder.userImage.setBackgroundResource(R.drawable.chat_assteacher);
            } else {
                viewHolder.username.setText("" + chatBean.getUsername());
                // For example, a role 2 message with isMyself false gets chat_other_student.
                if (chatBean.isMyself()) {
                    viewHolder.userImage.setBackgroundResource(R.drawable.chat_student);
                }else{
                    viewHolder.userImage.setBackgroundResource(R.drawable.chat_other_student);
                }
            }

        }
        return view;
    }

    /**
     * Being a static nested class, the holder keeps no reference to the adapter.
     */
    static  class ViewHolder{
        ImageView userImage;
        TextView username;
        TextView time;
        TextView info;

    }
}
