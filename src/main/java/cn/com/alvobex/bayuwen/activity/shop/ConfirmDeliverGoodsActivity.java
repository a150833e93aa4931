/*
 * Shown after the user confirms receipt of an order, and offers a way into reviewing it. start
 * stores the goods list and order id as extras; the evaluate button passes both unchanged to
 * CommitCommentActivity.startWithOrder, and the back button closes the screen.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;

import java.io.Serializable;

public class ConfirmDeliverGoodsActivity extends BaseActivity {
    public ImageView backView;
    public TextView goEvaluateView;
    public static void start(Context context, Serializable list, String orderId) {
        Intent intent = new Intent(context, ConfirmDeliverGoodsActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_deliver_goods);
        initViews();
    }


    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.id_back);
        // Both views send clicks to this activity's onClick, which dispatches on the view id.
        backView.setOnClickListener(this);
        goEvaluateView=(TextView) findViewById(R.id.go_evaluate);
        goEvaluateView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_back:
                this.finish();
                break;
            case R.id.go_evaluate:
                // 跳转到评价页面
                CommitCommentActivity.startWithOrder(this, getIntent().getSerializableExtra("list"), getIntent().getStringExtra("orderId"));

                break;
        }
    }

    @Override
    public String getPageName() {
        return "确认收货";
    }
}
