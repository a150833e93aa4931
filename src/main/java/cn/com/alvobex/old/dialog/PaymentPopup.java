/*
 * Builds and shows, at the bottom of the screen, a popup where the user picks one of two payment
 * methods and confirms. Each icon swaps the selected and unselected images and stores its code in
 * selectedPayMethod: 1 for zhifubaoPayIcon and 2 for weixinPayIcon, with 2 as the default. The pay
 * button passes the current code to the PaymentCallback and then dismisses the popup. All showing
 * and dismissing goes through the inner popupWindow field.
 */
package cn.com.alvobex.old.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;

public class PaymentPopup extends PopupWindow {

    private PopupWindow popupWindow;
    private View rootView;
    private Context context;

    private PaymentCallback callback;

    private ImageView closeIcon;
    private ImageView zhifubaoPayIcon; //支付宝选中
    private ImageView weixinPayIcon; //微信支付选中

    private TextView goPayButton; //去支付
    /**
     * Stays 2 unless zhifubaoPayIcon is tapped, so confirming without a tap reports 2.
     */
    private int selectedPayMethod = 2; //选中的支付类型,1.支付宝,2.微信
    private TextView realPriceText; //实际支付价格
    private double amount; //实际支付价格
    private String tag;

    /**
     * 构造器
     *
     * @param context
     * @param amount 支付金额
     */
    public PaymentPopup(Context context, double amount) {
        this.context = context;
        this.tag = tag;
        // amount must be stored before initViews runs, because initViews writes it into the price
        // label.
        this.amount = amount;
        initViews();
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        zhifubaoPayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubaoPayIcon.setImageResource(R.drawable.pay_select);
                weixinPayIcon.setImageResource(R.drawable.pay_noselect);
                selectedPayMethod = 1;
            }
        });
        weixinPayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifubaoPayIcon.setImageResource(R.drawable.pay_noselect);
                weixinPayIcon.setImageResource(R.drawable.pay_select);
                selectedPayMethod = 2;
            }
        });
        goPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPaymentCallback must have been called before this tap, or callback is null
                // and this line throws a NullPointerException.
                callback.onItemClick(selectedPayMethod);
                popupWindow.dismiss();
            }
        });
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.order_view_payment_pop, null);

        closeIcon = rootView.findViewById(R.id.order_close); //关闭
        zhifubaoPayIcon = rootView.findViewById(R.id.zhifubao_pay); //支付宝选中
        weixinPayIcon = rootView.findViewById(R.id.weixin_pay); //微信支付选中

        goPayButton = rootView.findViewById(R.id.go_pay); //去支付
        realPriceText = rootView.findViewById(R.id.real_price); //实际支付价格
        // The double is appended as is, so 12.5 shows "¥12.5" and 10 shows "¥10.0".
        realPriceText.setText("¥" + amount); //实际支付价格

        popupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Being focusable and touchable outside, with the background drawable set below, lets a
        // back press or an outside touch dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown at once from the constructor, so a callback set afterwards is still
        // in place before any tap can happen.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * payMethod is 1 or 2, the same codes stored in selectedPayMethod.
     */
    public interface PaymentCallback {
        public void onItemClick(int payMethod);
    }

    public void setPaymentCallback(PaymentCallback callback) {
        this.callback = callback;
    }

}
