/*
 * Renders cart entries that can be bought, one BuyBean per row. The shared editMode field decides
 * which of two item flags drives the selection icon. setEditMode changes that field and calls
 * notifyDataSetChanged, so every visible row is rebound in the new mode. convert also chooses the
 * plus and minus icons by comparing the item's quantity with its stock.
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

public class ShopCartAvaliableAdapter extends BaseQuickAdapter<ShopCarListBean.GoodsListBean.BuyBean, BaseViewHolder> {
    /**
     * Mode 1 shows the buy selection from isIsselectBuy, and any other value shows the delete
     * selection from isIsdelete. The field is public, so writing it directly skips the refresh
     * that setEditMode performs.
     */
    public int editMode = 1;

    public ShopCartAvaliableAdapter(@Nullable List<ShopCarListBean.GoodsListBean.BuyBean> data) {
        super(R.layout.item_avaloable_shopcart_layout, data);
    }

    public void setEditMode(int mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, ShopCarListBean.GoodsListBean.BuyBean item) {
        helper.a(R.id.goods_name, item.getGoods_title());
        helper.a(R.id.number, item.getTotal() + "");
        helper.a(R.id.goods_classify, item.getSku_title());
        helper.a(R.id.single_price, "¥" + item.getPrice());

        ImageView imageView = helper.getView(R.id.pic_iv);
        ImageLoader.displayImage(mContext, imageView, item.getGoods_cover());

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

        // A quantity of 1 gets shop_sub_qian, and a quantity equal to stock gets shop_add_qian.
        // Every other quantity gets the _shen icons on both buttons. The test against 1 runs
        // first, so with a stock of 1 and a total of 1 only the minus icon switches.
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

        helper.a(R.id.select_iv);
        helper.a(R.id.reduce);
        helper.a(R.id.add_tv);
        helper.a(R.id.goods_classify);
        helper.a(R.id.pic_iv);
    }
}
