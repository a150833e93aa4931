/*
 * Shows the detail screen for a single course change as two vertical lists, each backed by its own
 * SingleDetailAdapter and string list. initView builds both lists and wires the back button.
 * initData is empty, so the only rows are the four identical entries added in initView. A back
 * click finishes the activity.
 */
package cn.com.alvobex.bayuwen.activity.changecourse;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.SingleDetailAdapter;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 调课 --> 单次调课的调课详情
 */

public class SingleChangeCourseDetailActivity extends BaseActivity {

    private ImageView id_back;
    private TextView title_name;


    private RecyclerView cc_sd_bottom_recyclerView;
    private RecyclerView cc_single_detail_recyclerView;
    /**
     * Adapter for the upper list, built from mDatas.
     */
    private SingleDetailAdapter mAdapter;

    /**
     * Rows for the upper list, passed to mAdapter when it is created.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Rows for the lower list, passed to mBottomAdapter when it is created.
     */
    private List<String> mBottomDatas = new ArrayList<>();
    private SingleDetailAdapter mBottomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_course_detail);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.change_course_detail));

        // Clearing first keeps the list at exactly four rows if initView runs again on the same
        // instance.
        mDatas.clear();
        mDatas.add("测试");
        mDatas.add("测试");
        mDatas.add("测试");
        mDatas.add("测试");

        cc_single_detail_recyclerView = findViewById(R.id.cc_single_detail_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cc_single_detail_recyclerView.setLayoutManager(manager);
        // With nested scrolling off, this list does not join nested scrolling with an enclosing
        // scrolling parent.
        cc_single_detail_recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SingleDetailAdapter(this, mDatas);
        cc_single_detail_recyclerView.setAdapter(mAdapter);




        mBottomDatas.clear();
        mBottomDatas.add("测试");
        mBottomDatas.add("测试");
        mBottomDatas.add("测试");
        mBottomDatas.add("测试");

        cc_sd_bottom_recyclerView = findViewById(R.id.cc_sd_bottom_recyclerView);

        // The lower list needs its own LayoutManager, because one manager instance cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        cc_sd_bottom_recyclerView.setLayoutManager(manager1);
        cc_sd_bottom_recyclerView.setNestedScrollingEnabled(false);

        mBottomAdapter = new SingleDetailAdapter(this, mBottomDatas);
        cc_sd_bottom_recyclerView.setAdapter(mBottomAdapter);
    }


    @Override
    protected void initData() {
    }

    private void initListener() {
        id_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; only the back button id leads to finish.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                return;
        }
    }

    @Override
    public String getUMPageName() {
        return "单次调课详情";
    }
}
