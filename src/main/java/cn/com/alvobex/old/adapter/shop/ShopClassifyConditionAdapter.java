/*
 * Shows filter conditions in two row types chosen by the bean's item type. Type 0 is a condition
 * chip, highlighted when selected and sized to one fifth of the screen width. Type 1 is a fixed
 * cell reading "更多". Both layouts share the view id names condition_name and condition_name1 for
 * their text.
 */
package cn.com.alvobex.old.adapter.shop;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopIndexCategoryBean;
import cn.com.alvobex.old.util.AppHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShopClassifyConditionAdapter extends BaseMultiItemQuickAdapter<ShopIndexCategoryBean, BaseViewHolder> {
    public ShopClassifyConditionAdapter(@Nullable List<ShopIndexCategoryBean> data) {
        super(data);
        addItemType(0, R.layout.item_classify_detail_condition_layout);
        addItemType(1, R.layout.item_classify_detail_condition_layout1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopIndexCategoryBean item) {
        // Branches on the view type registered for the item, 0 or 1.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.condition_name, item.getName());
            if (item.isSelect()) {
                helper.setBackgroundResource(R.id.condition_name, R.drawable.btn_00a5a8_24px_bg);
                helper.setTextColor(R.id.condition_name, getContext().getResources().getColor(R.color.white));
            } else {
                // Resource 0 removes the background, so a recycled chip loses the selected
                // highlight.
                helper.setBackgroundResource(R.id.condition_name, 0);
                helper.setTextColor(R.id.condition_name, getContext().getResources().getColor(R.color.gray_dark));
            }
            // The context is cast to Activity, so this adapter must be created with an Activity
            // context.
            int screenWidth = AppHelper.getScreenMetric(((Activity) getContext()), 1);
            //切成5等份
            screenWidth = screenWidth/5;
            // For example, 1080 divided by 5 gives chips 216 pixels wide, with height wrapping the
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            helper.itemView.setLayoutParams(params);
        } else {
            helper.setText(R.id.condition_name1, "更多");
        }
    }
}
