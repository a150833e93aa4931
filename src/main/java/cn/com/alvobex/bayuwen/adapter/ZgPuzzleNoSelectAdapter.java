/*
 * Shows an option's text on a background that marks whether the student chose it. student_answer 1
 * gives the selected background and any other value the unselected one; both branches set it, so
 * recycled rows always match the current item.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMysteryModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ZgPuzzleNoSelectAdapter extends BaseQuickAdapter<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean, BaseViewHolder>{

    public ZgPuzzleNoSelectAdapter(@Nullable List<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean> data) {
        super(R.layout.item_zgpuzzle_select_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZgPuzzleMysteryModel.QuestionsBean.OptionsBean item) {
        helper.setText(R.id.select_option,item.getContent());
        if (item.getStudent_answer() == 1){
            helper.setBackgroundResource(R.id.relative_bg,R.drawable.zgpuzzle_select);
        }else {
            helper.setBackgroundResource(R.id.relative_bg,R.drawable.zgpuzzle_noselect);
        }
    }
}
