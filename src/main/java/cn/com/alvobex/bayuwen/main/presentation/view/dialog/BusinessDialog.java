/*
 * Shows a pop-up with a background picture and up to three buttons, all set from a
 * CommonDialogEntity.InfoBean. Callers pass the info and the cancel flags through the chained
 * setters before the dialog is created. onCreate then inflates the layout, binds the views,
 * applies the info and then the flags. Confirm or picture taps record a statistic, route to the
 * info's link and dismiss. Cancel and close each record their own statistic, dispatch event 26 and
 * dismiss.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;

import com.bumptech.glide.Glide;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;

import service.interfaces.ServiceTransfer;

import uniform.custom.widget.CustomDialog;

/**
 * 业务弹窗弹框
 */
public class BusinessDialog extends CustomDialog<BusinessDialog> implements View.OnClickListener {

    /**
     * Collects settings until onCreate reads them, so values set after the dialog is first created
     * are not applied to it.
     */
    private BusinessDialogData data = new BusinessDialogData();
    private ImageView backgroundImage;
    private TextView closeButton;
    private TextView confirmButton;
    private TextView cancelButton;

    public BusinessDialog(Context context) {
        super(context);
    }

    /**
     * With no info set, the layout's default button visibility stays as it is. show_button lists
     * button codes separated by commas. For example, "0,2" makes close and cancel visible, and
     * confirm keeps its layout state. link_button decides which view navigates: 1 for the confirm
     * button, 2 for the picture.
     */
    private void buildData() {
        if (data.info == null) {
            return;
        }
        Glide.with(App.getInstance().app).load(data.info.getPic()).into(backgroundImage);
        String show_button_content = data.info.getShow_button();
        if (show_button_content.contains(",")) {
            String[] array = show_button_content.split(",");
            if (array != null && array.length > 0) {
                for (String item : array) {
                    showButton(item);
                }
            }
        } else {
            showButton(show_button_content);
        }
        if (data.info.getLink_button() == 1) {
            confirmButton.setOnClickListener(this);
        } else if (data.info.getLink_button() == 2) {
            backgroundImage.setOnClickListener(this);
        }
    }


    /**
     * Only makes buttons visible and never hides them; codes other than "0", "1" and "2" are
     * ignored.
     */
    private void showButton(String type) {
        if ("0".equals(type)) {
            closeButton.setVisibility(View.VISIBLE);
        } else if ("1".equals(type)) {
            confirmButton.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            cancelButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Close and cancel always get listeners, while confirm and the picture get one only in
     * buildData, depending on link_button.
     */
    private void initListener() {
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initView() {
        backgroundImage = findViewById(R.id.iv_bg);
        closeButton = findViewById(R.id.tv_close);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
    }

    public BusinessDialog setInfo(CommonDialogEntity.InfoBean info) {
        this.data.info = info;
        return this;
    }

    public BusinessDialog withCancelable(boolean cancelable) {
        this.data.cancelable = cancelable;
        return this;
    }

    public BusinessDialog withCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.data.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Confirm and picture share one branch; the route call is skipped when info is null, but
        // the dialog still dismisses.
        switch (view.getId()) {
            case R.id.iv_bg:
            case R.id.tv_confirm:
                StatisticsHelper.onStatisticEvent(App.getInstance().app, "RE102-点击缴纳学费按钮","活动h5点击按钮时");
                if (data.info != null) {
                    ServiceTransfer.$().getRouter().route(mContext, data.info.getLink());
                }
                dismiss();
                break;
            // Cancel and close differ only in the statistic they record.
            case R.id.tv_cancel:
                StatisticsHelper.onStatisticEvent(App.getInstance().app, "G0302-开屏运营弹窗","点击取消按钮");
                EventDispatcher.getInstance().dispatch(new Event(26, null));
                dismiss();
                break;
            case R.id.tv_close:
                StatisticsHelper.onStatisticEvent(App.getInstance().app, "G0303-开屏运营弹窗", "点击关闭按钮");
                EventDispatcher.getInstance().dispatch(new Event(26, null));
                dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView looks up the views, and the views must exist
        // before buildData fills them.
        setContentView(R.layout.dialog_business);
        initView();
        buildData();
        initListener();
        setCancelable(data.cancelable);
        setCanceledOnTouchOutside(data.canceledOnTouchOutside);

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Both flags default to true, so back or an outside touch closes the dialog unless the caller
     * turns them off.
     */
    private class BusinessDialogData {
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        CommonDialogEntity.InfoBean info;
    }

}
