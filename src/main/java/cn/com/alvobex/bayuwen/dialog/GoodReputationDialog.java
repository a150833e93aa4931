/*
 * Shows a full-screen dialog that asks the user to rate the app, and shows it as soon as it is
 * constructed. The close icon and the "no thanks" text both cancel the dialog. The market text
 * first tries to open this app's store page, then cancels. Back can dismiss the dialog, but a
 * touch outside it cannot.
 */
package cn.com.alvobex.bayuwen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import cn.com.alvobex.bayuwen.util.ToastUtil;

/**
 * 好评弹窗
 *
 * @description（Good reputation dialog）
 */
public class GoodReputationDialog {
    public Dialog dialog;
    public Window window;
    public TextView goMarketView;
    public TextView noThanksView;

    public Context context;

    public GoodReputationDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.CustomDialog);
        // The dialog is shown before its window gets content and size; all window setup below runs
        // on the window of a dialog that is already showing.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_good_reputation);
        // Stretches the window to the full screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noThanksView = window.findViewById(R.id.tv_no_thanks);
        goMarketView = window.findViewById(R.id.tv_go_market);
        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        noThanksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        goMarketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is requested first; the dialog closes whether or not a store app
                // was found.
                openMarket(context);
                dialog.cancel();
            }
        });
    }

    /**
     * 去商店好评,包名为手机上实际找到应用的报名
     *
     * @param context 上下文
     */
    private void openMarket(Context context) {
        // The id comes from the running package, so the link points to whichever package this code
        // is installed under.
        String url = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no app handles the market: scheme; starting the intent
        // then would throw, so a toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtil.showToast("您的手机没有应用市场");
        }
    }
}
