/*
 * Lets the user enter a receiver's name and telephone and submit them to the server. onCreate
 * inflates the layout and calls initData, which binds the views and routes the back and save
 * clicks to onClick. The save branch rejects empty fields, sends both values in one request, and
 * in the callback either shows a success toast and posts an update event or shows the server's
 * error description when there is one.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.base.common.core.api.shop.ReviseReceiverRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ReviseReceiverActivity extends BaseActivity {

    /**
     * All view fields are assigned in initData and stay null until onCreate has run it.
     */
    public ImageView backButton;
    public TextView titleView;
    public EditText nameEdit;
    public EditText phoneEdit;
    public TextView saveView;

    @Override
    public String getPageTitle() {
        return "修改收货人";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_receiver);

        // initData must follow setContentView, because findViewById only finds views in the
        // inflated layout.
        initData();
    }

    @Override
    public void initData() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText("修改收货人");
        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        saveView = findViewById(R.id.conserved_tv);

        // Both listeners are the activity itself, so onClick tells the two apart by view id.
        backButton.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click, before this class dispatches on the
        // id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.conserved_tv:
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // Only truly empty text blocks saving; a lone space passes TextUtils.isEmpty and
                // is sent as typed. The name is checked first, so with both fields empty only the
                // name prompt appears.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.input_name));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.login_hint));
                    return;
                }

                // The keys "name" and "telephone" are the request's field names.
                HashMap<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("telephone", phone);
                new ReviseReceiverRequest(this, params, new ResultCallback<String>() {
                    @Override
                    public void onResult(String result, ErrorMsg errorMsg) {
                        // Non-JSON text or a missing "data" key throws when parsed or unboxed. It
                        // is caught here, printed and shown as a failure toast.
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jsObj = JSON.parseObject(result);
                                boolean success = jsObj.getBoolean("data");
                                // For example, {"data":true} shows the success toast and posts the
                                // event, while {"data":false} falls to the error branch below.
                                if (success) {
                                    ToastUtil.showToast("保存成功");
                                    // tell subscribers the receiver info changed
                                    EventBus.getDefault().post(new EventMessage.Update(0));
                                } else {
                                    // With no error object or an empty description, the callback
                                    // returns without any toast.
                                    if (errorMsg==null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                                    ToastUtil.showToast(errorMsg.getDesc());
                                }
                            } else {
                                // A null or empty response body takes this branch.
                                if (errorMsg==null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                                ToastUtil.showToast(errorMsg.getDesc());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc()) ? errorMsg.getDesc() : "保存失败");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
