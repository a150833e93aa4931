/*
 * Shows a list of image URL strings. Each URL is loaded into the pic view of an
 * item_in_class_status row through Glide with the default placeholder.
 */
package cn.com.alvobex.old.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class InClassStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public InClassStatusAdapter(List<String> data){
        super(R.layout.item_in_class_status,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string item itself is the image URL, and no other view in the row is bound.
        GlideImageLoader.loadWithDefaultPlaceholder(getContext(),(AppCompatImageView)helper.getView(R.id.pic),item);
    }
}
