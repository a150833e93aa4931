/*
 * Lists SignLeactureModel lessons in item_give_prsent_course_layout rows. Each row shows a 1-based
 * index, the title, the teacher, the duration and the send time, plus a learning-progress line
 * built from the prcent string.
 */
package cn.com.alvobex.old.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.SignLeactureModel;
import cn.com.alvobex.old.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class GivePresentCourseAdapter extends BaseQuickAdapter<SignLeactureModel, BaseViewHolder> {

    public GivePresentCourseAdapter(@Nullable List<SignLeactureModel> data) {
        super(R.layout.item_give_prsent_course_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignLeactureModel item) {
        // The adapter position is 0-based, so adding one makes the first row show 1.
        helper.setText(R.id.item_subclass_number, String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.item_subclass_name, item.getTitle());
        helper.setText(R.id.item_subclass_teacher, "老师：" + item.getTname());
        helper.setText(R.id.item_subclass_duration, "时长："+item.getDuration());
        helper.setText(R.id.item_subclass_reward, item.getSend_time());

        // prcent is read as a fraction. Empty or zero shows the unlearned text. Anything else is
        // formatted with the "0%" pattern and appended to the learned text; for example, "0.456"
        // becomes 46%. A non-numeric string makes Double.valueOf throw NumberFormatException.
        String prcent = item.getPrcent();
        if(!TextUtils.isEmpty(prcent)){
            double v = Double.valueOf(prcent);
            if(v==0.0){
                helper.setText(R.id.item_subclass_learn_progress_tv, ResourceUtils.getString2(R.string.unlearned));
            }else{
                DecimalFormat df =new DecimalFormat("0%");
                String percent = df.format(v);
                StringBuffer b = new StringBuffer();
                b.append(ResourceUtils.getString2(R.string.learned)).append(percent);
                helper.setText(R.id.item_subclass_learn_progress_tv, b.toString());
            }
        }else {
            helper.setText(R.id.item_subclass_learn_progress_tv, ResourceUtils.getString2(R.string.unlearned));
        }
    }


}
