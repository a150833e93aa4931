/*
 * Lists teachers to be rated, each with three rating options (the manyi, jibenmanyi and butaimanyi
 * views) and a name built by CacheDirUtils.formatName from the teacher's name and the adapter-wide
 * selectedScore. The teacher's own score picks which option is highlighted: 1 highlights manyi, 2
 * jibenmanyi, 3 butaimanyi, and any other value none. Taps on the three options go to the base
 * adapter's child click listener, so whoever registers it decides how a score changes.
 * selectedScore is shared by every row and takes effect only when rows are bound again.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.MyCourseListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.util.CacheDirUtils;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<MyCourseListModel.TeachersBean,BaseViewHolder>{
    /**
     * One value for all rows, passed to formatName with each name; starts at 0.
     */
    public int selectedScore=0;

    public EvaluateAdapter(@Nullable List<MyCourseListModel.TeachersBean> data) {
        super(R.layout.evaluate_tea_item, data);
        // BRVAH 3 gives a row its child clicks when the row is made, so the ids are set here.
        addChildClickViewIds(R.id.butaimanyi);
        addChildClickViewIds(R.id.jibenmanyi);
        addChildClickViewIds(R.id.manyi);
    }

    /**
     * Stores the value only; rows already on screen keep their text until they are bound again.
     */
    public void setSelectedScore(int selectedScore) {
        this.selectedScore = selectedScore;
    }

    @Override
    public void convert(BaseViewHolder helper, MyCourseListModel.TeachersBean item) {
        TextView teachName = helper.getView(R.id.teacher_name);
        // The same selectedScore is used for every teacher, so only the name changes between rows.
        teachName.setText(CacheDirUtils.formatName(item.getName(),selectedScore));
        // Each branch sets the background, icon and label color of all three options, not just the
        // chosen one, because a recycled row would otherwise keep the previous teacher's
        // highlight. For score 2, jibenmanyi gets the selected circle, selected icon and white
        // text, while manyi and butaimanyi get the plain circle, plain icons and colorItemTip
        // text.
        if(item.getScore()==1){
            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_xuanzhong_icon);
            helper.setTextColor(R.id.tv_manyi,getContext().getResources().getColor(R.color.white));
            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi,getContext().getResources().getColor(R.color.colorItemTip));
            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi,getContext().getResources().getColor(R.color.colorItemTip));
        }else if(item.getScore()==2){
            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_xuanzhong_icon);
            helper.setTextColor(R.id.tv_jibenmanyi,getContext().getResources().getColor(R.color.white));
            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi,getContext().getResources().getColor(R.color.colorItemTip));
            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi,getContext().getResources().getColor(R.color.colorItemTip));
        }else if(item.getScore()==3){
            // Score 3 marks butaimanyi as chosen; its selected icon is evalu_bumanyi_xuanz_icon.
            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang_xuanzhong);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_xuanz_icon);
            helper.setTextColor(R.id.tv_butaimanyi,getContext().getResources().getColor(R.color.white));
            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi,getContext().getResources().getColor(R.color.colorItemTip));
            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi,getContext().getResources().getColor(R.color.colorItemTip));
        }else{
            helper.getView(R.id.manyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_manyi).setBackgroundResource(R.drawable.evalu_manyi_icon);
            helper.setTextColor(R.id.tv_manyi,getContext().getResources().getColor(R.color.colorItemTip));
            helper.getView(R.id.jibenmanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_jibenmanyi).setBackgroundResource(R.drawable.evalu_jibenmanyi_icon);
            helper.setTextColor(R.id.tv_jibenmanyi,getContext().getResources().getColor(R.color.colorItemTip));
            helper.getView(R.id.butaimanyi).setBackgroundResource(R.drawable.evalute_yuanxingkuang);
            helper.getView(R.id.iv_butaimanyi).setBackgroundResource(R.drawable.evalu_bumanyi_icon);
            helper.setTextColor(R.id.tv_butaimanyi,getContext().getResources().getColor(R.color.colorItemTip));
        }

    }

}
