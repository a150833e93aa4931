/*
 * Lists fee-detail lines, passing each PriceDetailBean's title and content with the ids
 * item_shop_cost_title and item_shop_cost_price. The caller chooses the row layout, so that layout
 * must contain both ids.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.PriceDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 费用明细适配
 */

public class ShopCostAdapter extends BaseQuickAdapter<PriceDetailBean, BaseViewHolder> {
    public ShopCostAdapter(int layoutResId, @Nullable List<PriceDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PriceDetailBean item) {
        helper.a(R.id.item_shop_cost_title, item.getTitle());
        helper.a(R.id.item_shop_cost_price, item.getContent());
    }
}
