/*
 * Binds prop rows: the name, the pay price with the 文 suffix appended, and an icon loaded through
 * ImageLoader.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.SignSheetModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SignHotChargeAdapter extends BaseQuickAdapter<SignSheetModel.PropListBean, BaseViewHolder> {

    public SignHotChargeAdapter(@Nullable List<SignSheetModel.PropListBean> data) {
        super(R.layout.item_sign_hotchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignSheetModel.PropListBean item) {
        helper.setText(R.id.prop_name,item.getName());

        helper.setText(R.id.hotchange_zgw,item.getPay_price()+"文");

        ImageLoader.display(getContext(),(ImageView) helper.getView(R.id.hotchange_iv),item.getIcon());

        // The discount badge appears, with the activity name, only when is_activity is non-zero.
        // Both branches set visibility, so a recycled row does not keep a badge from an earlier
        // item.
        if(item.getIs_activity()==0){
            helper.getView(R.id.dazhe_relay).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.dazhe_relay).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_dazhe,item.getActivity_name());
        }


    }
}
