/*
 * Lists the user's owned props, each with a count, name and icon, with the final list item drawn
 * as an add tile instead. Child clicks on the use area and the add tile are registered with
 * BaseQuickAdapter so that the host can handle them.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.integral.IntegralmyPropModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PackBasketPropertyAdapter extends BaseQuickAdapter<IntegralmyPropModel.UserProductListBean, BaseViewHolder> {


    public PackBasketPropertyAdapter(@Nullable List<IntegralmyPropModel.UserProductListBean> data) {
        super(R.layout.packbasket_property_item, data);
        addChildClickViewIds(R.id.use_linear, R.id.useframe_add);
    }


    @Override
    protected void convert(BaseViewHolder helper, IntegralmyPropModel.UserProductListBean item) {
        // Compares the layout position with the last index. Example: with three items, position 2
        // shows the add tile, and that bean's count, name and icon are never shown.
        if (helper.getLayoutPosition()==getData().size()-1) {
            helper.setVisible(R.id.use_linear,false);
            helper.setVisible(R.id.useframe_add,true);
        } else {
            helper.setVisible(R.id.use_linear,true);
            helper.setVisible(R.id.useframe_add,false);
            // String concatenation turns the count into text before it is passed to setText.
            helper.setText(R.id.property_num, "" + item.getNumber());
            helper.setText(R.id.prop_name, "" + item.getName());
            ImageLoader.display(getContext(), (ImageView) helper.getView(R.id.Iv_userframe), item.getIcon());
        }
    }

}
