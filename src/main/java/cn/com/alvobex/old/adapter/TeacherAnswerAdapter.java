/*
 * List adapter for teacher comments on a topic. Every row shows the title passed to the
 * constructor, plus the comment's author name, creation time and content. getView inflates a new
 * item_teacher_answer_layout on each call. TeacherAnswerViewHolder looks up the four text views in
 * its constructor, and getView fills them straight away.
 */
package cn.com.alvobex.old.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.TopicDetailModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherAnswerAdapter extends BaseAdapter {

    protected Activity activity;
    /**
     * The constructor replaces this empty list with its argument. getCount calls size() on it, so
     * that argument must not be null.
     */
    protected List<TopicDetailModel.TeacherCommentBean> answers = new ArrayList<TopicDetailModel.TeacherCommentBean>();
    private String title;
    public static class TeacherAnswerViewHolder {
        TextView titleText;
        TextView nameText;
        TextView dateText;
        TextView contentText;


        /**
         * Looks up all four text views once, from the freshly inflated row passed in.
         */
        TeacherAnswerViewHolder(View v) {

            titleText = v.findViewById(R.id.teacher_titlename);
            nameText = v.findViewById(R.id.teacher_name);
            dateText = v.findViewById(R.id.teacher_dateId);
            contentText = v.findViewById(R.id.teacher_answer_content);
        }
    }

    public TeacherAnswerAdapter(Activity activity, List<TopicDetailModel.TeacherCommentBean> comment, String title) {
        this.activity = activity;
        this.answers = comment;
        this.title = title;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is overwritten with a newly inflated row, so every call builds new views and
        // a new holder. No tag is stored on the view.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_teacher_answer_layout, null);
        TeacherAnswerViewHolder holder = new TeacherAnswerViewHolder(convertView);
        // The same title is set on every row; only the other three fields vary by position.
        holder.titleText.setText(title);
        holder.nameText.setText(answers.get(position).getUser_name());
        holder.dateText.setText(answers.get(position).getCreate_at());
        holder.contentText.setText(answers.get(position).getContent());

        return convertView;
    }
}
