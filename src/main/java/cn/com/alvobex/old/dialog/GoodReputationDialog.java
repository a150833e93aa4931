/*
 * Shows a full-screen dialog asking the user to rate the app in an app store. The close icon and
 * the no-thanks button only cancel it, while the market button first tries to open this app's
 * store page and then cancels. The constructor shows the dialog immediately.
 */
package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.alvobex.old.R;

import component.toolkit.utils.ToastUtils;

/**
 * 提示去应用商店好评的dialog
 */
public class GoodReputationDialog {
    private Context context;
    private Dialog dialog;
    private Window window;

    private TextView noThanksButton;
    private TextView marketButton;

    public GoodReputationDialog(Context context) {
        this.context = context;
        showDialog();
    }

    private void showDialog() {
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.show();
        dialog.setCancelable(true);
        // The back button cancels the dialog; outside taps do not.
        dialog.setCanceledOnTouchOutside(false);

        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_good_reputation);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        noThanksButton = window.findViewById(R.id.tv_no_thanks);
        marketButton = window.findViewById(R.id.tv_go_market);

       window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dialog.cancel();
           }
       });

        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


        // openMarket runs before cancel, so the dialog closes whether or not a store app was
        // found.
        marketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarket(context);
                dialog.cancel();
            }
        });


    }


    /**
     * 打开到应用市场
     * @param context
     */
    private void openMarket(Context context){
        String marketData="market://details?id=";
        Uri marketUri=Uri.parse(marketData+context.getPackageName());
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(marketUri);

        // resolveActivity returns null when no installed app handles the URI. In that case a toast
        // says there is no app market, rather than calling startActivity, which would throw
        // ActivityNotFoundException.
        if(intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }else{
            ToastUtils.t("您的手机没有应用市场");
        }
    }

}
