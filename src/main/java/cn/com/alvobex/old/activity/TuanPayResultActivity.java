/*
 * Shows the outcome of a group-buy payment: the result code picks the success or failure picture,
 * the description extra fills the text below it, and the confirm button closes the screen.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;

/**
 * 报名付费结果：TuanPayResultActivity_data 为 PAY_SUCCESS / PAY_FAILED，TuanPayResultActivity_desc 为说明
 */
public class TuanPayResultActivity extends BaseActivity {

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_pay_result);
        initData();
    }

    @Override
    protected void initData() {
        // A missing result extra defaults to PAY_FAILED, and any value other than PAY_SUCCESS also
        // shows the failure picture, so only an explicit 1 shows success.
        int result = getIntent().getIntExtra("TuanPayResultActivity_data", PAY_FAILED);
        ((ImageView) findViewById(R.id.result_pic)).setImageResource(
                result == PAY_SUCCESS ? R.drawable.pay_success_img : R.drawable.pay_fail_img);
        ((TextView) findViewById(R.id.result_tv)).setText(getIntent().getStringExtra("TuanPayResultActivity_desc"));
        // This activity is the listener; its onClick closes the screen only for confirm_tv.
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm_tv) {
            finish();
        }
    }
}
