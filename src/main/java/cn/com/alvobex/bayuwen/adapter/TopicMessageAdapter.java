/*
 * Fills item_top_layout rows from TopicMessageModel objects with the course name as title, author,
 * content, time, and vote and comment counts with their suffixes. It then picks a title drawable
 * from the row position. A null course gives an empty title.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.TopicMessageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TopicMessageAdapter extends BaseQuickAdapter<TopicMessageModel, BaseViewHolder> {

    public TopicMessageAdapter(@Nullable List<TopicMessageModel> data) {
        super(R.layout.item_top_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TopicMessageModel item) {
        //标题
        helper.setText(R.id.tv_topic_title,
                item.getCourse()!=null? item.getCourse().getName() : "");

        helper.setText(R.id.topic_name,item.getName());
        helper.setText(R.id.topic_content,item.getContent());
        helper.setText(R.id.item_tv_time,item.getCreate_at());
        helper.setText(R.id.tv_dianzan_id,item.getVote_num()+" 赞");
        helper.setText(R.id.tv_comment_id,item.getComment_num()+" 评论");

        // The layout position modulo 4 cycles through four drawables. For example, position 6
        // gives 6 % 4 = 2 and the gray one. A negative position gives a negative remainder in Java
        // and matches no branch.
        if (helper.getLayoutPosition() % 4 == 0) {
            helper.setImageResource(R.id.layout_topic_title, R.drawable
                    .drawpink);
        } else if (helper.getLayoutPosition() % 4 == 1) {
            helper.setImageResource(R.id.layout_topic_title, R.drawable
                    .drawgreen);
        } else if (helper.getLayoutPosition() % 4 == 2) {
            helper.setImageResource(R.id.layout_topic_title, R.drawable
                    .drawgray);
        } else if (helper.getLayoutPosition() % 4 == 3) {
            helper.setImageResource(R.id.layout_topic_title, R.drawable
                    .drawyellow);
        }
    }
}
