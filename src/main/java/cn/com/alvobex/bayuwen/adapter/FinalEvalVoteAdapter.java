/*
 * Shows each entry's name in a vote style. isPraised equal to 1 gives the checked background, the
 * checked icon and a gold name. Any other value gives the unchecked background, the default icon
 * and a light gray name.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.EvalContentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FinalEvalVoteAdapter extends BaseQuickAdapter<EvalContentModel.DataBean,BaseViewHolder> {

    public FinalEvalVoteAdapter(List<EvalContentModel.DataBean> data) {
        super(R.layout.item_final_vote, data);
    }

    @Override
    public void convert(BaseViewHolder helper, EvalContentModel.DataBean item) {
        helper.setText(R.id.name,item.getName());
        // Both paths set all three views so a recycled row never keeps the other style; the return
        // stops the unchecked style from overriding the checked one.
        if(item.getIsPraised()==1){
            helper.setBackgroundRes(R.id.content,R.drawable.drawable_checked__corner);
            helper.setImageResource(R.id.logo,R.mipmap.icon_vote_checked);
            helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.gold));
            return;
        }
        helper.setBackgroundRes(R.id.content,R.drawable.drawable_uncheck__corner);
        helper.setImageResource(R.id.logo,R.mipmap.icon_vote_default);
        helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.gray_light));
    }


}
