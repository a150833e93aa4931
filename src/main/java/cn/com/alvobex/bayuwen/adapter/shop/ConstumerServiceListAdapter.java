/*
 * Binds after-sales entries to rows showing the goods image, the after-sales number, the title,
 * the quantity, the specification, and a status line that joins the sales type and the status
 * name. Items are typed as Object, but only SalesListBean.ListBean entries are filled in. Any
 * other object leaves a recycled row showing what it held before.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.SalesListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import shared.app.lib.core.util.SpannableBuilder;

public class ConstumerServiceListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public ConstumerServiceListAdapter() {
        super(R.layout.item_shop_constumerservice_list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        if (item instanceof SalesListBean.ListBean){
            ImageLoader.loadImage(mContext,(ImageView) helper.getView(R.id.item_good_iv),((SalesListBean.ListBean) item).getMain_image());
            helper.setText(R.id.service_num,"售后单号："+((SalesListBean.ListBean) item).getOrder_sales_id());
            helper.setText(R.id.item_good_title,((SalesListBean.ListBean) item).getGoods_title());
            // The quantity follows "x " as returned; a total of 2 shows "x 2".
            helper.setText(R.id.item_good_num,"x "+((SalesListBean.ListBean) item).getTotal());
            ((TextView)helper.getView(R.id.item_good_type)).setText(((SalesListBean.ListBean) item).getGoods_norms());
            int color = ContextCompat.getColor(mContext, R.color.color_7c7c7c);
            // One particular status name switches the status color from gray to f08301.
            // getStatus_name must not return null, because equals is called on it.
            if (((SalesListBean.ListBean) item).getStatus_name().equals("待寄出")) {
                color = ContextCompat.getColor(mContext, R.color.f08301);
            }
            // The sales type and the status name are joined by one space, so "A" and "B" give "A
            // B". The chosen color is set through SpannableBuilder before the text goes into the
            // status view.
            SpannableBuilder.from(((SalesListBean.ListBean) item).getSales_type_name())
                    .append((CharSequence) " ").append((CharSequence) ((SalesListBean.ListBean) item).getStatus_name())
                    .setForegroundColor(color)
                    .into((TextView)helper.getView(R.id.status));
        }
    }
}
