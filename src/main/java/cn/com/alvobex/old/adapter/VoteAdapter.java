/*
 * Binds vote options, switching each row between a checked look and a default look according to
 * the bean's isPraised flag.
 */
package cn.com.alvobex.old.adapter;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.EvalContentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<EvalContentModel.DataBean, BaseViewHolder> {


    public VoteAdapter(List<EvalContentModel.DataBean> data) {
        super(R.layout.item_final_vote, data);
    }


    @Override
    protected void convert(final BaseViewHolder holder, EvalContentModel.DataBean item) {
        holder.setText(R.id.name, item.getName());
        // Only isPraised 1 counts as voted. Both branches set the background, icon and text color,
        // so a recycled holder never keeps the other state.
        if (item.getIsPraised() == 1) {
            holder.setBackgroundResource(R.id.content, R.drawable.drawable_checked__corner);
            holder.setImageResource(R.id.logo, R.mipmap.icon_vote_checked);
            holder.setTextColor(R.id.name, ContextCompat.getColor(getContext(), R.color.gold));
        } else {
            holder.setBackgroundResource(R.id.content, R.drawable.drawable_uncheck__corner);
            holder.setImageResource(R.id.logo, R.mipmap.icon_vote_default);
            holder.setTextColor(R.id.name, ContextCompat.getColor(getContext(), R.color.gray_light));
        }
    }

}
