/*
 * Shows one ordered good per row: title, price, quantity, cover image, a rounded spec chip, and a
 * refund button. Whether the button is shown and what it says depend on the order status from
 * ShopDetailStatesListener and on the good's remaining refundable count. Without a listener the
 * button stays hidden with empty text.
 */
package cn.com.alvobex.old.adapter.shop;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShopDetailGoodItemAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {
    /**
     * Optional. When null, the refund status check is skipped entirely.
     */
    ShopDetailStatesListener listener;

    public ShopDetailGoodItemAdapter(List<GoodBean> data) {
        super(R.layout.item_shop_detail_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodBean item) {
        helper.setText(R.id.good_name, item.getTitle());
        helper.setText(R.id.good_price, "¥ " + item.getGoods_price());
        helper.setText(R.id.good_num, "x" + item.getGoods_total());
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), ((ImageView) helper.getView(R.id.item_good_iv)), item.getCover());
        TextView applyRefund = helper.getView(R.id.apply_refund);
        // Hidden at the start of every bind, so a recycled row cannot keep a visible button from
        // an earlier good.
        applyRefund.setVisibility(View.GONE);
        String postfix = "";
        if (listener != null) {
            // Statuses 5 and 12 set the label "申请退款" and fall through into case 15, which sets
            // "申请退货". For example, status 12 with two units refundable shows "申请退款". Status 15
            // with nothing left keeps the text empty. Any other status leaves the button hidden
            // and empty.
            switch (listener.getRefundStatus()) {
                case 5:
                case 12:
                    //申请退款
                    postfix = "申请退款";
                    // falls through
                case 15:
                    // The button is styled and shown only while some quantity can still be
                    // refunded.
                    if (item.getCan_refund_num() > 0) {//退货剩余可退
                        // Because this is inside the count check, status 15 gets its label only
                        // when something can still be returned.
                        if (listener.getRefundStatus() == 15) {
                            postfix = "申请退货";
                        }
                        applyRefund.setTextColor(getContext().getResources().getColor(R.color.color_828282));
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shopdetail_gooditem_refund_border);
                        applyRefund.setPadding((int) getContext().getResources().getDimension(R.dimen.dyw_px_18),
                                (int) getContext().getResources().getDimension(R.dimen.dyw_px_9),
                                (int) getContext().getResources().getDimension(R.dimen.dyw_px_18),
                                (int) getContext().getResources().getDimension(R.dimen.dyw_px_9)
                        );
                        applyRefund.setBackground(drawable);
                        applyRefund.setVisibility(View.VISIBLE);
                    }
            }
        }
        // The text is set even when the button stays hidden.
        applyRefund.setText(postfix);
        //规格
        TextView type = helper.getView(R.id.type);
        type.setText(item.getNorms());
        // A new rounded drawable is built for the spec chip on every bind, with its radius from
        // dyw_px_15 and a fixed light fill.
        int color = Color.parseColor("#F3F1F1");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.dyw_px_15));//设置圆角半径
        type.setTextColor(getContext().getResources().getColor(R.color.color_828282));
        gradientDrawable.setColor(color);
        type.setBackground(gradientDrawable);
    }

    /**
     * Rows already bound keep their button state until they are bound again.
     */
    public void setStatesListener(ShopDetailStatesListener listener) {
        this.listener = listener;
    }

    /**
     * getRefundStatus is read at most twice per bind and must return the same value both times for
     * the label logic to hold.
     */
    public interface ShopDetailStatesListener {
        int getRefundStatus();
    }
}
