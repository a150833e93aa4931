/*
 * Binds each purchasable 诸葛文 package to its row: the name, the price with a yuan sign, and the
 * icon loaded through ImageLoader. Clicks on the row areas are left to the owning screen.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.MallZgwGoodListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 可购买的诸葛文：数量与价格，点整行或购买按钮购买。
 */
public class MallZgwAdapter extends BaseQuickAdapter<MallZgwGoodListModel, BaseViewHolder> {

    public MallZgwAdapter(@Nullable List<MallZgwGoodListModel> data) {
        super(R.layout.item_mall_zgw, data);
        // Registers both areas for item-child clicks. The owning screen must set an item-child
        // click listener and handle either id, because a plain item click listener does not fire
        // for these views.
        addChildClickViewIds(R.id.relayout, R.id.relayout1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallZgwGoodListModel item) {
        helper.setText(R.id.mall_zgw_name, item.getName());
        // The price is printed as the getter returns it, so a price of 6 shows as "¥6".
        helper.setText(R.id.mall_zgw_price, "¥" + item.getPrice());
        ImageLoader.display(getContext(), (ImageView) helper.getView(R.id.mall_zgw_icon), item.getIcon());
    }
}
