/*
 * Binds the goods lines of an order confirmation: name, SKU parameter title, unit price with a yen
 * sign, quantity with an "x" prefix and the main image. Values are shown as the bean returns them.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ConfirmCarGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class PayShopListAdapter extends BaseQuickAdapter<ConfirmCarGoodsBean.GoodBean, BaseViewHolder> {
    public PayShopListAdapter(@Nullable List<ConfirmCarGoodsBean.GoodBean> data) {
        super(R.layout.item_pay_shoplist_item, data);
    }
    @Override
    public void convert(BaseViewHolder helper, ConfirmCarGoodsBean.GoodBean item) {
        helper.setText(R.id.goods_name,item.getName());
        // The SKU parameter title fills the goods_classify field, so the spec text shown comes
        // from the bean already formatted.
        helper.setText(R.id.goods_classify,item.getGoods_sku_params_title());
        helper.setText(R.id.single_price,"¥"+item.getGoods_price());
        helper.setText(R.id.order_num,"x"+item.getGoods_total());
        ImageLoader.loadImage(mContext,(ImageView)helper.getView(R.id.pic_iv),item.getMain_image());//商品图片
    }
}
