/*
 * Shows a bottom, full-width dialog with the order total and two channel rows, both routed to this
 * object's onClick. The tapped row becomes a channel number, the dialog closes, and each listener
 * that has been set is told. Listeners set after a tap hear nothing of it.
 */
package cn.com.alvobex.bayuwen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.util.Tools;

/**
 * The pay channel of an order, shown with its total (yuan) as soon as it is made: 1 Alipay,
 * 2 WeChat. The listener hears the channel under whichever name it takes.
 */
public class PayChannelDialog implements View.OnClickListener {

    /**
     * The only two values the dialog hands to its listeners.
     */
    public static final int CHANNEL_ALIPAY = 1;
    public static final int CHANNEL_WECHAT = 2;

    public interface OnPayChannelListener {
        void onChannelSelected(int value);
    }

    public interface OnPayChannelSelectedListener {
        void onPayChannelSelected(int num);
    }

    private final Dialog dialog;
    private OnPayChannelListener channelListener;
    private OnPayChannelSelectedListener selectedListener;

    public PayChannelDialog(Context context, double total) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_channel);
        ((TextView) dialog.findViewById(R.id.pay_channel_total)).setText("￥" + Tools.getTwoDecimal(total));
        dialog.findViewById(R.id.pay_channel_alipay).setOnClickListener(this);
        dialog.findViewById(R.id.pay_channel_wechat).setOnClickListener(this);
        // getWindow can return null, so bottom gravity and full width are applied only when a
        // window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setOnPayChannelListener(OnPayChannelListener listener) {
        this.channelListener = listener;
    }

    public void setOnPayChannelSelectedListener(OnPayChannelSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the WeChat row maps to 2. Any other clicked view, which here is the Alipay row,
        // maps to 1.
        int channel = v.getId() == R.id.pay_channel_wechat ? CHANNEL_WECHAT : CHANNEL_ALIPAY;
        // Dismissed before notifying. Both listeners are told, the channel listener first, and
        // either may be unset and skipped.
        dialog.dismiss();
        if (channelListener != null) {
            channelListener.onChannelSelected(channel);
        }
        if (selectedListener != null) {
            selectedListener.onPayChannelSelected(channel);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
