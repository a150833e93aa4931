/*
 * Shows CommonImageEntity items in the item_mine_service row, with one icon and one title for each
 * item.
 */
package business.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import business.mine.R;
import business.mine.data.model.CommonImageEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<CommonImageEntity, BaseViewHolder> {

    public ServiceAdapter(List<CommonImageEntity> list) {
        super(R.layout.item_mine_service, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonImageEntity item) {
        TextView serverNameTextView = helper.getView(R.id.tv_server_name);
        ImageView serverImageView = helper.getView(R.id.iv_server_image);
        // The icon is applied as the view's background from a resource id rather than as its image
        // source, so the drawable is stretched to the view's bounds.
        serverImageView.setBackgroundResource(item.getIconResId());
        serverNameTextView.setText(item.getTitle());
    }
}
