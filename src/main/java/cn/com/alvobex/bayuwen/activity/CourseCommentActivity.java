/*
 * Lets the user write a comment on one course and submit it. onCreate reads the course id from the
 * launching intent's "kid" extra, then initViews binds the header and text field and registers
 * this activity as their click listener. Tapping the header's right-side view sends the id and
 * text through CourseCommentApi. Its callback hides the loading state, then either toasts the
 * error description or toasts success and closes the screen.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;

import framework.core.base.common.api.CourseCommentApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.HashMap;

public class CourseCommentActivity extends BaseActivity {
    public ImageView backView;
    public TextView titleView;
    public TextView rightTitleView;
    public EditText commentEdit;
    /**
     * Holds "" until onCreate. If the intent has no "kid" extra, getStringExtra returns null, and
     * null is what gets put into the request map.
     */
    public String courseId = "";

    private void initViews() {
        backView = (ImageView) findViewById(R.id.id_back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.course_comment));

        rightTitleView = (TextView) findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtil.getString(R.string.submit));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);

        commentEdit = (EditText) findViewById(R.id.course_comment_ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                this.finish();
                break;
            case R.id.right_title:
                String content = commentEdit.getText().toString();
                // TextUtils.isEmpty is true only for zero length, so text made only of spaces
                // still passes and gets submitted.
                if (TextUtils.isEmpty(content)) {
                    showMessage("请输入点评内容");
                    break;
                } else {
                    // Loading turns on before the request starts. The callback turns it off on
                    // both the error and the success branch.
                    showLoading(true);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("kid", courseId);
                    map.put("content", content);
                    // Submits the comment; the request is started by the constructor
                    new CourseCommentApi(this, map, new ResultCallback<CommonModel>() {
                        @Override
                        public void onResult(CommonModel commonModel, ErrorMsg error) {
                            showLoading(false);
                            if (error != null) {
                                ToastUtil.show(error.getDesc());
                            } else {
                                ToastUtil.show("点评成功");
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the base class's
        // onCreate runs.
        currentActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comment);
        courseId = getIntent().getStringExtra("kid");
        // Must come after setContentView, because findViewById returns null before the layout is
        // inflated.
        initViews();
    }

    @Override
    public void initData() {

    }

    @Override
    public String getTitleName() {
        return "课程点评";
    }

}
