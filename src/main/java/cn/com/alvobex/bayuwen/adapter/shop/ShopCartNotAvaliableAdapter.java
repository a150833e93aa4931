/*
 * Binds cart entries that cannot be bought now, one WaitBean per row: name, spec, ¥ price and
 * cover image. Unlike the buyable cart rows, these have no quantity, selection icon or edit mode.
 * Each bind ends by passing daohuo_tv to the holder's a method.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopCarListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ShopCartNotAvaliableAdapter extends BaseQuickAdapter<ShopCarListBean.GoodsListBean.WaitBean, BaseViewHolder> {
    public ShopCartNotAvaliableAdapter(@Nullable List<ShopCarListBean.GoodsListBean.WaitBean> data) {
        super(R.layout.item_notavaloable_shopcart_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopCarListBean.GoodsListBean.WaitBean item) {
        helper.a(R.id.goods_name, item.getGoods_title());
        helper.a(R.id.goods_classify, item.getSku_title());
        helper.a(R.id.single_price, "¥" + item.getPrice());

        ImageView imageView = helper.getView(R.id.pic_iv);
        ImageLoader.displayImage(mContext, imageView, item.getGoods_cover());

        helper.a(R.id.daohuo_tv);
    }
}
