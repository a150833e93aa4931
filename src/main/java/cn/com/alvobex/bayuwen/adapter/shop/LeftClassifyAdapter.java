/*
 * Binds the left category column and highlights the row whose id matches selectedId: white
 * background, visible indicator line and accent text, while other rows get the default background,
 * a hidden line and dark gray text. A change of selection goes through setSelectedId, which
 * rebinds every row so the old highlight is cleared.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.shop.ShopClassifyChildBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LeftClassifyAdapter extends BaseQuickAdapter<ShopClassifyChildBean, BaseViewHolder> {

    //选中的分类id
    public int selectedId;

    public LeftClassifyAdapter(@Nullable List<ShopClassifyChildBean> data) {
        super(R.layout.item_left_classify_layout, data);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the previously selected row also loses its
     * highlight; writing the public field directly skips this refresh. Until this is called the
     * field is 0, so any item with id 0 shows as selected.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, ShopClassifyChildBean item) {
        helper.setText(R.id.left_name,item.getName());
        // Matching is by category id, not position, so the highlight follows the item if the list
        // is reordered.
        if(selectedId == item.getId()){
            helper.setBackgroundColor(R.id.left_linear,mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.left_line,true);
            helper.setTextColor(R.id.left_name,mContext.getResources().getColor(R.color.color_00a5a8));
        }else {
            helper.setBackgroundColor(R.id.left_linear,mContext.getResources().getColor(R.color.topbackground));
            helper.setVisible(R.id.left_line,false);
            helper.setTextColor(R.id.left_name,mContext.getResources().getColor(R.color.gray_dark));
        }
    }
}
