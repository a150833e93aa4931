/*
 * Shows teacher comments in a RecyclerView. Each row loads the commenter's avatar, the comment
 * text, the formatted creation time and the commenter's name from dataList, then registers the row
 * click through setItemClick, which comes from BaseRecylcerViewAdapter like context and inflater.
 * Each holder looks up its views once, when it is created.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.TeacherDetailStuentevaluateModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;

import java.util.List;

public class TCommitListAdapter extends BaseRecylcerViewAdapter<TeacherDetailStuentevaluateModel.CommentsBean> {
    public TCommitListAdapter(Context context, List<TeacherDetailStuentevaluateModel.CommentsBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder0, int position) {
        ViewHolder holder = (ViewHolder) holder0;
        // The avatar is loaded only when a pic is present; otherwise a recycled row keeps the
        // image from its earlier binding. A null userinfo throws here.
        if (dataList.get(position).getUserinfo().getPic() != null) {
            ImageLoader.load(context, holder.avatar, "" + dataList.get(position).getUserinfo().getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
        holder.evaluateText.setText(dataList.get(position).getContent());

        // ctime must be numeric text; it is parsed to a long and printed as "yyyy-MM-dd HH:mm:ss",
        // and null or non-numeric text throws NumberFormatException.
        holder.createTimeText.setText(DateUtil.format(Long.valueOf(dataList.get(position).getCtime()), "yyyy-MM-dd HH:mm:ss"));
        holder.nameText.setText(dataList.get(position).getUserinfo().getName());

        setItemClick(holder.itemView,position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.teacher_detail_student_evaluate_item, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView evaluateText;
        public TextView createTimeText;
        public TextView nameText;
        public CircleImageView avatar;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets values.
            bindViews();
        }

        private void bindViews() {
            evaluateText=itemView.findViewById(R.id.student_evaluate_tv1);
            createTimeText=itemView.findViewById(R.id.student_evaluate_createtime);
            nameText=itemView.findViewById(R.id.student_evaluate_name);
            avatar=itemView.findViewById(R.id.student_circleimag);
        }
    }
}
