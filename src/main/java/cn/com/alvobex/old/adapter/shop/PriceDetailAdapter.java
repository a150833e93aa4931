/*
 * Binds price breakdown entries to rows showing a title and its amount text. The caller chooses
 * the layout, which must contain the item_shop_cost_title and item_shop_cost_price views.
 */
package cn.com.alvobex.old.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.PriceDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PriceDetailAdapter extends BaseQuickAdapter<PriceDetailBean,BaseViewHolder> {
    public PriceDetailAdapter(int layoutResId, @Nullable List<PriceDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceDetailBean item) {
        helper.setText(R.id.item_shop_cost_title,item.getTitle());
        helper.setText(R.id.item_shop_cost_price,item.getContent());
    }
}
