/*
 * Shows a screen whose back button closes it and whose evaluate button opens
 * CommitCommentActivity, passing on the list and orderId extras this screen was started with.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;

import java.io.Serializable;

public class ConfirmDeliverGoodsActivity extends BaseActivity {

    private ImageView backButton;
    private TextView goEvaluateView;

    /**
     * CommitCommentActivity later casts the list value to List, and its items become rows only if
     * they are GoodBean or OrderGradeBean.DataBean.GoodsBean.
     */
    public static void start(Context context, Serializable userCourseGoods, String orderId) {
        Intent intent = new Intent(context, ConfirmDeliverGoodsActivity.class);
        intent.putExtra("list", userCourseGoods);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        goEvaluateView = findViewById(R.id.go_evaluate);
        goEvaluateView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.go_evaluate:
                // The extras are forwarded unchanged, and this screen stays open behind the
                // comment screen.
                CommitCommentActivity.start(this, getIntent().getSerializableExtra("list"), getIntent().getStringExtra("orderId"));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_deliver_goods);
        // initData runs only after setContentView, since it looks up views in that layout.
        initData();
    }
}
