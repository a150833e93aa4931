/*
 * Shows the signed-in parent's phone number and a list of child accounts, and lets the user switch
 * the active child, open the parent profile or add a child. The child list is fetched with
 * ChildListRequest each time the activity resumes. Results are copied into childList, which the
 * adapter was built with, and a message to the handler triggers the adapter refresh. Switching a
 * child and setting a default child both go through a server call and, on success, reset the
 * stored switch-city flag and cached city before reloading the list.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.ChildAccountAdapter;
import cn.com.alvobex.bayuwen.bean.AddChildBean;
import cn.com.alvobex.bayuwen.bean.SwitchStudentBean;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import lib.base.app.common.api.ChildListRequest;
import app.common.base.core.net.SwitchStudentTask;
import lib.app.base.core.account.AccountUtil;
import app.base.common.core.account.UserUtil;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.callback.LoginCallback;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.util.ListUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账号业务类
 */

public class MyAccountActivity extends BaseActivity {

    public ImageView backButton;
    public RelativeLayout userLayout;
    public TextView userTel;
    public RecyclerView childRecyclerView;
    public ChildAccountAdapter childAdapter;
    public LinearLayout addChildLayout;
    /**
     * Shared with childAdapter and indexed by switchChild using adapter positions, so its order
     * must match the rows shown.
     */
    public List<ChildModel> childList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // replaceChildren receives the same list the adapter was built with, then
                // notifyDataSetChanged redraws every row.
                childAdapter.replaceChildren(childList);
                childAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the rows after returning from ChildInfoActivity or
        // ParentInfoActivity.
        initData();
    }

    @Override
    public String getPageTitle() {
        return "我的学员";
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.my_account_return);
        userLayout = (RelativeLayout) findViewById(R.id.my_account_user_layout);
        userTel = (TextView) findViewById(R.id.my_account_user);
        UserModel user = UserUtil.getUser(mContext);
        // The phone number is shown only when a user is cached and has a non-empty number;
        // otherwise the layout's text stays.
        if (user != null && !TextUtils.isEmpty(user.getTel())) userTel.setText(user.getTel());
        childRecyclerView = (RecyclerView) findViewById(R.id.ma_child_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyAccountActivity.this);
        childRecyclerView.setLayoutManager(layoutManager);
        childRecyclerView.setNestedScrollingEnabled(false);
        childAdapter = new ChildAccountAdapter(mContext, childList);
        childRecyclerView.setAdapter(childAdapter);
        addChildLayout = (LinearLayout) findViewById(R.id.my_account_child_add);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        addChildLayout.setOnClickListener(this);
        childAdapter.setListener(new ChildAccountAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The switch is logged for statistics before the request is sent.
                StatUtil.trackSwitchChild(MyAccountActivity.this.mContext);
                MyAccountActivity.this.switchChild(position);
            }
        });
    }

    @Override
    public void initData() {
        new ChildListRequest(mContext, new ChildListCallback() {
            @Override
            public void onSuccess(List children) {
                // An empty or missing result leaves childList unchanged, so the previous rows stay
                // on screen.
                if (ListUtil.isNotEmpty(children)) {
                    childList.clear();
                    childList.addAll(children);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                // A null errorMsg shows nothing.
                if (errorMsg != null) MyAccountActivity.this.showToast(errorMsg.getDesc());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_account_return:
                finish();
                break;
            case R.id.my_account_user_layout:
                startActivity(new Intent(mContext, ParentInfoActivity.class));
                break;
            case R.id.my_account_child_add:
                StatUtil.trackAddChild(mContext);
                startActivity(new Intent(mContext, ChildInfoActivity.class));
                break;
        }
    }

    /**
     * Marks cm as the default by setting isdefault to "1" and sends it with the three-argument
     * ChildListRequest form. Only a response that is an AddChildBean counts as success.
     */
    public void setDefaultChild(ChildModel cm) {
        cm.setIsdefault("1");// 默认选择
        new ChildListRequest(mContext, cm, true, new LoginCallback() {
            @Override
            public void onSuccess(Entry response) {
                if (null != response && response instanceof AddChildBean) {
                    //重置切换城市标识
                    SharedPreferenceUtil.setBoolean(MyAccountActivity.this.mContext, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false);
                    //重置切换城市缓存字段
                    AccountUtil.setSwitchCity(MyAccountActivity.this.mContext,"");
                    MyAccountActivity.this.initData();
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if(errorMsg != null) MyAccountActivity.this.showToast(errorMsg.getDesc());
            }
        });
    }

    public void switchChild(int position) {
        // 切换学员
        new SwitchStudentTask(this, childList.get(position).getId(), new ResultCallback<SwitchStudentBean>() {
            @Override
            public void onResult(SwitchStudentBean result, ErrorMsg err) {
                if(err != null) {
                    ToastUtil.show(err.getDesc());
                } else if(result != null && result.isResult()) {
                    ToastUtil.show(result.getMsg());
                    //重置切换城市标识
                    SharedPreferenceUtil.setBoolean(MyAccountActivity.this.mContext, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false);
                    //重置切换城市缓存字段
                    AccountUtil.setSwitchCity(MyAccountActivity.this.mContext,"");
                    // The list is fetched again so the rows are refreshed after the switch.
                    MyAccountActivity.this.initData();
                }
            }
        });
    }
}
