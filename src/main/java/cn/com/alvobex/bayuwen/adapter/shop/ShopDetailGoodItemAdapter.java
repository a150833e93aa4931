/*
 * Binds each good in an order to a row showing title, price, quantity, cover, spec tag and a
 * refund button. A listener set from outside supplies one order-level status, which is read on
 * every bind. The button's text and visibility come from that status combined with the good's
 * refundable count. Taps on the button reach the host through the adapter's child-click mechanism.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

public class ShopDetailGoodItemAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {
    /**
     * When this is null, no status is read and every row's refund button stays hidden with empty
     * text.
     */
    public RefundStatusListener refundListener;

    public ShopDetailGoodItemAdapter(List<GoodBean> data) {
        super(R.layout.item_shop_detail_good, data);
    }
    public RefundStatusListener getRefundListener() {
        return refundListener;
    }

    /**
     * 订单中每个商品退款状态
     */
    public void setRefundListener(RefundStatusListener refundListener) {
        this.refundListener = refundListener;
    }
    @Override
    public void convert(BaseViewHolder helper, GoodBean data) {
        helper.setText(R.id.good_name, data.getTitle());
        // Values are concatenated unformatted. A price of 39.9 and a total of 2 show "¥ 39.9" and
        // "x2".
        helper.setText(R.id.good_price, "¥ " + data.getGoods_price());
        helper.setText(R.id.good_num, "x" + data.getGoods_total());
        ImageView img = (ImageView) helper.getView(R.id.item_good_iv);
        ImageLoader.loadImage(mContext,img,data.getCover());
        //判断退款退货按钮状态
        TextView applyRefundTv = (TextView) helper.getView(R.id.apply_refund);
        // Hiding the button first resets reused rows, so only a status and count that qualify make
        // it visible again.
        applyRefundTv.setVisibility(View.GONE);
        String applyRefundStr = "";
        if (refundListener != null) {
            switch (refundListener.getStatus()) {
                // Cases 5 and 12 have no break, so they set the refund text and fall into the
                // shared case 15 block. Any other status leaves the button hidden and its text
                // empty.
                case 5:
                case 12:
                    //申请退款    有可申请退款的才显示
                    applyRefundStr = "申请退款";
                case 15:
                    //申请退货   有可申请退货的才显示
                    if (data.getCan_refund_num()>0) {
                        applyRefundStr = refundListener.getStatus()==15 ? "申请退货" : applyRefundStr;
                        applyRefundTv.setTextColor(mContext.getResources().getColor(R.color.color_828282));
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shopdetail_gooditem_refund_border);
                        applyRefundTv.setPadding((int) mContext.getResources().getDimension(R.dimen.dyw_px_18),
                                (int) mContext.getResources().getDimension(R.dimen.dyw_px_9),
                                (int) mContext.getResources().getDimension(R.dimen.dyw_px_18),
                                (int) mContext.getResources().getDimension(R.dimen.dyw_px_9));
                        applyRefundTv.setBackground(drawable);
                        applyRefundTv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        applyRefundTv.setText(applyRefundStr);
        TextView type=(TextView)helper.getView(R.id.type);
        type.setText(data.getNorms());

        String bg = "#F3F1F1";
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mContext.getResources().getDimension(R.dimen.dyw_px_15));
        type.setTextColor(mContext.getResources().getColor(R.color.color_828282));
        drawable.setColor(Color.parseColor(bg));
        type.setBackground(drawable);
        // Registers apply_refund as a child click view, so the host's child-click listener
        // receives taps on the button.
        helper.addOnClickListener(R.id.apply_refund);
    }

    /**
     * Supplies the order status that convert switches on. It is queried once per bound row, so it
     * should return the same value for every row of one order.
     */
    public interface RefundStatusListener {
        int getStatus();
    }
}
