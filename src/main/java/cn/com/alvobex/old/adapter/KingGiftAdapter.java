/*
 * Shows gift packages through BaseQuickAdapter using the item_king_detail_gift_layout row. Each
 * row loads the package image, passing the same drawable for both placeholder arguments, and shows
 * the price after a yuan sign.
 */
package cn.com.alvobex.old.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.KinggiftlistBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class KingGiftAdapter extends BaseQuickAdapter<KinggiftlistBean, BaseViewHolder> {
    public KingGiftAdapter(@Nullable List<KinggiftlistBean> data) {
        super(R.layout.item_king_detail_gift_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KinggiftlistBean item) {
        ImageView iv = helper.getView(R.id.dalibao_img);
        GlideImageLoader.loadCroppedWithPlaceholder(getContext(), iv, item.getIndex_pic(), R.drawable.kingdetail_zhanweitu, R.drawable.kingdetail_zhanweitu);
        // For example, a price of 99 is shown as "¥99".
        helper.setText(R.id.dalibao_price, "¥" + item.getPrice());
    }
}
