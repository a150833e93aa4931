/*
 * Publishes a topic with its text and the name of one chosen label. onCreate binds the views and
 * at once requests the label list, refilling the shared labels list the adapter shows. The publish
 * button runs publish, which checks the text and the adapter's checked position before sending
 * both with TopicRequest. The page closes once the topic is sent without error.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.adapter.TopicLabelAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.TopicLabelListRequest;
import cn.com.alvobex.old.api.TopicRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.AddTopicLabelModel;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Publishes a topic: the text and one label (a course) picked from the label list.
 */
public class CreateTopicActivity extends BaseActivity {

    public EditText contentEdit;
    public ListView labelList;
    public TopicLabelAdapter labelAdapter;
    /**
     * Shared with labelAdapter, so it is refilled in place and the adapter notified; it is never
     * reassigned.
     */
    public List<AddTopicLabelModel> labels = new ArrayList<>();

    @Override
    public String getPageTitle() {
        return "发布话题";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        contentEdit = findViewById(R.id.topic_content_edit);
        labelList = findViewById(R.id.topic_label_list);
        labelAdapter = new TopicLabelAdapter(this, labels);
        labelList.setAdapter(labelAdapter);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.topic_publish).setOnClickListener(this);
        new TopicLabelListRequest(this, ApiUrls.topicCourseListUrl(), new FetchResultListener<List<AddTopicLabelModel>>() {
            @Override
            public void onResult(List<AddTopicLabelModel> data, ErrorMsg errorMsg) {
                // A failed load keeps the current labels and shows the error description.
                if (data != null) {
                    labels.clear();
                    labels.addAll(data);
                    labelAdapter.notifyDataSetChanged();
                } else if (errorMsg != null) {
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.topic_publish:
                publish();
                break;
        }
    }

    private void publish() {
        String content = contentEdit.getText().toString().trim();
        int checked = labelAdapter.getCheckedPosition();
        // The text is checked before the label, so when both are missing only the empty-text
        // message shows.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.topic_empty_content));
            return;
        }
        // Covers both no choice (a negative position) and a position left over after the list
        // shrank; for example, position 3 with 3 labels is refused.
        if (checked < 0 || checked >= labels.size()) {
            ToastUtil.showToast(getString(R.string.topic_choose_label));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The label is sent by its name under "name", beside the text under "content".
        params.put("name", labels.get(checked).getName());
        params.put("content", content);
        new TopicRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                // Any error keeps the page open so the text can be sent again. A null error closes
                // the page, whatever data holds.
                if (errorMsg != null) {
                    ToastUtil.showToast(errorMsg.getDesc());
                    return;
                }
                finish();
            }
        });
    }
}
