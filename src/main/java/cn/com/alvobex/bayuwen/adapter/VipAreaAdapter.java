/*
 * Lays out VIP FM items as tiles four to a row. convert sizes the cover image and the name label
 * to a quarter of the width left after two outer margins and three gaps, then loads the cover. It
 * also shows or hides the top-left free-audition icon. containerWidth is fixed at construction,
 * freeMode is set separately, and both are read on every bind.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

/**
 *         vip fm
 */
public class VipAreaAdapter extends BaseQuickAdapter<VipAreaModel, BaseViewHolder> {
    public int containerWidth;
    /**
     * Stays 0 until setFreeMode is called; any value other than 1 lets each item's fm_type decide
     * the icon.
     */
    public int freeMode;

    public VipAreaAdapter(int layoutResId, int containerWidth, @Nullable List<VipAreaModel> data) {
        super(layoutResId, data);
        this.containerWidth = containerWidth;
    }

    /**
     * Does not rebind existing rows, so callers must notify the adapter for visible rows to
     * change.
     */
    public void setFreeMode(int freeMode) {
        this.freeMode=freeMode;
    }

    @Override
    public void convert(BaseViewHolder helper, VipAreaModel item) {
        RoundAngleImageView roundAngleImageView = helper.getView(R.id.item_vip_fm_iv);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) roundAngleImageView.getLayoutParams();
        // For example, with containerWidth 1080 and the two dimensions at 30 and 25 pixels, (1080
        // - 60 - 75) / 4 = 236 after integer division. The cover's parent must be a FrameLayout or
        // the cast above throws.
        params.width = (containerWidth - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_30) * 2 - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_25) * 3) / 4;
        // The height is a fixed dimension, so only the width follows the container.
        params.height = ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_206);
        roundAngleImageView.setLayoutParams(params);
        ImageLoader.loadImage(getContext(), (ImageView) helper.getView(R.id.item_vip_fm_iv), item.getPic());

        //freeMode 为 1 时隐藏左上角的图标
        if (freeMode == 1) {
            helper.setVisible(R.id.free_audition_iv, false);
        } else {
            // Only fm_type 0 and 1 are handled. Any other value leaves the icon as this row's last
            // binding set it.
            switch (item.getFm_type()) {
                case 0://免费
                    helper.setVisible(R.id.free_audition_iv, true);
                    break;
                case 1: //vip专享
                    //隐藏左上角的icon
                    helper.setVisible(R.id.free_audition_iv, false);
                    break;
            }
        }

        TextView tv = helper.getView(R.id.item_vip_fm_name);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv.getLayoutParams();
        // Uses the same formula as the cover, so the name is exactly as wide as the image above
        // it.
        layoutParams.width = (containerWidth - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_30) * 2 - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_25) * 3) / 4;
        tv.setLayoutParams(layoutParams);
        tv.setText(item.getTname());

    }

}
