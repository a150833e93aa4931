/*
 * Binds each elegant-item product to the shared product row: its name, its price in 文, the
 * activity tag and the icon loaded through ImageLoader. The state label never offers an action.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.integral.IntegralPropListModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 雅物：名称、现价（文）、活动标签。
 */
public class MallElegantAdapter extends BaseQuickAdapter<IntegralPropListModel.ProductListBean, BaseViewHolder> {

    public MallElegantAdapter(@Nullable List<IntegralPropListModel.ProductListBean> data) {
        super(R.layout.item_mall_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralPropListModel.ProductListBean item) {
        helper.setText(R.id.mall_item_name, item.getName());
        helper.setText(R.id.mall_item_price, item.getPay_price() + "文");
        // The tag is visible only when is_activity is exactly 1. Its text is set either way, so a
        // hidden tag still holds the activity name.
        helper.setVisible(R.id.mall_item_tag, item.getIs_activity() == 1);
        helper.setText(R.id.mall_item_tag, item.getActivity_name());
        ImageLoader.display(getContext(), (ImageView) helper.getView(R.id.mall_item_icon), item.getIcon());
        // The state label is always the fixed text 敬请期待 (coming soon). The head-frame and prop
        // adapters put an exchange action here instead.
        helper.setText(R.id.mall_item_state, "敬请期待");
    }
}
