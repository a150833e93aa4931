/*
 * Draws the answer options of a quiz question and marks them from three pieces of state: the right
 * option id, the option the user chose, and a separate quweicunzhen id. setOptions loads a
 * question and clears all marks. setChoose switches on answer reveal and disables every row.
 * setQuweichun marks one option as wrong without revealing the answer. Each setter clears the
 * state of the other mode and then redraws the list, and convert rebuilds each row from that
 * state.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.OptionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RewardOptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    /**
     * Id of the right option. convert compares it with item ids whenever a choice is set, so it
     * must be assigned through setOptions before setChoose gets a non-null id.
     */
    private String correct;
    /**
     * Id the user picked. While it is non-null, every row is drawn disabled and the answer is
     * revealed.
     */
    private String choose = null;
    /**
     * Id marked as wrong without revealing the answer. After either setter runs, this and choose
     * are not both non-null, because each setter clears the other.
     */
    private  String quweicunzhen = null;

    public RewardOptionAdapter(@Nullable List<OptionBean> data) {
        super(R.layout.item_reward_option_layout, data);
    }

    private boolean istack = false;

    /**
     * Enters reveal mode and redraws every row. Clearing quweicunzhen means convert takes the
     * reveal branch.
     */
    public void setChoose(String id,boolean istack) {
        this.choose = id;
        this.istack = istack;
        quweicunzhen = null;
        notifyDataSetChanged();
    }
    public void setQuweichun(String quweichun) {
        this.quweicunzhen = quweichun;
        choose = null;
        istack = false;
        notifyDataSetChanged();
    }

    public String getChoose() {
        return choose;
    }

    /**
     * Loads a new question. It resets every mark so rows start unmarked, records the right id, and
     * then gives the list to the library, which refreshes the view.
     */
    public void setOptions(List<OptionBean> data, String correct) {
        this.choose = null;
        quweicunzhen = null;
        istack = false;
        this.correct = correct;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        // Each bind first restores the plain look, because rows are recycled and may still show a
        // mark from an earlier state.
        helper.itemView.setEnabled(choose==null?true:false);
        helper.setText(R.id.option_name,item.getContent());
        helper.setVisible(R.id.id_cursor_left,false);
        helper.setVisible(R.id.id_cursor_right,false);
        helper.setVisible(R.id.judge_option,false);
        helper.setBackgroundResource(R.id.option_relat,R.drawable.reward_quest_option);
        helper.setVisible(R.id.option_relat,true);

        // Example with correct B and choose C: row B gets both cursors and the correct icon on the
        // plain background. Row C gets the select background and the error icon with no cursors,
        // and the other rows stay plain. If choose is B instead, row B gets the select background,
        // the cursors and the correct icon.
        if (choose != null){

            if (correct.equals(item.getId())){
                helper.setVisible(R.id.id_cursor_left,true);
                helper.setVisible(R.id.id_cursor_right,true);
                helper.setVisible(R.id.judge_option,true);
                helper.setBackgroundResource(R.id.option_relat,R.drawable.reward_quest_option);
                helper.setImageResource(R.id.judge_option,R.drawable.reward_option_correct);
                helper.setVisible(R.id.option_relat,true);
            }

            if (item.getId().equals(choose)){
                helper.setVisible(R.id.option_relat,true);
                helper.setVisible(R.id.judge_option,true);

                if (correct.equals(choose)){
                    helper.setVisible(R.id.id_cursor_left,true);
                    helper.setVisible(R.id.id_cursor_right,true);
                    helper.setBackgroundResource(R.id.option_relat,R.drawable.reward_option_select);
                    helper.setImageResource(R.id.judge_option,R.drawable.reward_option_correct);
                }else {
                    helper.setVisible(R.id.id_cursor_left,false);
                    helper.setVisible(R.id.id_cursor_right,false);
                    helper.setBackgroundResource(R.id.option_relat,R.drawable.reward_option_select);
                    helper.setImageResource(R.id.judge_option,R.drawable.reward_option_error);
                }
            }
        }else if (quweicunzhen != null){
            if (item.getId().equals(quweicunzhen)){
                helper.setVisible(R.id.judge_option,true);
                helper.setVisible(R.id.id_cursor_left,false);
                helper.setVisible(R.id.id_cursor_right,false);
                helper.setBackgroundResource(R.id.option_relat,R.drawable.reward_option_select);
                helper.setImageResource(R.id.judge_option,R.drawable.reward_option_error);
            }else {
                helper.setVisible(R.id.judge_option,false);
                helper.setVisible(R.id.id_cursor_left,false);
                helper.setVisible(R.id.id_cursor_right,false);
            }
        }
    }
}
