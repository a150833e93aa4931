/*
 * Lists the goods of an order being confirmed: name, SKU parameter title, unit price with "¥",
 * quantity with "x", and the main image loaded with the cropped default-placeholder loader.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ConfirmCarGoodsBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ConfirmGoodsAdapter extends BaseQuickAdapter<ConfirmCarGoodsBean.GoodBean, BaseViewHolder> {

    public ConfirmGoodsAdapter(@Nullable List<ConfirmCarGoodsBean.GoodBean> data) {
        super(R.layout.item_pay_shoplist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmCarGoodsBean.GoodBean item) {
        helper.setText(R.id.goods_name, item.getName());
        helper.setText(R.id.goods_classify, item.getGoods_sku_params_title());
        // Price and count are joined as plain text, so a count of 3 shows as "x3"; no number
        // formatting is applied.
        helper.setText(R.id.single_price, "¥" + item.getGoods_price());
        helper.setText(R.id.order_num, "x" + item.getGoods_total());
        ImageView imageView = helper.getView(R.id.pic_iv);
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), imageView, item.getMain_image());
    }
}
