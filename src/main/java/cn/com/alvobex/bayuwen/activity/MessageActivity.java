/*
 * Hosts a two-tab message screen where a NotifyFragment and a TopicFragment share the fg_view
 * container, and two radio buttons switch between them by hiding the current fragment and showing,
 * or first adding, the other. onCreate inflates the layout and reads the launch intent, then
 * initViews binds the views and calls initFragments, which picks the starting tab from whether the
 * "ass" string extra is present. currentIndex must always match the fragment on screen, because
 * showFragment hides fragments[currentIndex] before showing the new one. The add button is shown
 * only on the topic tab and opens CreateTopicActivity, and the back button finishes the activity.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.fragment.NotifyFragment;
import cn.com.alvobex.bayuwen.fragment.TopicFragment;

/**
 * 消息界面
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class MessageActivity extends BaseActivity {

    public RadioButton radioButton1, radioButton2;
    public FrameLayout contentFrame;
    public Intent intent;
    // Index into fragments of the tab on screen, 0 for notifications and 1 for topics; it holds
    // its default 0 until initFragments sets it.
    public int currentIndex;
    // Built once in initFragments with the notification fragment at 0 and the topic fragment at 1;
    // the indexes passed by the radio listeners rely on this order.
    public Fragment[] fragments;
    public View line1, line2;
    public ImageView addButton;

    @Override
    public void initData() {
    }

    @Override
    public String getPageTitle() {
        return "通知/话题页面";
    }

    /**
     * 切换
     *
     * @param messageActy
     * @param type
     */
    public static void switchTab(MessageActivity messageActy, int type) {
        messageActy.showFragment(type);
    }

    /**
     * 切换页面
     *
     * @param index
     */
    private void showFragment(int index) {
        // Choosing the tab already shown does nothing, so no transaction is built and the fragment
        // is not hidden and shown again.
        if (currentIndex == index) return;
        if (index == 0) {  // 通知
            addButton.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
        }

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The outgoing fragment is hidden rather than removed, so its state is kept. For example,
        // the first switch from 0 to 1 hides NotifyFragment and adds TopicFragment, while
        // switching back later only shows NotifyFragment again.
        transaction.hide(fragments[currentIndex]);
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.fg_view, fragments[index]).show(fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentIndex = index;
    }

    // Only the starting fragment is added here; the other one is added by showFragment the first
    // time its tab is chosen.
    private void initFragments() { // 2个fragment
        NotifyFragment notifyFragment = new NotifyFragment();
        TopicFragment mTopicFragment = new TopicFragment();
        fragments = new Fragment[]{notifyFragment, mTopicFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing "ass" extra starts on notifications, and any non-null value starts on topics.
        boolean flag = intent.getStringExtra("ass") == null ? true : false;
        if (flag) { // 通知
            transaction.add(R.id.fg_view, notifyFragment).commit();
            // currentIndex is still 0 here, so this call returns at once and the tab visuals stay
            // as the layout sets them.
            showFragment(0);
            // The checked-change listeners are attached in initViews only after initFragments
            // returns, so checking the button here does not call switchTab.
            radioButton1.setChecked(true);
        } else {  // 话题
            transaction.add(R.id.fg_view, mTopicFragment).commit();
            addButton.setVisibility(View.VISIBLE);
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            // currentIndex is set to 1 directly so that the next switch hides the topic fragment
            // that is actually showing.
            currentIndex = 1;
            radioButton2.setChecked(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate so it is already set while the base onCreate
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        intent = getIntent();
        initViews();
    }

    private void initViews() {
        radioButton1 = findViewById(R.id.message_bt1);
        radioButton2 = findViewById(R.id.message_bt2);
        contentFrame = findViewById(R.id.fg_view);
        line1 = findViewById(R.id.radio_line1);
        line2 = findViewById(R.id.radio_line2);
        addButton = findViewById(R.id.message_add);
        // The activity itself is the click listener; onClick dispatches on the view id.
        addButton.setOnClickListener(this);
        initFragments();
        // Tab切换
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchTab(MessageActivity.this, 0);
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchTab(MessageActivity.this, 1);
                }
            }
        });
        findViewById(R.id.message_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.message_back:
                finish();
                break;
            case R.id.message_add:
                startActivity(new Intent(mContext, CreateTopicActivity.class));
                break;
        }
    }
}
