/*
 * Shows the detail screen for a season-wide course change. onCreate inflates the layout, sets the
 * title from a string resource and wires the back button so that a click closes the activity.
 * initData is empty, so the code fills in nothing beyond this header.
 */
package cn.com.alvobex.bayuwen.activity.changecourse;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

/**
 * 调课 --> 季度调课的调课详情
 */

public class SeasonChangeCourseDetailActivity extends BaseActivity {

    private ImageView id_back;
    private TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_course_season_detail);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        id_back = findViewById(R.id.id_back);
        // initListener sets the same listener again; the second call replaces this one, so one
        // handler remains.
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.change_course_detail));
    }


    @Override
    protected void initData() {
    }

    private void initListener() {
        id_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first. A click on the back button then ends the
        // activity, and any other id passes through with no action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                return;
        }
    }

    @Override
    public String getUMPageName() {
        return "季度调课的调课详情";
    }

}
