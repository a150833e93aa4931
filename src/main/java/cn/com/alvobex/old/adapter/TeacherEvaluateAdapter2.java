/*
 * Binds teacher entries to evaluate_tea_item rows through BaseQuickAdapter, showing the name and
 * three rating groups: manyi, jibenmanyi and butaimanyi. The item's score picks which group is
 * drawn selected. Each group has a container, an icon and a text view. Every branch of convert
 * styles all three groups, so a recycled row never keeps an earlier selection.
 */
package cn.com.alvobex.old.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;
import cn.com.alvobex.old.util.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 老师评价
 */
public class TeacherEvaluateAdapter2 extends BaseQuickAdapter<MyCourseListModel.TeachersBean, BaseViewHolder> {


    /**
     * Passed as the second argument to AppHelper.justifyText for every name; it starts at 0 and
     * changes only through setHighlight.
     */
    private int highlight;

    public TeacherEvaluateAdapter2( @Nullable List<MyCourseListModel.TeachersBean> data) {
        super(R.layout.evaluate_tea_item, data);

        highlight = 0;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCourseListModel.TeachersBean item) {
        // The name text is the result of AppHelper.justifyText on the teacher's name and the
        // current highlight value.
        TextView teacher_name = helper.getView(R.id.teacher_name);
        teacher_name.setText(AppHelper.justifyText(item.getName(),highlight));



        // Score 1 selects manyi, 2 selects jibenmanyi and 3 selects butaimanyi. The selected group
        // gets evalute_yuanxingkuang_xuanzhong, its own selected icon and white text. The other
        // two groups get evalute_yuanxingkuang, their plain icons and colorItemTip text.
        if (item.getScore() == 1) {

            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_xuanzhong_icon);
            helper.setTextColor(R.id.tv_manyi, getContext().getResources().getColor(R.color.white));

            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi, getContext().getResources().getColor(R.color.colorItemTip));

            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi, getContext().getResources().getColor(R.color.colorItemTip));

        } else if (item.getScore() == 2) {
            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
            helper.setTextColor(R.id.tv_jibenmanyi, getContext().getResources().getColor(R.color.white));

            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi, getContext().getResources().getColor(R.color.colorItemTip));

            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi, getContext().getResources().getColor(R.color.colorItemTip));

        } else if (item.getScore() == 3) {
            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_xuanz_icon);
            helper.setTextColor(R.id.tv_butaimanyi, getContext().getResources().getColor(R.color.white));

            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi, getContext().getResources().getColor(R.color.colorItemTip));

            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi, getContext().getResources().getColor(R.color.colorItemTip));
        } else {
            // Any other score, e.g. 0 or 4, leaves all three groups unselected, with plain icons
            // and colorItemTip text.
            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi, getContext().getResources().getColor(R.color.colorItemTip));

            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi, getContext().getResources().getColor(R.color.colorItemTip));

            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi, getContext().getResources().getColor(R.color.colorItemTip));
        }
    }

    /**
     * Affects only rows converted afterwards; rows already bound keep the old value until rebound,
     * e.g. after notifyDataSetChanged.
     */
    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }
}
