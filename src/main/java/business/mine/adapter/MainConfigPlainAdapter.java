/*
 * Binds items the same way as MainConfigAdapter, on the same layout, except that the red marker is
 * hidden on every row. Items with id "0" show the bundled drawable icon_local_id, any other id
 * loads iconUrl with Glide, and the first row drops its top spacer.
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

public class MainConfigPlainAdapter extends BaseQuickAdapter<MineConfigItemEntity, BaseViewHolder> {

    public MainConfigPlainAdapter(List<MineConfigItemEntity> data) {
        super(R.layout.adapter_main_config_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineConfigItemEntity item) {
        TextView nameTextView = helper.getView(R.id.tv_main_config_name);
        TextView pointTextView = helper.getView(R.id.tv_main_config_description);
        ImageView logoImageView = helper.getView(R.id.iv_main_config_icon);
        ImageView redImageView = helper.getView(R.id.iv_main_config_red_icon);
        View topView = helper.getView(R.id.top_view);


        // The id must be non-null, since equals is called on it.
        if (item.id.equals("0")) {
            logoImageView.setImageResource(item.icon_local_id);
            redImageView.setVisibility(View.GONE);
        } else {
            Glide.with(getContext())
                    .load(item.iconUrl)
                    .into(logoImageView);
            // Unlike MainConfigAdapter, showRedIcon is never read, so the marker stays gone for
            // remote icons too.
            redImageView.setVisibility(View.GONE);
        }

        nameTextView.setText(item.title);
        pointTextView.setText(item.description);

        if (helper.getAdapterPosition() == 0) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }
}
