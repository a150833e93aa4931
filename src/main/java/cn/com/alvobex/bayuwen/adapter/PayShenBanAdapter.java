/*
 * Binds course offerings into the same card layout that OneKeyMultiOptionAdapter uses, but through
 * BaseQuickAdapter and with fewer fields: names, start text, remaining seats, sell price, daily
 * time window and picture. Only the switch area is registered for child clicks, so the host
 * handles that tap through its child click listener.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.UpmodelsModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PayShenBanAdapter extends BaseQuickAdapter<UpmodelsModel.UpcoursBean, BaseViewHolder> {

    public PayShenBanAdapter(@Nullable List<UpmodelsModel.UpcoursBean> data) {
        super(R.layout.item_onekey_keshen_layout, data);
        addChildClickViewIds(R.id.linear_qiehuan);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpmodelsModel.UpcoursBean item) {
        helper.setText(R.id.course_name, item.getTitle());
        helper.setText(R.id.teacher_name, item.getTname());
        helper.setText(R.id.xiaoqu_name, item.getSchool());
        // Uses getStart_at as text as it is, with 开始 appended and no date formatting.
        helper.setText(R.id.tv_data, item.getStart_at() + "开始");
        // getStock must be an integer string or parseInt throws. Example: 12 shows 剩余名额:9+ and 3
        // shows 剩余名额:3.
        if (Integer.parseInt(item.getStock())> 9) {//剩余名额
            helper.setText(R.id.shengyu_minge, "剩余名额:9+");
        } else {
            helper.setText(R.id.shengyu_minge, "剩余名额:" + item.getStock());
        }
        // The sell price is shown as given, with no numeric formatting.
        helper.setText(R.id.course_price, item.getSellPrice());
        helper.setText(R.id.tv_time, "每天" + item.getClass_start_at() + "-" + item.getClass_end_at());
        // The view is cast to CircleImageView and loaded with ImageLoader.display rather than
        // displayCircle1.
        ImageLoader.display(getContext(), (CircleImageView) helper.getView(R.id.pic_img), item.getPic());
    }
}
