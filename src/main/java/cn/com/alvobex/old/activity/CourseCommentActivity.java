/*
 * Collects a free-text review for the course named by the "kid" intent extra and submits it
 * through CommonParamsApi. onCreate reads the extra and wires the header's back and submit views
 * to onClick. On submit, empty text is rejected; otherwise a cancelable loading indicator is shown
 * and a map with the keys "kid" and "content" is sent. The callback hides the indicator, then
 * either shows the error description or confirms and closes the screen.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.CommonParamsApi;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

/**
 * 课程点评
 */

public class CourseCommentActivity extends BaseActivity {

    private ImageView  backButton;
    private TextView titleText;
    private TextView submitText;
    private EditText commentEdit;
    private String kid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it is already set while
        // BaseActivity.onCreate runs.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comment);
        // If the caller passed no "kid" extra, this becomes null and goes into the request map as
        // is.
        kid = getIntent().getStringExtra("kid");
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.title_name);
        titleText.setText(ResourceUtils.getString2(R.string.course_comment));
        submitText = findViewById(R.id.right_title);
        submitText.setText(ResourceUtils.getString2(R.string.submit));
        submitText.setVisibility(View.VISIBLE);
        submitText.setOnClickListener(this);

        commentEdit = findViewById(R.id.course_comment_ev);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.right_title) {//提交
            String content = commentEdit.getText().toString();
            // TextUtils.isEmpty only catches zero-length text, so text made only of spaces is
            // still sent to the server.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入点评内容");
            } else {
                //点评
                showLoadingCancelable(true);
                HashMap<String, String> map = new HashMap<>();
                map.put("kid", kid);
                map.put("content", content);
                // The listener hides the loader in both outcomes, and a non-null errorMsg wins
                // over the result. Only success finishes the activity, so the typed text stays on
                // screen after a failed submit.
                new CommonParamsApi(this, map, new FetchResultListener<CommonModel>() {
                    @Override
                    public void onResult(CommonModel fetchApiResult, ErrorMsg errorMsg) {
                        showLoadingCancelable(false);
                        if (errorMsg != null){
                            ToastUtils.showText(errorMsg.getDesc());
                        }else {
                            ToastUtils.showText("点评成功");
                            finish();
                        }
                    }
                });
            }
        }
    }

}
