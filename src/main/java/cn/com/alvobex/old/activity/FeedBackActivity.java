/*
 * Feedback form: the submit button checks that text was entered, then sends the trimmed text and
 * the star rating through FeedbackApi, showing a loading state until the single callback arrives.
 * That callback reports both outcomes: a null ErrorMsg means success, which thanks the user and
 * closes the screen, and a non-null one shows its description and keeps the form open for another
 * try.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.FeedbackApi;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import component.toolkit.utils.ToastUtils;

/**
 * 意见反馈：填写意见并给出满意度（1 到 5 星），提交后关闭本页。
 */
public class FeedBackActivity extends BaseActivity {

    private EditText contentEdit;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.title_name)).setText("意见反馈");
        contentEdit = findViewById(R.id.feedback_content);
        ratingBar = findViewById(R.id.feedback_rating);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        } else if (v.getId() == R.id.feedback_submit) {
            // Trimmed, so text of only spaces counts as empty and is refused.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showText("请填写反馈内容");
                return;
            }
            showLoading(true);
            // The cast drops any fraction of the rating, so 3.5 stars is sent as 3.
            new FeedbackApi(this, content, (int) ratingBar.getRating(), new FetchEntryListener() {
                @Override
                public void onError(final ErrorMsg errorMsg) {
                    // The UI work is posted to the main thread, whichever thread delivers the
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false);
                            if (errorMsg == null) {
                                ToastUtils.showText("感谢您的反馈");
                                finish();
                            } else {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                        }
                    });
                }
            });
        }
    }
}
