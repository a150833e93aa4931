/*
 * Draws one answer option of a reviewed question: the option text, a background, a right-or-wrong
 * icon and a chosen mark. Each is picked from whether the student chose the option and whether it
 * is correct. BaseQuickAdapter calls convert for every row it binds.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMysteryModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ZgPuzzleCorrectErrAdapter extends BaseQuickAdapter<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean, BaseViewHolder>{
    public ZgPuzzleCorrectErrAdapter(@Nullable List<ZgPuzzleMysteryModel.QuestionsBean.OptionsBean> data) {
        super(R.layout.item_zgpuzzle_err_correct_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZgPuzzleMysteryModel.QuestionsBean.OptionsBean item) {
        helper.setText(R.id.select_option,item.getContent());
        ImageView iv_zgpuzzle_correct = helper.getView(R.id.iv_zgpuzzle_correct);
        ImageView iv_yixuan = helper.getView(R.id.iv_yixuan);
        // A chosen option shows both icons.
        if (item.getStudent_answer() == 1){
            iv_zgpuzzle_correct.setVisibility(View.VISIBLE);
            iv_yixuan.setVisibility(View.VISIBLE);
            // is_correct 0 gives the error background, the error icon and the plain chosen mark,
            // while 1 gives the correct background, icon and chosen mark. Any other value changes
            // only visibility, so a recycled row keeps its earlier images.
            if (item.getIs_correct() == 0){
                helper.setBackgroundResource(R.id.relative_id,R.drawable.zgpuzzle_answererror);
                iv_zgpuzzle_correct.setImageResource(R.drawable.zgpuzzle_error);
                iv_yixuan.setImageResource(R.drawable.zg_yixuan);
            }else if(item.getIs_correct() == 1){
                helper.setBackgroundResource(R.id.relative_id,R.drawable.zgpuzzle_answercorrect);
                iv_zgpuzzle_correct.setImageResource(R.drawable.zgpuzzle_correct);
                iv_yixuan.setImageResource(R.drawable.zg_yixuan_dui);
            }
        }else{
            iv_yixuan.setVisibility(View.GONE);
            if (item.getIs_correct() == 0){
                helper.setBackgroundResource(R.id.relative_id,R.drawable.zgpuzzle_noselect);
                iv_zgpuzzle_correct.setVisibility(View.GONE);
            }else if(item.getIs_correct() == 1){
                helper.setBackgroundResource(R.id.relative_id,R.drawable.zgpuzzle_answercorrect);
                iv_zgpuzzle_correct.setImageResource(R.drawable.zgpuzzle_correct);
                iv_zgpuzzle_correct.setVisibility(View.VISIBLE);
            }
        }
    }
}
