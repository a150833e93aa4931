/*
 * Supplies rows for a RecyclerView list of String items through BaseQuickAdapter, which inflates
 * the item_mine_area layout for each row and calls convert with that row's holder and item. In
 * convert, each of the row's child views is looked up by its id from the holder.
 */
package business.mine.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AreaAdapter(List<String> list) {
        super(R.layout.item_mine_area, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each getView call resolves a child of the row layout by id, and BaseQuickAdapter reuses
        // the holder across items as rows scroll.
        LinearLayout serviceLayout = helper.getView(R.id.item_my_service_layout);
        TextView nameTextView = helper.getView(R.id.tv_mine_name);
        TextView phoneTextView = helper.getView(R.id.tv_my_phone);
        TextView areaTextView = helper.getView(R.id.tv_my_area);
        ImageView defaultCheckImageView = helper.getView(R.id.iv_check_default);
        TextView defaultCheckTextView = helper.getView(R.id.tv_check_default);
        TextView editTextView = helper.getView(R.id.tv_area_edit);
        TextView delTextView = helper.getView(R.id.tv_area_del);
    }
}
