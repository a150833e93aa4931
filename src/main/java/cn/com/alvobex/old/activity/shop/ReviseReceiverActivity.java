/*
 * Lets the user edit a receiver's name and phone. onCreate sets the layout and calls initData,
 * which binds the views and routes back and save clicks to onClick. Save requires both fields to
 * be non-empty and sends them as "name" and "telephone" through ShopTextRequest. It parses the raw
 * response text as JSON. A true "data" field shows a success toast and posts CountHolder(0) on
 * EventBus; other outcomes show the error description when one exists. The screen stays open after
 * saving.
 */
package cn.com.alvobex.old.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.shop.ShopTextRequest;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改收货人信息
 */
public class ReviseReceiverActivity extends BaseActivity {


    private ImageView backImage;
    private TextView titleNameText;
    private TextView saveText;
    private EditText nameEdit;
    private EditText phoneEdit;

    /**
     * Binds views, so it must run after setContentView; onCreate calls it in that order.
     */
    @Override
    protected void initData() {

        backImage = findViewById(R.id.id_back);
        titleNameText = findViewById(R.id.title_name);
        titleNameText.setText("修改收货人");
        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        saveText = findViewById(R.id.conserved_tv);

        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs before the id dispatch below.
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.id_back) {
                finish();

        } else if (id == R.id.conserved_tv) {

                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();

                // Only emptiness is checked; a name of spaces or a phone in any format passes.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showText(ResourceUtils.getString2(R.string.input_name));
                    return;
                }

                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showText(ResourceUtils.getString2(R.string.login_hint));
                    return;
                }

                // Map keys are the request's parameter names.
                HashMap<String,String> maps = new HashMap<>();
                maps.put("name",name);
                maps.put("telephone",phone);


                new ShopTextRequest(this, maps, new FetchResultListener<String>() {
                    @Override
                    public void onResult(String data, ErrorMsg error) {

                        // A body that is not JSON, or one without a boolean "data" field, throws
                        // here. The exception is printed and a failure toast is shown.
                        try {
                            if(!TextUtils.isEmpty(data)){
                                JSONObject object = JSON.parseObject(data);
                                // A false "data" shows the error description only when one is
                                // present; otherwise nothing is shown.
                                if(object.getBoolean("data")){
                                    //success
                                    ToastUtils.showText("保存成功");
                                    // Posts CountHolder(0) for other subscribers; this screen
                                    // neither finishes nor clears its fields.
                                    EventBus.getDefault().post(new CountHolder(0));
                                } else {
                                    if(error!=null&&!TextUtils.isEmpty(error.getDesc()))
                                    {
                                        ToastUtils.showText(error.getDesc());
                                    }
                                }
                            } else
                            {

                                // An empty or null body follows the same rule: a toast only for a
                                // non-empty error description.
                                if(error!=null&&!TextUtils.isEmpty(error.getDesc())){
                                    ToastUtils.showText(error.getDesc());
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // The error's description is preferred, and "保存失败" is shown when none
                            // exists.
                            ToastUtils.showText(error != null && !TextUtils.isEmpty(error.getDesc()) ? error.getDesc() : "保存失败");
                        }

                    }
                });

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_receiver);

        // initData runs only after the layout is set, since it looks up views.
        initData();
    }
}
