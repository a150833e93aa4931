/*
 * A BasicFragment whose content is a layout inflated as it is. Its init and load hooks do nothing,
 * so the screen fetches no data of its own. onClick picks a message-list activity by the clicked
 * view's id and starts it from hostActivity.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.activity.CourseMessageActivity;
import cn.com.alvobex.old.activity.InteractActivity;
import cn.com.alvobex.old.activity.OtherMessageActivity;
import cn.com.alvobex.old.activity.SysMessageActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The notification tab of the message screen: one row per message kind (system, interaction,
 * course, other), each opening that kind's list.
 */
public class NotifyFragment extends BasicFragment {

    public LinearLayout system_message_id;
    public LinearLayout interact_message_id;
    public LinearLayout course_message_id;
    public LinearLayout other_message_id;
    public RecyclerView all_message_list;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout all_message_lin;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, which is left to the caller of this hook.
        return inflater.inflate(R.layout.fragment_notify, container, false);
    }

    @Override
    public String getPageName() {
        // A fixed page name returned to the base-class hook.
        return "通知";
    }

    /**
     * Left empty: no views are looked up and no listener is set here.
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // An id with no case does nothing. Each case opens one list activity with a plain intent
        // and no extras.
        switch (v.getId()) {
            case R.id.system_notific_id:
                startActivity(new Intent(hostActivity, SysMessageActivity.class));
                break;
            case R.id.interact_message_id:
                startActivity(new Intent(hostActivity, InteractActivity.class));
                break;
            case R.id.course_message_id:
                startActivity(new Intent(hostActivity, CourseMessageActivity.class));
                break;
            case R.id.other_message_id:
                startActivity(new Intent(hostActivity, OtherMessageActivity.class));
                break;
        }
    }
}
