/*
 * Lets the user file a complaint about the item identified by the "kid" intent extra. The user
 * picks a complaint type from a popup, types the complaint text while a counter shows how many of
 * 200 characters remain, and enters a phone number. On submit, onClick copies the current text
 * into the type, content and tel fields and checks them in order. Only when all checks pass does
 * submitComplaint send the four values to the server. A positive reply closes the screen.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.course.JsonStringApi;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.ComplainTypePopWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

public class ComplainActivity extends BaseActivity {


    /**
     * Read once in onCreate and sent unchanged with every submission, so it is null if the
     * launching intent has no "kid" extra.
     */
    private String kid;
    private ImageView backIv;
    private TextView titleTv, typeTv, remnantNumTv, submitTv;
    private RelativeLayout typeLayout;
    private EditText contentEdt, phoneEdt;
    /**
     * Stays empty until the type popup reports a pick, and the submit check relies on that. It
     * holds the picked index as text, not the label.
     */
    private String type = "";
    private String content = "";
    private String tel = "";

    /**
     * Sends kid, type, content and tel through JsonStringApi. A non-empty response is parsed and
     * its boolean "data" decides between the success toast plus finish() and the retry toast. An
     * empty response shows the error description instead. Any exception from parsing or reading
     * "data" is caught and only printed, so no toast appears in that case.
     */
    private void submitComplaint() {
        HashMap<String, String> map = new HashMap<>();
        map.put("kid", kid);
        map.put("type", type);
        map.put("content", content);
        map.put("tel", tel);
        new JsonStringApi(this,
                map,
                new FetchResultListener<String>() {
                    @Override
                    public void onResult(String response, ErrorMsg err) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject object = JSON.parseObject(response);
                                if (object.getBoolean("data")) {
                                    ToastUtils.showText("投诉成功");
                                    finish();
                                } else {
                                    ToastUtils.showText("投诉失败,请重试");
                                }
                            } else {
                                ToastUtils.showText(err.getDesc());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        kid = getIntent().getStringExtra("kid");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backIv = findViewById(R.id.id_back);
        titleTv = findViewById(R.id.title_name);
        titleTv.setText(ResourceUtils.getString(R.string.complaint));
        typeLayout = findViewById(R.id.complain_type_layout);
        typeTv = findViewById(R.id.complain_type_tv);
        contentEdt = findViewById(R.id.complain_edt);
        remnantNumTv = findViewById(R.id.complain_edt_remnant_num);
        // Before any typing the counter shows the full budget of 200.
        remnantNumTv.setText(String.format(ResourceUtils.getString(R.string.edt_remnant_num), "200"));
        phoneEdt = findViewById(R.id.complain_phone_edt);
        submitTv = findViewById(R.id.complain_submit_tv);
    }

    @Override
    protected void initData() {
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit as 200 minus the current length. For example, 35
                // typed characters display 165.
                remnantNumTv.setText(String.format(ResourceUtils.getString(R.string.edt_remnant_num), String.valueOf(200 - s.length())));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then act on this screen's own
        // view ids.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.complain_type_layout) {
            // The popup reports both the label and its index. The label is shown to the user and
            // the index is stored as a string, so index 2 becomes "2".
            new ComplainTypePopWindow(context, 1, new ComplainTypePopWindow.ComplainTypePickListener() {
                @Override
                public void onTypePicked(String typeStr, int typeIndex) {
                    typeTv.setText(typeStr);
                    type = String.valueOf(typeIndex);
                }
            });

        } else if (id == R.id.complain_submit_tv) {
            // The fields are read at submit time so the latest edits are validated and sent.
            content = contentEdt.getText().toString();
            tel = phoneEdt.getText().toString();
            if (TextUtils.isEmpty(type)) {
                ToastUtils.showText("请选择投诉类型");
            } else if (TextUtils.isEmpty(content)) {
                ToastUtils.showText("请输入投诉问题");
            } else if (TextUtils.isEmpty(tel)) {
                ToastUtils.showText("请输入联系电话");
            } else if (CommonUtil.isValidPhone(tel)) {
                submitComplaint();
            }
        }
    }
}
