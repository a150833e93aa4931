/*
 * Builds and shows a full-screen dialog as soon as it is constructed, so callers only need to
 * create it. The dialog splits an order's payment into the original price, five minus-prefixed
 * deductions and the final amount due. Each amount is read from the order detail as hundredths,
 * divided by 100.0 and formatted by CommonUtil2.formatMoney. The close view cancels the dialog.
 */
package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.old.util.CommonUtil2;

public class PayDetailDialog {
    private Context context;
    private Dialog dialog;

    private Window window;


    private TextView
            priceOriginal,
            limitDiscount,
            couponDiscount,
            promotionDiscount,
            groupBuyDiscount,
            assetsPrice,
            amountPrice;

    private OrderModel.OrderDetailModel orderDetail;

    public PayDetailDialog(Context context, OrderModel.OrderDetailModel orderDetail) {
        this.context = context;
        this.orderDetail = orderDetail;
        initDialog();
    }

    private void initDialog() {
        // The whole dialog is set up here from the constructor; all view fields are filled before
        // the constructor returns.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.show();
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        // Views are looked up through the window only after this content layout is set, so the
        // lookups below depend on this line coming first.
        window.setContentView(R.layout.dialog_pay_detail);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        priceOriginal = window.findViewById(R.id.pay_d_price1);
        limitDiscount = window.findViewById(R.id.pay_d_price2);
        couponDiscount = window.findViewById(R.id.pay_d_price3);
        promotionDiscount = window.findViewById(R.id.pay_d_price4);
        groupBuyDiscount = window.findViewById(R.id.pay_d_price5);
        assetsPrice = window.findViewById(R.id.pay_d_price6);
        amountPrice = window.findViewById(R.id.pay_d_price7);

        // Example: an origin price of 1999 becomes 19.99 before formatting, and is shown as "￥"
        // followed by the formatted value.
        priceOriginal.setText("￥" + CommonUtil2.formatMoney(orderDetail.getOriginPrice() / 100.0));
        limitDiscount.setText("-￥" + CommonUtil2.formatMoney(orderDetail.getLimitDiscount() / 100.0));
        couponDiscount.setText("-￥" + CommonUtil2.formatMoney(orderDetail.getCouponDiscount() / 100.0));
        promotionDiscount.setText("-￥" + CommonUtil2.formatMoney(orderDetail.getPromotionDiscount() / 100.0));
        groupBuyDiscount.setText("-￥" + CommonUtil2.formatMoney(orderDetail.getGroupBuyDiscount() / 100.0));
        assetsPrice.setText("-￥" + CommonUtil2.formatMoney(orderDetail.getAssets() / 100.0));
        // The amount due is read straight from getAmount, not added up from the lines above.
        amountPrice.setText("需支付：￥" + CommonUtil2.formatMoney(orderDetail.getAmount() / 100.0));

        window.findViewById(R.id.pay_d_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

}
