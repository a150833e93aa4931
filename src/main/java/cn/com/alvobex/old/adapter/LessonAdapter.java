/*
 * Binds each LessonModel to an item_trace_lesson row, showing its title and its start_at text as
 * the time; no click or image handling is set here.
 */
package cn.com.alvobex.old.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The lectures found by a search: title and class date of each.
 */
public class LessonAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {

    public LessonAdapter(@Nullable List<LessonModel> data) {
        super(R.layout.item_trace_lesson, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonModel item) {
        helper.setText(R.id.item_trace_lesson_title, item.getTitle());
        helper.setText(R.id.item_trace_lesson_time, item.getStart_at());
    }
}
