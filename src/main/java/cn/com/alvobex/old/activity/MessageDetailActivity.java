/*
 * Shows the detail of a single message. onCreate inflates the layout, initViews finds the views
 * and wires the back button, and bindData reads the "content", "createTime", "title" and
 * "imageUrl" extras from the launching Intent into the text views and the round avatar. The screen
 * title is fixed, and initData does nothing.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.view.CircleImageView;

/**
 * 说明: 消息详情
 */
public class MessageDetailActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private CircleImageView avatarView;
    private TextView itemTitleText;
    private TextView timeText;
    private TextView contentText;
    private String content;
    private String createTime;
    private String title;
    private String imageUrl;


    private void initViews() {
        LinearLayout topLayoutRoot = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.id_back);
        ImageView closeButton = findViewById(R.id.id_close);
        titleText = findViewById(R.id.title_name);
        TextView rightTitle = findViewById(R.id.right_title);
        ImageView rightImageView = findViewById(R.id.right_more_iv);
        avatarView = findViewById(R.id.image_circleview);
        itemTitleText = findViewById(R.id.item_title);
        timeText = findViewById(R.id.time_tv);
        contentText = findViewById(R.id.tv_content_id);

        // Only the back button gets a listener, and onClick closes the screen for it.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    protected void bindData(){
        titleText.setText("活动通知");
        Intent intent=getIntent();
        content=intent.getStringExtra("content");
        createTime=intent.getStringExtra("createTime");
        title=intent.getStringExtra("title");
        imageUrl=intent.getStringExtra("imageUrl");

        contentText.setText(content);
        itemTitleText.setText(title);
        timeText.setText(createTime);
        // The avatar is loaded through the shared Glide helper, which supplies a default
        // placeholder.
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context,avatarView,imageUrl);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_back) {
            //返回
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initViews();

        // bindData must run after initViews, because it writes into the views found there.
        bindData();

    }
}
