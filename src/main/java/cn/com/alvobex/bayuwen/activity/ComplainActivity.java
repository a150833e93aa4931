/*
 * A complaint form. The user picks a complaint type from a TypePickerDialog, writes the complaint
 * text while a counter shows 200 minus its length, and enters a phone number. On submit, onClick
 * checks the fields in order and stops with a toast at the first failure. submitComplaint then
 * posts kid, type, content and tel through ComplainApi and reads a JSON "data" boolean from the
 * reply, closing the screen only on success.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.com.alvobex.bayuwen.api.course.ComplainApi;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import common.base.core.app.widget.TypePickerDialog;

import java.util.HashMap;

public class ComplainActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;

    /**
     * Stays empty until a picker selection stores its index as a string; while empty, submission
     * is refused.
     */
    public String type = "";
    public String content = "";
    public String tel = "";

    public RelativeLayout typeLayout;
    public TextView typeView;
    public EditText contentEdit;
    public TextView remnantNumView;
    public EditText phoneEdit;

    public TextView submitView;

    /**
     * Read from the launching intent and sent unchanged as the "kid" request parameter.
     */
    public String kid;

    @Override
    public String getPageName() {
        return "投诉";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        kid = getIntent().getStringExtra("kid");
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        /**title*/
        backButton = (ImageView) findViewById(R.id.id_back);
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.complaint));

        /**type*/
        typeLayout = (RelativeLayout) findViewById(R.id.complain_type_layout);
        typeView = (TextView) findViewById(R.id.complain_type_tv);

        /**content*/
        contentEdit = (EditText) findViewById(R.id.complain_edt);
        remnantNumView = (TextView) findViewById(R.id.complain_edt_remnant_num);
        // Starts at 200 to match the base that afterTextChanged subtracts from, so the label is
        // consistent before any typing.
        remnantNumView.setText(String.format(ResourceUtil.getString(R.string.edt_remnant_num), "200"));

        /**phone*/
        phoneEdit = (EditText) findViewById(R.id.complain_phone_edt);

        /**submit*/
        submitView = (TextView) findViewById(R.id.complain_submit_tv);
    }

    @Override
    public void initData() {


    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is recomputed from the full length after each edit; for example, 35
                // characters show 165.
                remnantNumView.setText(String.format(ResourceUtil.getString(R.string.edt_remnant_num), (200 - editable.length()) + ""));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.complain_submit_tv:
                // Content and phone are copied into fields at submit time because submitComplaint
                // reads the fields, not the views.
                content = contentEdit.getText().toString();
                tel = phoneEdit.getText().toString();

                // Checks run in order: type, content, phone present, then phone format. The first
                // failure returns without sending.
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.show("请选择投诉类型");
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入投诉问题");
                    return;
                }

                if (TextUtils.isEmpty(tel)) {
                    ToastUtil.show("请输入联系电话");
                    return;
                }

                // A number rejected by ApiConfig.checkPhone stops submission without a toast from
                // this method.
                if (!ApiConfig.checkPhone(tel)) {
                    return;
                }

                submitComplaint();
                break;
            case R.id.complain_type_layout:
                // The selection updates the visible label and stores the index as text; for
                // example, index 2 becomes "2".
                new TypePickerDialog(context, 1, new TypePickerDialog.OnTypeSelectListener() {
                    @Override
                    public void onSelect(String name, int index) {
                        typeView.setText(name);
                        type = String.valueOf(index);
                    }
                });
                break;
            case R.id.id_back:
                finish();
                break;
        }
    }

    private void submitComplaint(){
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("type", type);
        params.put("content", content);
        params.put("tel", tel);

        // The reply arrives in the callback: a non-empty result is parsed as JSON, and an empty
        // one shows the error message's description.
        new ComplainApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg msg) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The "data" field decides the outcome; any exception while parsing is
                        // caught and printed, and the activity stays open.
                        boolean isSuccess = jsonObject.getBoolean("data");
                        if (isSuccess) {
                            ToastUtil.show("投诉成功");
                            // The screen closes only on success, so after a failure toast the
                            // filled form remains for a retry.
                            finish();
                        } else {
                            ToastUtil.show("投诉失败,请重试");
                        }
                    } else {
                        ToastUtil.show(msg.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
