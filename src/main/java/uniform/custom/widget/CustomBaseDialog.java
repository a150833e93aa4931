/*
 * Shows a dialog with a title, a message and up to two buttons, configured through chained setters
 * before it is shown. Each setter only records its value in a DialogParams holder and returns the
 * dialog. onCreate then inflates the layout, finds the views, copies the recorded values into them
 * and attaches the button handlers, in that order. Values set after onCreate has run are therefore
 * not pushed to the views. Button presses reach an OnDialogClickListener after an optional
 * dismiss.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import uniform.custom.R;

public class CustomBaseDialog extends CustomDialog<CustomBaseDialog> {
    /**
     * Holds every configured value until onCreate reads it; the defaults leave the dialog
     * cancellable by back press and outside touch, and make both buttons dismiss it.
     */
    private DialogParams params = new DialogParams();

    private TextView sureView;
    private TextView cancelView;
    private TextView titleView;
    private TextView contentView;
    private View dividerView;

    private OnDialogClickListener clickListener;

    public CustomBaseDialog(Context context) {
        super(context);
    }

    /**
     * 构建数据
     */
    private void buildData() {
        // An empty or null title leaves the title view at whatever visibility the layout gives it,
        // while an empty message actively hides the content view.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // A button with empty or null text is hidden along with the divider, so the divider stays
        // visible only when both texts are set; with neither set, no buttons show.
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelView.setText(params.cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(params.sureText)) {
            sureView.setText(params.sureText);
        } else {
            sureView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // A null listener keeps any listener already stored rather than clearing it.
        if (params.clickListener != null) {
            clickListener = params.clickListener;
        }

        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoDismiss defaults to true, so the dialog closes before the listener runs.
                if (params.autoDismiss)  {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onPositiveClick();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.autoDismiss){
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onNegativeClick();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // mGravity and isFullScreen are inherited from CustomDialog; bottom gravity stretches the
        // window to the full screen width with content height.
        if (mGravity == Gravity.BOTTOM) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Runs after the bottom-gravity branch, so full screen overrides it with a transparent
        // background and a window filling both dimensions.
        if (isFullScreen) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // initView must come first because buildData and bindClickListeners dereference the views
        // it looks up.
        initView();
        buildData();
        bindClickListeners();
    }

    /**
     * 初始化view
     */
    private void initView() {
        titleView = findViewById(R.id.dialog_common_tv_title);
        contentView = findViewById(R.id.dialog_common_tv_content);
        cancelView = findViewById(R.id.dialog_common_tv_cancel);
        sureView = findViewById(R.id.dialog_common_tv_sure);
        dividerView = findViewById(R.id.dialog_common_v_divider);
    }

    public CustomBaseDialog setContent(String content) {
        params.content = content;
        return this;
    }

    public CustomBaseDialog setCancelText(String cancelStr) {
        params.cancelText = cancelStr;
        return this;
    }

    public CustomBaseDialog setClickListener(OnDialogClickListener clickListener) {
        params.clickListener = clickListener;
        return this;
    }

    public CustomBaseDialog setSureText(String sureStr) {
        params.sureText = sureStr;
        return this;
    }

    public CustomBaseDialog setTitleText(String title) {
        params.title = title;
        return this;
    }

    /**
     * 设置是否可以返回取消
     *
     * @param cancelable 可以取消
     */
    public CustomBaseDialog setBackCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    /**
     * 设置是否可以点击屏幕取消
     *
     * @param outsideCancelable true 点击屏幕后取消，false 点击屏幕后不取消
     */
    public CustomBaseDialog setOutsideCancelable(boolean outsideCancelable) {
        // Applied through setCanceledOnTouchOutside in buildData during onCreate.
        params.canceledOnTouchOutside = outsideCancelable;
        return this;
    }

    /**
     * onNegativeClick is tied to the cancel button and onPositiveClick to the sure button.
     */
    public interface OnDialogClickListener {
        /**
         * 取消按钮点击事件
         */
        void onNegativeClick();

        /**
         * 确定按钮点击事件
         */
        void onPositiveClick();
    }

    private class DialogParams {
        String title;
        String content;
        String cancelText;
        String sureText;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        OnDialogClickListener clickListener;
    }
}
