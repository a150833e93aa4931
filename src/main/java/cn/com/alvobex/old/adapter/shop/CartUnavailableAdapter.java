/*
 * Binds each cart entry that cannot be checked out to a row showing its title, SKU title, price
 * prefixed by ¥ and cover image. Unlike the checkout-ready cart rows, it sets no quantity,
 * selection or plus and minus icons, so the adapter keeps no mode state of its own.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopCarListBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 购物车-不可结算
 */

public class CartUnavailableAdapter extends BaseQuickAdapter<ShopCarListBean.GoodsListBean.WaitBean, BaseViewHolder> {

    public CartUnavailableAdapter(@Nullable List<ShopCarListBean.GoodsListBean.WaitBean> data) {
        super(R.layout.item_notavaloable_shopcart_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarListBean.GoodsListBean.WaitBean item) {
        helper.setText(R.id.goods_name, item.getGoods_title());
        helper.setText(R.id.goods_classify, item.getSku_title());
        helper.setText(R.id.single_price, "¥" + item.getPrice());
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getGoods_cover());
    }
}
