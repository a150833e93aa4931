/*
 * Lets the user enter the courier company, tracking number and an optional remark for one
 * after-sales record and submit them with RefundFillApi. The record is identified by the
 * order_sales_id extra that start puts on the intent. The confirm button checks the two required
 * fields, sends the request, and on success posts RefundRefreshEvent so a registered list screen
 * reloads, then closes this screen.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.shop.RefundFillApi;
import cn.com.alvobex.old.base.TemplateEditActivity;
import cn.com.alvobex.old.bean.shop.RefoundFillResult;
import cn.com.alvobex.old.event.RefundRefreshEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import component.toolkit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FillFormActivity extends TemplateEditActivity {

    /**
     * Filled in onCreate from the layout; the three edits map to courier company, tracking number
     * and remark, in that order.
     */
    private EditText expressCompanyEdit;
    private EditText orderNumberEdit;
    private EditText remarkEdit;
    private ImageView backButton;
    private TextView confirmButton;
    private TextView titleView;
    String titleText = "填写单号";

    /**
     * The order_sales_id extra is the only input this screen receives, and it is read again when
     * the form is submitted.
     */
    public static void start(Context mContext, long order_sales_id){
        Intent intent = new Intent(mContext,FillFormActivity.class);
        intent.putExtra("order_sales_id", order_sales_id);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_fill_form);
        backButton = findViewById(R.id.id_back);
        confirmButton = findViewById(R.id.right_title);
        titleView = findViewById(R.id.title_name);
        expressCompanyEdit = findViewById(R.id.et1);
        orderNumberEdit = findViewById(R.id.et2);
        remarkEdit = findViewById(R.id.et3);
        addLayoutListener(expressCompanyEdit,orderNumberEdit,remarkEdit);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(titleText);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        // The title bar's right-hand text view acts as the submit button; it is hidden by the
        // layout and made visible here.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The courier company and tracking number must be non-empty; the remark may be
                // empty and is sent as is.
                if (expressCompanyEdit.getText() == null || expressCompanyEdit.getText().toString().equals("")){
                    showToast("请填写快递公司名称");
                    return;
                }
                if (orderNumberEdit.getText() == null || orderNumberEdit.getText().toString().equals("")){
                    showToast("请填写单号");
                    return;
                }
                // If the extra is missing, getLongExtra yields -1 and that value is sent as the
                // record id.
                new RefundFillApi(FillFormActivity.this,getIntent().getLongExtra("order_sales_id",-1),expressCompanyEdit.getText().toString(),orderNumberEdit.getText().toString(),remarkEdit.getText().toString(), new FetchResultListener<RefoundFillResult>() {
                    @Override
                    public void onResult(RefoundFillResult result, ErrorMsg error) {
                        if (result!= null){
                            // Only a success value of 1 counts as submitted; any other value, or a
                            // null result, shows the error description when one is present and
                            // keeps the form open.
                            if (result.getSuccess() == 1){
                                showLoadingCancelable(false);
                                // Posted before finish so a list screen registered on EventBus
                                // reloads page one with the updated record.
                                EventBus.getDefault().post(new RefundRefreshEvent());
                                finish();
                            }else {
                                if (error != null && !TextUtils.isEmpty(error.getDesc())){
                                    ToastUtils.showText(error.getDesc());
                                }

                            }
                        }else {
                            if (error != null && !TextUtils.isEmpty(error.getDesc())){
                                ToastUtils.showText(error.getDesc());
                            }
                        }
                    }
                });
            }
        });
    }

}
