/*
 * Binds each special topic on the shop home to a title and a banner image loaded from its special
 * URL.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ShopHomeTopicalAdapter extends BaseQuickAdapter<ShopHomeBean.SpecialBean,BaseViewHolder> {

    public ShopHomeTopicalAdapter(@Nullable List<ShopHomeBean.SpecialBean> data) {
        super(R.layout.item_shophome_topical_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopHomeBean.SpecialBean item) {
        helper.setText(R.id.goods_title,item.getName());
        // This reads the context through getContext(), where the neighbouring adapters use the
        // mContext field.
        ImageLoader.loadImage(getContext(), ((ImageView) helper.getView(R.id.topic_image_iv)),item.getSpecial_url());
    }
}
