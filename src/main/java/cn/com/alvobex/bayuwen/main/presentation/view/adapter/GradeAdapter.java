/*
 * For each GradesDetailEntity in the list, the adapter inflates the item_pop_grade row, and
 * convert writes that entity's grade name into the row's text view. The list given to the
 * constructor is the adapter's data.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.adapter;

import androidx.annotation.NonNull;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.main.data.model.GradesDetailEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The rows of the grade popup: one grade name a row.
 */
public class GradeAdapter extends BaseQuickAdapter<GradesDetailEntity, BaseViewHolder> {

    public GradeAdapter(List<GradesDetailEntity> list) {
        super(R.layout.item_pop_grade, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GradesDetailEntity item) {
        // Only the name is shown; grade_id is not put on the row.
        helper.setText(R.id.tv_grade_name, item.getGrade_name());
    }
}
