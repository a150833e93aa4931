package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.news.NewsDetailRequest;
import cn.com.alvobex.old.bean.NewsBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;

import component.toolkit.utils.ToastUtils;

/**
 * @classDesc: 功能描述:(消息模块)
 */
public class NewsActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleName;

    private LinearLayout learningLayout;//学习提醒模块
    private TextView learningTitle;
    private ImageView learningRedCircle;
    private TextView learningTime;
    private TextView learningSubtitle;

    private LinearLayout doingLayout;//活动提醒模块
    private TextView doingTitle;
    private ImageView doingRedCircle;
    private TextView doingTime;

    private TextView doingSubtitle;
    /**
     * These stay empty until the first response fills them, so a tap before then sends empty
     * "type" and "status" extras.
     */
    private String learningTypeId = "";
    private String learningStatus = "";
    private String doingTypeId = "";
    private String doingStatus = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initViews();
        initListener();
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleName = findViewById(R.id.title_name);//标题
        titleName.setText(ResourceUtils.getString2(R.string.news));


        learningLayout = findViewById(R.id.news_learning_layout);
        learningTitle = findViewById(R.id.item_news_title_tv);
        learningRedCircle = findViewById(R.id.item_news_red_circle_iv);
        learningTime = findViewById(R.id.item_news_time_tv);
        learningSubtitle = findViewById(R.id.item_news_subtitle_tv);

        doingLayout = findViewById(R.id.news_doing_layout);
        doingTitle = findViewById(R.id.doing_title_tv);
        doingRedCircle = findViewById(R.id.doing_red_circle_iv);
        doingTime = findViewById(R.id.doing_time_tv);
        doingSubtitle = findViewById(R.id.doing_subtitle_tv);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        learningLayout.setOnClickListener(this);
        doingLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new NewsDetailRequest(this, new FetchResultListener<NewsBean>() {
            @Override
            public void onResult(NewsBean newsBean, ErrorMsg errorMsg) {
                if (newsBean != null) {
                    // Each reminder block is filled only when present, so a missing block keeps
                    // whatever texts and ids an earlier response set.
                    if (newsBean.getLearnning_remind() != null) {
                        learningTitle.setText(newsBean.getLearnning_remind().getMessageType());
                        learningTime.setText(newsBean.getLearnning_remind().getPushTime());
                        learningSubtitle.setText(newsBean.getLearnning_remind().getTitle());
                        learningStatus = newsBean.getLearnning_remind().getStatus();
                        // Only the exact string "0" shows the red dot; any other status, including
                        // null, hides it.
                        if ("0".equals(learningStatus)) {
                            learningRedCircle.setVisibility(View.VISIBLE);
                        } else {
                            learningRedCircle.setVisibility(View.GONE);
                        }
                        // This id and the status above are what the click handler forwards, so
                        // both must be taken from the same reminder.
                        learningTypeId = newsBean.getLearnning_remind().getTypeId();
                    }
                    if (newsBean.getActivity_remind() != null) {
                        doingTitle.setText(newsBean.getActivity_remind().getMessageType());
                        doingSubtitle.setText(newsBean.getActivity_remind().getTitle());
                        doingTime.setText(newsBean.getActivity_remind().getPushTime());
                        doingStatus = newsBean.getActivity_remind().getStatus();
                        if ("0".equals(doingStatus)) {
                            doingRedCircle.setVisibility(View.VISIBLE);
                        } else {
                            doingRedCircle.setVisibility(View.GONE);
                        }
                        doingTypeId = newsBean.getActivity_remind().getTypeId();
                    }
                } else {
                    // A toast is shown only when no bean arrived and an error message exists;
                    // otherwise the failure is silent and the views keep their old content.
                    if (errorMsg != null) {
                        if (null != errorMsg) {
                            ToastUtils.t(errorMsg.getDesc());
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume rather than once in onCreate, so coming back from a
        // reminder screen re-reads the status and the red dot reflects it.
        initData();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, before this screen's own cases.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.news_learning_layout) {
            Intent intent2 = new Intent(context, LearningReminderActivity.class);
            // The target screen reads these under the keys "type" and "status", so the key names
            // must match there.
            intent2.putExtra("type", learningTypeId);
            intent2.putExtra("status", learningStatus);
            startActivity(intent2);
        } else if (id == R.id.news_doing_layout) {
            Intent intent = new Intent(context, ActiveRemindActivity.class);
            intent.putExtra("type", doingTypeId);
            intent.putExtra("status", doingStatus);
            startActivity(intent);
        }
    }

}
