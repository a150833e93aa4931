/*
 * Binds XuankeHomeModel.MidIntroBean entries to item_deliver_goods rows, putting each entry's name
 * into deliver_address_tv.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DeliverGoodsPopAdapter extends BaseQuickAdapter<XuankeHomeModel.MidIntroBean, BaseViewHolder> {

    public DeliverGoodsPopAdapter(@Nullable List<XuankeHomeModel.MidIntroBean> data) {
        super(R.layout.item_deliver_goods, data);
    }

    @Override
    public void convert(BaseViewHolder helper, XuankeHomeModel.MidIntroBean item) {

        // Only this text is set, so every other view in the row keeps its inflated state.
        helper.setText(R.id.deliver_address_tv,item.getName());

    }
}
