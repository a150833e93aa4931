/*
 * Loads each image URL string in the list into the row's ImageView through GlideImageLoader.
 * DeliverPackageAdapter uses it for a package's goods images.
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class LogisticsPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The list is handed to the base adapter as its data and may be null.
     */
    public LogisticsPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_view_logistics_pic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), ((ImageView) helper.getView(R.id.logistic_pic)), item);
    }
}
