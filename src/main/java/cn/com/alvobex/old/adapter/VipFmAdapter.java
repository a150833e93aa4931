/*
 * Shows VIP area entries through BaseQuickAdapter, using a layout id the caller passes in. Each
 * row's image and name are sized so that four items fit across containerWidth. A free-audition
 * icon is shown for every item when auditionMode is 1; otherwise its visibility follows each
 * item's fm_type.
 */
package cn.com.alvobex.old.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VipFmAdapter extends BaseQuickAdapter<VipAreaModel, BaseViewHolder> {

    /**
     * Defaults to 0; in that case the icon's visibility follows each item's fm_type.
     */
    private int auditionMode;
    /**
     * The width in pixels that four items and their spacing must share.
     */
    private int containerWidth;

    public VipFmAdapter(int layoutResId, int containerWidth, @Nullable List<VipAreaModel> data) {
        super(layoutResId, data);
        this.containerWidth = containerWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipAreaModel item) {
        RoundAngleImageView imageView = helper.getView(R.id.item_vip_fm_iv);
        // The width is (containerWidth − 2 × outer margin − 3 × gap) / 4. For example, with a 20
        // px margin, a 10 px gap and a 1000 px container, it is (1000 − 40 − 30) / 4 = 232 px. The
        // height comes from a fixed dimension.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // four items per row across the container width
        int widthPx = (containerWidth - ResourceUtils.getDimen(R.dimen.dyw_px_30)* 2 - ResourceUtils.getDimen(R.dimen.dyw_px_25) * 3) / 4;
        int heightPx = ResourceUtils.getDimen(R.dimen.dyw_px_206);
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        imageView.setLayoutParams(layoutParams);
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), helper.getView(R.id.item_vip_fm_iv), item.getPic());
        // In mode 1 the icon is shown on every item. Otherwise fm_type 0 shows it, fm_type 1 hides
        // it, and any other value leaves it as it was.
        if (auditionMode == 1) {
            helper.setGone(R.id.free_audition_iv, false);
        } else {
            switch (item.getFm_type()){
                case 0:
                    helper.setGone(R.id.free_audition_iv, false);
                    break;
                case 1:
                    helper.setGone(R.id.free_audition_iv, true);
                    break;
            }
        }
        TextView textView = helper.getView(R.id.item_vip_fm_name);
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // The name gets the same width as the image so the text lines up under it.
        textParams.width = (containerWidth - ResourceUtils.getDimen(R.dimen.dyw_px_30)* 2 - ResourceUtils.getDimen(R.dimen.dyw_px_25) * 3) / 4;
        textView.setLayoutParams(textParams);
        helper.setText(R.id.item_vip_fm_name, item.getTname());
    }

    /**
     * Only rows bound after this call use the new mode; the caller must refresh the list to redraw
     * rows already shown.
     */
    public void setAuditionMode(int auditionMode) {
        this.auditionMode = auditionMode;
    }
}
