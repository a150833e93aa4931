/*
 * Shows answer choices as buttons in a list and marks the chosen one. convert sets each string as
 * the button's text and toggles the button's selected state and text size against the answer
 * stored by setSelectedAnswer. Clicks on the button are reported through the adapter's child-click
 * mechanism, which the constructor registers for bt_answer.
 */
package business.video.livingdetails.ui;

import android.util.TypedValue;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import business.video.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Description: 答案列表显示适配器
 */
public class AnswerButtonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedAnswer;

    public AnswerButtonAdapter(@Nullable List<String> data) {
        super(R.layout.item_answer_question, data);
        addChildClickViewIds(R.id.bt_answer);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        if (item != null) {
            Button button = helper.getView(R.id.bt_answer);
            button.setText(item);

            if(item.equals(selectedAnswer)){
                if(!button.isSelected()){
                    button.setSelected(true);
                    // The size changes only when the selection state flips, because recycled views
                    // keep their earlier state. For example, 21px grows to 24px (×8/7) on
                    // selection and 24px shrinks back to 21px (×7/8) when cleared, so repeated
                    // binds do not compound.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX,button.getTextSize()*8/7);
                }
            }else{
                if(button.isSelected()){
                    button.setSelected(false);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX,button.getTextSize()*7/8);
                }
            }
        }
    }

    /**
     * The new value takes effect only when rows are bound again, so callers need to refresh the
     * adapter afterwards.
     */
    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }
}
