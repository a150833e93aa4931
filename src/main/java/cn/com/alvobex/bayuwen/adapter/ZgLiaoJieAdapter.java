/*
 * Binds each understand entry to a row showing its title, its description and an image loaded
 * through ImageLoader.load.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.ZgxtHomeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ZgLiaoJieAdapter extends BaseQuickAdapter<ZgxtHomeModel.UnderstandBean, BaseViewHolder> {


    public ZgLiaoJieAdapter(@Nullable List<ZgxtHomeModel.UnderstandBean> data) {
        super(R.layout.item_zg_liaojie_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ZgxtHomeModel.UnderstandBean item) {
        helper.setText(R.id.titile, item.getTitle());
        helper.setText(R.id.course_name, item.getDesc());
        // The ids titile and imgage_iv are used exactly as declared in the layout; the image loads
        // with the adapter's context.
        ImageView iv = helper.getView(R.id.imgage_iv);
        ImageLoader.load(getContext(), iv, item.getImg());
    }
}
