/*
 * Shows a confirm dialog with an optional title, message, cancel button and sure button, built
 * from the shared common layout. onCreate sizes the window, then looks up the views, fills them
 * from the params holder and attaches the click handlers, in that order because the later steps
 * use the view fields found first. An empty text hides its view, and a hidden button also hides
 * the divider. Each button click may dismiss first, depending on dismissOnClick, and then calls
 * the stored listener.
 */
package service.share.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import service.share.R;

/**
 * Description：自定义基类弹窗
 *
 */
public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;
    private View dividerView;
    /**
     * Holds every setting bindData reads; fresh, its texts and listener are null and all flags
     * false.
     */
    private DialogParams params = new DialogParams();
    /**
     * Copied from params in bindData; while it stays null, clicks run only the optional dismiss.
     */
    private OnDialogClickListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share_dialog_common);
        // gravity and fullScreen are inherited; a bottom dialog gets screen width, and fullScreen,
        // checked after it, overrides that with full width and height on a transparent background.
        if (gravity == Gravity.BOTTOM) {//如果显示在底部，宽度为屏幕宽
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (fullScreen) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // initViews must come first, since bindData and bindListeners dereference the view fields
        // it sets.
        initViews();
        bindData();//数据绑定
        bindListeners();
    }

    private void initViews() {
        titleView = findViewById(R.id.dialog_common_tv_title);
        contentView = findViewById(R.id.dialog_common_tv_content);
        cancelView = findViewById(R.id.dialog_common_tv_cancel);
        sureView = findViewById(R.id.dialog_common_tv_sure);
        dividerView = findViewById(R.id.dialog_common_v_divider);
    }

    private void bindData() {
        //标题
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            titleView.setVisibility(View.VISIBLE);
        }
        //内容
        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        //取消按钮
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelView.setText(params.cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        //确定按钮
        if (!TextUtils.isEmpty(params.sureText)) {
            sureView.setText(params.sureText);
        } else {
            sureView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (params.listener != null) {
            clickListener = params.listener;
        }
        // With params left as created, both flags are false, so back press and outside touch do
        // not cancel.
        this.setCancelable(params.cancelable);
        this.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
    }

    private void bindListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss is called before the callback, for both buttons alike.
                if (params.dismissOnClick)
                    dismiss();
                if (clickListener != null)
                    clickListener.onSureClick();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params.dismissOnClick)
                    dismiss();
                if (clickListener != null)
                    clickListener.onCancelClick();
            }
        });

    }

    /**
     * Protected, so only subclasses or this package can create one; BaseDialog receives null here.
     */
    protected CustomBaseDialog() {
        super(null);
    }

    /**
     * Inner, non-static holder, so each instance belongs to one dialog instance.
     */
    private class DialogParams {
        String title;
        String content;
        String cancelText;
        String sureText;
        boolean cancelable;
        boolean canceledOnTouchOutside;
        OnDialogClickListener listener;
        boolean dismissOnClick;
    }

    /**
     * One callback per button, fired after the optional dismiss.
     */
    public interface OnDialogClickListener {
        void onCancelClick();

        void onSureClick();
    }
}
