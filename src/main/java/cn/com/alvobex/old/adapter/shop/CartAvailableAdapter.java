/*
 * Binds each cart entry that can be checked out to a row showing its title, quantity, SKU title,
 * price prefixed by ¥ and cover image. It also sets the row's select icon and its plus and minus
 * icons. One adapter-wide mode value decides whether the select icon follows the entry's buy flag
 * or its delete flag. setEditMode changes that value and redraws every row. The plus and minus
 * icons depend on how the quantity compares with 1 and with the stock.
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
 * 购物车-可结算
 */

public class CartAvailableAdapter extends BaseQuickAdapter<ShopCarListBean.GoodsListBean.BuyBean, BaseViewHolder> {

    /**
     * convert reads the buy flag only when this is 1; any other value makes it read the delete
     * flag.
     */
    private int editMode = 1;           //1 结算  其他 编辑

    public CartAvailableAdapter(@Nullable List<ShopCarListBean.GoodsListBean.BuyBean> data) {
        super(R.layout.item_avaloable_shopcart_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarListBean.GoodsListBean.BuyBean item) {
        helper.setText(R.id.goods_name, item.getGoods_title());
        helper.setText(R.id.number, "" + item.getTotal());
        helper.setText(R.id.goods_classify, item.getSku_title());
        helper.setText(R.id.single_price, "¥" + item.getPrice());
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(), (ImageView) helper.getView(R.id.pic_iv), item.getGoods_cover());

        if (editMode == 1) {
            if (item.isIsselectBuy()) {
                helper.setImageResource(R.id.select_iv, R.drawable.shopcar_select);
            } else {
                helper.setImageResource(R.id.select_iv, R.drawable.shopcar_noselect);
            }
        } else {
            if (item.isIsdelete()) {
                helper.setImageResource(R.id.select_iv, R.drawable.shopcar_select);
            } else {
                helper.setImageResource(R.id.select_iv, R.drawable.shopcar_noselect);
            }
        }

        // Quantity 1 is tested before stock, so an entry with total 1 and stock 1 takes this first
        // branch and never reaches the stock branch.
        if (item.getTotal() == 1) {
            helper.setImageResource(R.id.add_tv, R.drawable.shop_add_shen);
            helper.setImageResource(R.id.reduce, R.drawable.shop_sub_qian);
        } else if (item.getTotal() == item.getStock()) {
            helper.setImageResource(R.id.add_tv, R.drawable.shop_add_qian);
            helper.setImageResource(R.id.reduce, R.drawable.shop_sub_shen);
        } else {
            helper.setImageResource(R.id.add_tv, R.drawable.shop_add_shen);
            helper.setImageResource(R.id.reduce, R.drawable.shop_sub_shen);
        }

    }


    /**
     * Every visible row's select icon depends on the mode, so the whole list is redrawn rather
     * than a single row.
     */
    public void setEditMode(int type) {
        editMode = type;
        notifyDataSetChanged();
    }

}
