/*
 * Binds MineConfigItemEntity items to the adapter_main_config_view row, which holds an icon, a
 * title, a description, an optional red marker and a top spacer. Items with id "0" use a bundled
 * drawable, and any other item loads its icon from iconUrl with Glide. The spacer is hidden only
 * on the first row.
 */
package business.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import business.mine.R;
import business.mine.data.model.MineConfigItemEntity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MainConfigAdapter extends BaseQuickAdapter<MineConfigItemEntity, BaseViewHolder> {

    public MainConfigAdapter(List<MineConfigItemEntity> data) {
        super(R.layout.adapter_main_config_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineConfigItemEntity item) {
        TextView nameTextView = helper.getView(R.id.tv_main_config_name);
        TextView pointTextView = helper.getView(R.id.tv_main_config_description);
        ImageView logoImageView = helper.getView(R.id.iv_main_config_icon);
        ImageView redImageView = helper.getView(R.id.iv_main_config_red_icon);
        View topView = helper.getView(R.id.top_view);


        // The id must be non-null because equals is called on it; for "0" the red marker is hidden
        // whatever showRedIcon holds.
        if (item.id.equals("0")) {
            logoImageView.setImageResource(item.icon_local_id);
            redImageView.setVisibility(View.GONE);
        } else {
            Glide.with(getContext())
                    .load(item.iconUrl)
                    .into(logoImageView);
            redImageView.setVisibility(item.showRedIcon ? View.VISIBLE : View.GONE);
        }

        nameTextView.setText(item.title);
        pointTextView.setText(item.description);

        // Rows are recycled, so both branches set visibility explicitly; a holder with no position
        // yet (-1) shows the spacer.
        if (helper.getAdapterPosition() == 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }
}
