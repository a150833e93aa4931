/*
 * Shows after-sales orders. Items are typed as Object, and only SalesListBean.ListBean is drawn:
 * its image, after-sales number, title, quantity and spec, plus a status line. Any other object
 * leaves the row's views as they were. The status line is built with TextSpans from the sales type
 * and the status name. The color passed to it stays gray unless the status name is exactly "待寄出".
 */
package cn.com.alvobex.old.adapter.shop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.shop.SalesListBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.TextSpans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShopServiceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public ShopServiceAdapter() {
        super(R.layout.item_shop_constumerservice_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof SalesListBean.ListBean) {
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), ((ImageView) helper.getView(R.id.item_good_iv)), ((SalesListBean.ListBean) item).getMain_image());
            // Prefixes the after-sales id with its label, for example "售后单号：123".
            helper.setText(R.id.service_num, "售后单号：" + ((SalesListBean.ListBean) item).getOrder_sales_id());
            helper.setText(R.id.item_good_title, ((SalesListBean.ListBean) item).getGoods_title());
            helper.setText(R.id.item_good_num, "x " + ((SalesListBean.ListBean) item).getTotal());
            ((TextView) helper.getView(R.id.item_good_type)).setText(((SalesListBean.ListBean) item).getGoods_norms());
            int colorGray = ContextCompat.getColor(getContext(), R.color.color_7c7c7c);
            int colorPending = colorGray;
            // The string comparison is exact, so any other status, including a near match, keeps
            // the gray color.
            if (((SalesListBean.ListBean) item).getStatus_name().equals("待寄出"))colorPending = ContextCompat.getColor(getContext(), R.color.f08301);
            // The text is the sales type, a space, then the status name. colorPending is set after
            // the status text is added and then written into the status view.
            TextSpans.SpanBuilder spanBuilder = TextSpans.from(((SalesListBean.ListBean) item).getSales_type_name());
            spanBuilder.setText(" ");
            spanBuilder.setText(((SalesListBean.ListBean) item).getStatus_name());
            spanBuilder.setForegroundColor(colorPending);
            spanBuilder.setInto(((TextView) helper.getView(R.id.status)));
        }
    }
}
