/*
 * Draws the left column of category names and marks the one whose id equals selectedId. That row
 * gets a white background, a visible indicator line and the color_00a5a8 text color; every other
 * row gets the topbackground color, a hidden line and gray text.
 */
package cn.com.alvobex.old.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.ShopClassifyChildBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LeftClassifyAdapter extends BaseQuickAdapter<ShopClassifyChildBean, BaseViewHolder> {
    /**
     * Starts at 0, so before setSelectedId is called, any category whose id is 0 shows as
     * selected.
     */
    private int selectedId;

    public LeftClassifyAdapter(@Nullable List<ShopClassifyChildBean> data) {
        super(R.layout.item_left_classify_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopClassifyChildBean item) {
        helper.setText(R.id.left_name, item.getName());
        // Ids are compared, not positions, so the highlight follows the category even if the list
        // order changes.
        if (selectedId == item.getId()) {
            helper.setBackgroundColor(R.id.left_linear, getContext().getResources().getColor(R.color.white));
            helper.setVisible(R.id.left_line, true);
            helper.setTextColor(R.id.left_name, getContext().getResources().getColor(R.color.color_00a5a8));

        } else {
            helper.setBackgroundColor(R.id.left_linear, getContext().getResources().getColor(R.color.topbackground));
            helper.setVisible(R.id.left_line, false);
            helper.setTextColor(R.id.left_name, getContext().getResources().getColor(R.color.gray_dark));

        }
    }

    /**
     * Redraws the whole list, because both the old and the new selected rows have to change look.
     */
    public void setSelectedId(int id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }
}
