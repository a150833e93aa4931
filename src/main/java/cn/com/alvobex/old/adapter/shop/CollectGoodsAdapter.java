/*
 * Shows each saved GoodBean as a row: its name, its price prefixed with "¥", and its main image
 * loaded through GlideImageLoader with the default placeholder.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CollectGoodsAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {

    public CollectGoodsAdapter(@Nullable List<GoodBean> data) {
        super(R.layout.item_my_shop_collect_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean item) {
        helper.setText(R.id.goods_name, item.getName());
        // The price is joined by string concatenation with no formatting; if getPrice returns a
        // null object, the text reads "¥null".
        helper.setText(R.id.single_price, "¥" + item.getPrice());
        ImageView imageView = helper.getView(R.id.pic_iv);
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(), imageView, item.getMain_image());
    }
}
