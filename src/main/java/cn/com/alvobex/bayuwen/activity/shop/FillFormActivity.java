/*
 * Lets the user enter the return shipment details for a refund (courier name, tracking number and
 * an optional note) and submits them for the order-sales id passed in by start(). onCreate binds
 * the views, hands the three inputs to addLayoutListeners and wires two buttons: back closes the
 * screen, and confirm checks the fields and sends a RefundFillRequest. When the request succeeds,
 * the screen clears its modified flag, posts a RefundSuccessEvent on the default EventBus and
 * closes. On any other result it only shows the server's error text.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.base.TemplateEditActivity;
import cn.com.alvobex.old.bean.shop.RefoundFillResult;
import cn.com.alvobex.old.model.ErrorMsg;

import app.lib.core.common.api.shop.RefundFillRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class FillFormActivity extends TemplateEditActivity {
    public String formTitle = "填写单号";
    public EditText courierNameEdit;
    public EditText orderNumberEdit;
    public EditText extraEdit;
    public ImageView backIcon;
    public TextView titleView;
    public TextView confirmView;

    @Override
    public String getPageTitle() {
        return formTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_fill_form);
        backIcon = findViewById(R.id.id_back);
        confirmView = findViewById(R.id.right_title);
        titleView = findViewById(R.id.title_name);

        courierNameEdit = findViewById(R.id.et1);
        orderNumberEdit = findViewById(R.id.et2);
        extraEdit = findViewById(R.id.et3);

        addLayoutListeners(courierNameEdit, orderNumberEdit, extraEdit);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setText(formTitle);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText("确定");

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null or empty text is rejected, so whitespace-only input passes. The note
                // field is never checked and may be sent as an empty string.
                if (courierNameEdit.getText()== null||courierNameEdit.getText().toString().equals("")){
                    showMessage("请填写快递公司名称");
                    return;
                }
                if (orderNumberEdit.getText()== null||orderNumberEdit.getText().toString().equals("")){
                    showMessage("请填写单号");
                    return;
                }
                // The order id comes from the intent extra written by start(). If the screen is
                // launched without that extra, -1 is sent.
                new RefundFillRequest(FillFormActivity.this,getIntent().getLongExtra("order_sales_id",-1),courierNameEdit.getText().toString(),
                        orderNumberEdit.getText().toString(),extraEdit.getText().toString(),new ResultCallback<RefoundFillResult>(){

                    @Override
                    public void onResult(RefoundFillResult result, ErrorMsg msg) {
                        if (result != null) {
                            // Only success == 1 counts as success. The modified flag is cleared
                            // first, then the event lets other screens react, and only then does
                            // the activity close.
                            if (result.getSuccess() == 1) {
                                setModified(false);
                                EventBus.getDefault().post(new EventMessage.RefundSuccessEvent());
                                finish();
                            } else {
                                // A non-success result with no description shows nothing, and the
                                // form stays open for another try.
                                if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                                    ToastUtil.show( msg.getDesc());
                                }
                            }
                        } else {
                            if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                                ToastUtil.show( msg.getDesc());
                            }
                        }
                    }
                });
            }
        });

    }
    /**
     * Use this launcher so the "order_sales_id" extra that the confirm handler reads is always
     * present.
     */
    public static void start(Context c,long order_sales_id) {
        Intent intent = new Intent(c, FillFormActivity.class);
        intent.putExtra("order_sales_id", order_sales_id);
        c.startActivity(intent);

    }

    /**
     * Left empty because the form fetches nothing when it opens.
     */
    @Override
    public void loadData() {

    }
}
