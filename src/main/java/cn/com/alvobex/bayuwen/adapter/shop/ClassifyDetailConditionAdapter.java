/*
 * Binds ShopIndexCategoryBean entries as filter conditions using two row layouts picked by item
 * type. Type 0 shows the category name, highlighted or plain according to isSelect, in a
 * fixed-width cell. Type 1 shows a fixed label. Because styling comes only from isSelect, a caller
 * changes a row's look by toggling that flag and rebinding.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.app.Activity;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopIndexCategoryBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.util.CacheDirUtils;

import java.util.List;

public class ClassifyDetailConditionAdapter extends BaseMultiItemQuickAdapter<ShopIndexCategoryBean, BaseViewHolder> {
    public ClassifyDetailConditionAdapter(@Nullable List<ShopIndexCategoryBean> data) {
        super(data);
        // The bean's item type picks the layout, and only the values 0 and 1 are registered here.
        addItemType(0, R.layout.item_classify_detail_condition_layout);
        addItemType(1, R.layout.item_classify_detail_condition_layout1);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopIndexCategoryBean item) {

        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight of the category it showed before.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.condition_name, item.getName());
            if (item.isSelect()) {
                helper.setBackgroundRes(R.id.condition_name, R.drawable.btn_00a5a8_24px_bg);
                helper.setTextColor(R.id.condition_name, mContext.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.condition_name, 0);
                helper.setTextColor(R.id.condition_name, mContext.getResources().getColor(R.color.gray_dark));
            }
            // Each type-0 cell is one fifth of what CacheDirUtils.getScreenSize returns for
            // argument 1; for example, 1080 gives 216-pixel cells. mContext must be an Activity,
            // or the cast fails.
            int width = CacheDirUtils.getScreenSize((Activity) mContext, 1) / 5;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            helper.itemView.setLayoutParams(layoutParams);
        } else
            helper.setText(R.id.condition_name1, "更多");

        helper.a(R.id.condition_name);
        helper.a(R.id.condition_name1);
    }
}
