/*
 * Account management: shows the parent's phone number, the list of child accounts and an add-child
 * row. initData runs on every onResume; it fetches the children and posts message 0 to a
 * main-thread Handler, which refreshes the adapter and hides the add-child row once there are
 * three or more children. Tapping a child calls SwitchStudentApi, and a successful switch clears
 * the saved switch-city state and reloads the list. The phone row opens ParentInfoActivity and the
 * add row opens ChildInfoActivity.
 */
package cn.com.alvobex.old.activity;

import cn.com.alvobex.bayuwen.activity.ChildInfoActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ChildAccountAdapter;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.bayuwen.api.SwitchStudentApi;
import cn.com.alvobex.bayuwen.bean.SwitchStudentBean;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.data.UserManager;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.StatisticsTracker;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-账号管理
 */
public class MyAccountActivity extends BaseActivity {

    private ImageView returnButton;
    private RelativeLayout userLayout;
    private TextView userText;
    private RecyclerView childRecyclerView;    //孩子信息
    private ChildAccountAdapter childAdapter;
    /**
     * The same list is passed to the adapter's constructor and to replaceChildren, so the activity
     * and the adapter share it.
     */
    private List<ChildModel> childList = new ArrayList<>();
    private LinearLayout addChildLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_old_account);
        initViews();
        initListener();
    }

    /**
     * Reloading here refetches the children each time the screen comes back to the foreground, for
     * example after returning from the add-child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initViews() {

        returnButton = findViewById(R.id.my_account_return);
        userLayout = findViewById(R.id.my_account_user_layout);
        userText = findViewById(R.id.my_account_user);
        UserModel userModel = UserManager.getUser(context);
        if (userModel != null) {
            // The number is shown only when the user is cached and the phone is non-empty;
            // otherwise the layout's default text stays.
            if (!TextUtils.isEmpty(userModel.getTel())) {
                userText.setText(userModel.getTel());
            }
        }
        childRecyclerView = findViewById(R.id.ma_child_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        childRecyclerView.setLayoutManager(manager);
        childRecyclerView.setNestedScrollingEnabled(false);
        childAdapter = new ChildAccountAdapter(context, childList);
        childRecyclerView.setAdapter(childAdapter);
        addChildLayout = findViewById(R.id.my_account_child_add);
    }

    private void initListener() {
        returnButton.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        addChildLayout.setOnClickListener(this);
        childAdapter.setItemClickListener(new ChildAccountAdapter.ChildItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatisticsTracker.trackSwitchStudent(context);//切换学生
                switchChild(position);
            }
        });
    }

    public void switchChild(int position) {
        // position indexes childList, which matches the adapter's rows. An error is toasted first;
        // a result whose isResult is false shows nothing.
        new SwitchStudentApi(this, childList.get(position).getId(), new ResponseCallBack<SwitchStudentBean>() {
            @Override
            public void result(SwitchStudentBean entry, ErrorMsg error) {
                if (error != null) {
                    ToastUtils.showText(error.getDesc());
                } else if (entry != null) {
                    if (entry.isResult()) {
                        ToastUtils.showText(entry.getMsg());
                        //切换成功
                        SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false);
                        AppPrefs.saveSwitchCity(context, "");
                        initData();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        new AddChildRequest(context, new FetchEntryListListener() {
            @Override
            public void onError(ErrorMsg error) {
                if (error != null) {
                    showToast(error.getDesc());
                }

            }

            @Override
            public void onEntryListLoaded(List list) {
                // An empty result leaves the current list and rows as they were.
                if (CommonUtil2.isNotEmpty(list)) {
                    childList.clear();
                    childList.addAll(list);
                    // The UI is updated through the handler rather than directly in the callback.
                    // The handler is created with the activity, so its messages run on the main
                    // thread.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Example: 2 children leave the add row visible; at 3 or more it is hidden.
                if (childList.size() < 3) {
                    addChildLayout.setVisibility(View.VISIBLE);
                } else {
                    addChildLayout.setVisibility(View.GONE);
                }
                childAdapter.replaceChildren(childList);
                childAdapter.notifyDataSetChanged();
            }


        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.my_account_return) {
            finish();

        } else if (viewId == R.id.my_account_user_layout) {

            Intent intent = new Intent(context, ParentInfoActivity.class);//家长信息
            startActivity(intent);


        } else if (viewId == R.id.my_account_child_add) {
            StatisticsTracker.trackAddStudent(context);//添加学生
            Intent intent = new Intent(context, ChildInfoActivity.class);
            startActivity(intent);
        }
    }
}
