/*
 * Customer service hub: five tappable entries plus a list of common problems fetched from
 * CommonProblemsApi. onCreate reads the "kid" extra, then runs initView, initData and initListener
 * in that order; initView must run first because the other two use the fields it sets. onClick
 * routes by view id: two entries only show a "coming soon" toast, one opens WebActivity with the
 * campus info URL, one dials the support number, and complaints are tracked and then forwarded to
 * ComplainActivity with the kid.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CommonProblemAdapter;
import cn.com.alvobex.old.api.course.CommonProblemsApi;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatisticsTracker;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 */
public class CustomerServiceActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;

    private LinearLayout changeClassLayout, turnClassLayout, campusInfoLayout;
    private LinearLayout contactLayout, complaintLayout;
    private RecyclerView problemRecyclerView;
    private CommonProblemAdapter problemAdapter;
    /**
     * Starts empty so the adapter has a list before the response arrives; it is then replaced by
     * the list from the response.
     */
    private List<CommonProblemBean> problemList = new ArrayList<>();
    /**
     * Only used to forward the course id to ComplainActivity.
     */
    private String kid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        kid = getIntent().getStringExtra("kid");
        String iswangzheban = getIntent().getStringExtra("iswangzheban");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backButton = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        titleText.setText(ResourceUtils.getString2(R.string.customer_service_center));

        changeClassLayout = findViewById(R.id.cs_change_class_layout);
        turnClassLayout = findViewById(R.id.cs_turn_class_layout);
        campusInfoLayout = findViewById(R.id.cs_campus_information_layout);
        contactLayout = findViewById(R.id.cs_contact_customer_layout);
        complaintLayout = findViewById(R.id.cs_complaint_layout);
        problemRecyclerView = findViewById(R.id.cpRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        problemRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        problemRecyclerView.setNestedScrollingEnabled(false);
        problemAdapter = new CommonProblemAdapter(this, problemList);
        problemRecyclerView.setAdapter(problemAdapter);
    }

    //注册监听
    private void initListener() {
        backButton.setOnClickListener(this);
        changeClassLayout.setOnClickListener(this);
        turnClassLayout.setOnClickListener(this);
        campusInfoLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
    }

    //加载常见问题
    @Override
    protected void initData() {
        new CommonProblemsApi(this, new FetchResultListener<List<CommonProblemBean>>() {
            @Override
            public void onResult(List<CommonProblemBean> model, ErrorMsg error) {
                // On success the field is replaced by the response list, passed to the adapter
                // with setProblems, and redrawn with notifyDataSetChanged. On failure the previous
                // rows stay and the error description is shown, which assumes error is non-null.
                if (model != null) {
                    problemList.clear();
                    problemList = model;
                    problemAdapter.setProblems(problemList);
                    problemAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    //监听，点击
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.cs_change_class_layout) {
            ToastUtils.showText(ResourceUtils.getString2(R.string.coming_soon));
        } else if (id == R.id.cs_turn_class_layout) {
            ToastUtils.showText(ResourceUtils.getString2(R.string.coming_soon));
        } else if (id == R.id.cs_campus_information_layout) {
            Intent intent = new Intent(context, WebActivity.class);
            // WebActivity reads the URL from the "WebActivity_data" extra.
            intent.putExtra("WebActivity_data", CommonUtil.campusInfoUrl);
            startActivity(intent);
        } else if (id == R.id.cs_contact_customer_layout) {    //联系客服
            // The number comes from the customer_phone string resource.
            AppHelper.dialPhone(this, ResourceUtils.getString2(R.string.customer_phone));
        } else if (id == R.id.cs_complaint_layout) {           //投诉建议
            // The tap is recorded through StatisticsTracker before ComplainActivity is started.
            StatisticsTracker.trackComplaint(context);

            Intent intent1 = new Intent(this,ComplainActivity.class);
            // Forwards the kid this screen received, which is null if its caller passed none.
            intent1.putExtra("kid",kid);
            startActivity(intent1);
        }
    }
}
