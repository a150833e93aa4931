/*
 * Lists the user's owned avatar frames, drawing the last item of the list as an add tile instead
 * of a frame. Child clicks on the use area and the add tile are registered with BaseQuickAdapter,
 * so the host receives them through its child click listener. A use status of "1" marks the frame
 * currently in use and switches the name color.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.integral.IntegralmyPropModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PackBasketHeadFrameAdapter extends BaseQuickAdapter<IntegralmyPropModel.UserProductListBean, BaseViewHolder> {

    public PackBasketHeadFrameAdapter(@Nullable List<IntegralmyPropModel.UserProductListBean> data) {
        super(R.layout.packbasket_headframe_item, data);
        // Only views registered here report child clicks to the listener set on the adapter.
        addChildClickViewIds(R.id.use_linear, R.id.useframe_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralmyPropModel.UserProductListBean item) {
        helper.getLayoutPosition();
        // The last position shows only the add tile, so the name and icon of the last bean in the
        // list are never displayed. Example: with four items, position 3 is the add tile.
        if (helper.getAdapterPosition()==getData().size()-1) {
            helper.setVisible(R.id.use_linear,false);
            helper.setVisible(R.id.useframe_add,true);
        } else {
            helper.setVisible(R.id.use_linear,true);
            helper.setVisible(R.id.useframe_add,false);
            helper.setText(R.id.frame_name, "" + item.getName());
            ImageLoader.display(getContext(), (ImageView) helper.getView(R.id.Iv_userframe), item.getIcon());
        }
        // With a null status neither the in-use label nor the name color is changed, so a recycled
        // view keeps its previous state.
        if (item.getUse_student_status()!=null ){
            if (item.getUse_student_status().equals("1")){
                helper.setVisible(R.id.useing_tv,true);
                helper.setTextColor(R.id.frame_name,getContext().getResources().getColor(R.color.useing));
            }else {
                helper.setVisible(R.id.useing_tv,false);
                helper.setTextColor(R.id.frame_name,getContext().getResources().getColor(R.color.nouseing));
            }
        }
    }
}
