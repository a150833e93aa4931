/*
 * Shows a teacher's student comments as rows with the commenter's avatar, name, comment text and
 * formatted time. The row list, inflater and context come from BaseListAdapter, which the
 * constructor fills. onCreateViewHolder inflates one row, and onBindViewHolder fills it from the
 * comment at that index, then passes the row and index to bindItemListeners.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.TeacherDetailStuentevaluateModel;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 老师评价列表
 */
public class TeacherEvaluateAdapter extends BaseListAdapter<TeacherDetailStuentevaluateModel.CommentsBean> {


    public TeacherEvaluateAdapter(Context context, List<TeacherDetailStuentevaluateModel.CommentsBean> list) {
        super(context, list);
    }

    /**
     * Each holder resolves its four views once in its constructor, so binding only sets content.
     */
    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.teacher_detail_student_evaluate_item, viewGroup, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final EvaluateViewHolder holder = (EvaluateViewHolder) viewHolder;
        // getUserinfo() must be non-null for every comment. The avatar is loaded only when pic is
        // neither null nor empty; otherwise a reused row drops the earlier comment's picture, and
        // any load of it still under way, for the placeholder.
        if (!TextUtils.isEmpty(items.get(i).getUserinfo().getPic())) {
            GlideImageLoader.loadWithPlaceholder(context, holder.avatarView, "" + items.get(i).getUserinfo().getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        } else {
            Glide.with(context).clear(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.avatar_placeholder);
        }
        holder.contentText.setText(items.get(i).getContent());
        // ctime must parse as a long or Long.valueOf throws; the pattern gives the date, then
        // 24-hour time to the second.
        holder.createTimeText.setText(DateUtil2.formatDate(Long.valueOf(items.get(i).getCtime()), "yyyy-MM-dd HH:mm:ss"));
        holder.nameText.setText(items.get(i).getUserinfo().getName());
        // Runs on every bind with the current index, so the row is always passed alongside the
        // comment it now shows.
        bindItemListeners(holder.itemView, i);
    }

    /**
     * Holds the row's views, which are resolved from itemView as soon as the holder is built.
     */
    public static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView createTimeText;
        private CircleImageView avatarView;
        private TextView contentText;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        private void initViews() {
            contentText = itemView.findViewById(R.id.student_evaluate_tv1);
            createTimeText = itemView.findViewById(R.id.student_evaluate_createtime);
            nameText = itemView.findViewById(R.id.student_evaluate_name);
            avatarView = itemView.findViewById(R.id.student_circleimag);
        }
    }

}
