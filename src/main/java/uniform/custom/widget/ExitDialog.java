/*
 * Shows an exit confirmation dialog with a detail message, a confirm button and a close button.
 * Setters store texts and the close result in ExitParams before the dialog is shown. onCreate
 * inflates the layout, binds views, attaches this class as the click handler, applies the cancel
 * flags and fills in texts. onStart sizes and centres the window each time the dialog starts.
 * Clicks dismiss the dialog and then notify an optional OnItemClickListener.
 */
package uniform.custom.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import component.toolkit.utils.ScreenUtils;

import uniform.custom.R;
import uniform.custom.utils.AppUtils2;

/**
 * @Description: 退出弹窗
 */
public class ExitDialog extends CustomDialog<ExitDialog> implements View.OnClickListener {

    public interface OnItemClickListener {
        /**
         * 确定按钮点击事件
         */
        void onConfirm();

        /**
         * 关闭按钮点击事件
         */
        void onClose(boolean closeResult);
    }

    private Button confirmButton;
    private Button closeButton;
    /**
     * Read in onCreate and onClick; defaults keep the dialog cancellable and report false on
     * close.
     */
    private ExitParams params = new ExitParams();
    private AppCompatTextView detailView;
    private OnItemClickListener itemClickListener;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        bindViews();
        initListener();
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        // Texts are applied last, after bindViews has resolved the views they are written into.
        fillTexts(params);
    }

    private void bindViews() {
        closeButton = findViewById(R.id.tv_close);
        detailView = findViewById(R.id.tv_detail);
        confirmButton = findViewById(R.id.tv_confirm);
    }

    private void fillTexts(ExitParams params) {
        // A null text leaves the text from the layout in place; an empty string still replaces it.
        if (params.detailText != null) {
            detailView.setText(params.detailText);
        }
        if (params.confirmText != null) {
            confirmButton.setText(params.confirmText);
        }
        if (params.closeText != null) {
            closeButton.setText(params.closeText);
        }
    }

    private void initListener() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The stored value is passed unchanged to onClose when the close button is pressed.
     */
    public ExitDialog setCloseResult(boolean closeResult) {
        params.closeResult = closeResult;
        return this;
    }

    public ExitDialog setCloseText(String closeText) {
        params.closeText = closeText;
        return this;
    }

    public ExitDialog setConfirmText(String comfirmText) {
        params.confirmText = comfirmText;
        return this;
    }

    public ExitDialog setDetailText(String detailText) {
        params.detailText = detailText;
        return this;
    }

    /**
     * Returns void rather than the dialog, so it cannot be chained; the listener is read at click
     * time and may be replaced at any point.
     */
    public void setItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss before notifying, so a listener that shows another dialog does so
        // after this one has closed.
        if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onConfirm();
            }
        } else if (v.getId() == R.id.tv_close) {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onClose(params.closeResult);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // getWindow is checked because the layout and gravity can only be set on an existing
        // window.
        if (getWindow() != null) {
            Window window = getWindow();
            // 设置宽度为屏幕宽度的0.35倍，且不小于最小宽度
            int width = (int) (ScreenUtils.getScreenWidth() * 0.35);
            if (width < AppUtils2.dp2px(326f-44f)) {
                width = AppUtils2.dp2px(326f-44f);
            }
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            // 居中
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Static because it needs no reference to the dialog.
     */
    private static class ExitParams {
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        String confirmText;
        String closeText;
        String detailText;
        boolean closeResult = false;
    }
}
