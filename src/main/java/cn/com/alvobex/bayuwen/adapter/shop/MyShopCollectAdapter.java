/*
 * Binds the rows of a saved-goods list with the name, the price prefixed by a yen sign and the
 * main image. The delete button and the picture are registered for child clicks, so the host
 * handles removal and opening through the adapter's child-click listener.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class MyShopCollectAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {
    public MyShopCollectAdapter(@Nullable List<GoodBean> data) {
        super(R.layout.item_my_shop_collect_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodBean item) {
        // Both ids are registered again on every bind because rows are reused; the host's
        // child-click callback receives the tapped view and the position.
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.pic_iv);
        helper.setText(R.id.goods_name,item.getName());
        helper.setText(R.id.single_price,"¥"+item.getPrice());
        ImageLoader.displayImage(mContext,(ImageView)helper.getView(R.id.pic_iv),item.getMain_image());//商品图片
    }
}
