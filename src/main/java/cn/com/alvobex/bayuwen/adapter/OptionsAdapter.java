/*
 * Renders one question's answer options and marks the result once an option is picked.
 * setDataWithAnswer clears the pick, stores the correct option and replaces the list.
 * setSelectedOption stores the pick and redraws every row. convert then disables all rows, styles
 * the correct option as right and, if the pick differs, styles the pick as wrong.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CommonModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class OptionsAdapter extends BaseQuickAdapter<CommonModel, BaseViewHolder> {

    /**
     * Null means no answer yet; while it is null, every row stays enabled and uses the normal
     * style.
     */
    public String selectedOption = null;
    public String correctOption;

    public OptionsAdapter(@Nullable List<CommonModel> data) {
        super(R.layout.item_question_option, data);
    }

    public String getSelectedOption() {
        return this.selectedOption;
    }

    /**
     * Call this only after a selection, since it calls equals on selectedOption.
     */
    public boolean isAnswerCorrect() {
        return this.selectedOption.equals(this.correctOption);
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
        // A full redraw is needed because the picked row, the correct row and every row's enabled
        // state all change.
        notifyDataSetChanged();
    }

    public void setDataWithAnswer(List<CommonModel> data, String correctAnswer) {
        this.selectedOption = null;
        this.correctOption = correctAnswer;
        setList(data);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonModel item) {
        helper.itemView.setEnabled(null == this.selectedOption);
        helper.setText(R.id.index, item.getOption());
        helper.setText(R.id.content, item.getContent());

        // Each bind first resets the background, logo and index colour to the normal style, so a
        // reused row drops marks from an earlier question before the checks below reapply them.
        helper.setBackgroundResource(R.id.index, R.drawable.corner_index_normal);
        helper.setBackgroundResource(R.id.option_layout, R.drawable.corner_option_normal);
        helper.setVisible(R.id.logo, false);
        helper.setTextColor(R.id.index, ContextCompat.getColor(getContext(), R.color.text_color_default));

        if (null != selectedOption) {
            if (correctOption.equals(item.getOption())) {
                helper.setTextColor(R.id.index, ContextCompat.getColor(getContext(), R.color.white));
                helper.setVisible(R.id.logo, true);
                helper.setBackgroundResource(R.id.index, R.drawable.corner_index_right);
                helper.setBackgroundResource(R.id.option_layout, R.drawable.corner_option_right);
                helper.setImageResource(R.id.logo, R.mipmap.icon_right);
            }

            // If the pick is correct, both checks apply the same right style. For example, with B
            // correct and C picked, row B gets the right drawables and icon, row C gets the wrong
            // ones, and the other rows stay normal.
            if (item.getOption().equals(selectedOption)) {
                helper.setTextColor(R.id.index, ContextCompat.getColor(getContext(), R.color.white));
                helper.setVisible(R.id.logo, true);

                if (correctOption.equals(selectedOption)) {
                    helper.setBackgroundResource(R.id.index, R.drawable.corner_index_right);
                    helper.setBackgroundResource(R.id.option_layout, R.drawable.corner_option_right);
                    helper.setImageResource(R.id.logo, R.mipmap.icon_right);
                } else {
                    helper.setBackgroundResource(R.id.index, R.drawable.corner_index_wrong);
                    helper.setBackgroundResource(R.id.option_layout, R.drawable.corner_option_wrong);
                    helper.setImageResource(R.id.logo, R.mipmap.icon_wrong);
                }
            }
        }
    }
}
