/*
 * Shows a list of course-change records and opens a detail screen when a record is tapped.
 * onCreate runs initView, which fills mDatas and builds the RecyclerView adapter, then initData,
 * which is empty, then initListener, which attaches the item-click handler to that adapter. The
 * first row opens SingleChangeCourseDetailActivity and every other row opens
 * SeasonChangeCourseDetailActivity. The back button closes the screen.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.changecourse.SeasonChangeCourseDetailActivity;
import cn.com.alvobex.bayuwen.activity.changecourse.SingleChangeCourseDetailActivity;
import cn.com.alvobex.bayuwen.adapter.CourseRecordAdapter;
import cn.com.alvobex.bayuwen.bean.SwitchRecordBean;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *课程记录
 */

public class CourseRecordActivity extends BaseActivity {

    private CourseRecordAdapter courseRecordAdapter;

    private RecyclerView cr_recyclerView;

    private ImageView id_back;


    private TextView title_name;

    /**
     * Filled in initView with five placeholder records (one line 测试 each) before the adapter is built.
     */
    private List<SwitchRecordBean> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record);
        // initView must run before initListener, because initListener registers on
        // courseRecordAdapter, which is only created in initView.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initData() {


    }
    private void initView() {
        id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(this);

        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.course_record));


        // Clearing first keeps the list at exactly five entries even if initView runs again on the
        // same instance.
        mDatas.clear();
        for (int i = 0; i < 5; i++) {
            SwitchRecordBean record = new SwitchRecordBean();
            record.setTitle(Collections.singletonList("测试"));
            mDatas.add(record);
        }

        cr_recyclerView = findViewById(R.id.cr_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        cr_recyclerView.setLayoutManager(manager);
        // The adapter receives mDatas after it is filled, so the five placeholder rows are present
        // from the first layout pass.
        courseRecordAdapter = new CourseRecordAdapter(this, mDatas);
        cr_recyclerView.setAdapter(courseRecordAdapter);


    }




    private void initListener() {
        id_back.setOnClickListener(this);

        courseRecordAdapter.setOnItemClickListener(new CourseRecordAdapter.RecordItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The choice depends only on the row position. Position 0 opens the single-change
                // detail, and positions 1 to 4 of the five placeholders all open the season-change
                // detail.
                if (position == 0){
                    Intent intent = new Intent(CourseRecordActivity.this,SingleChangeCourseDetailActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(CourseRecordActivity.this,SeasonChangeCourseDetailActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch, so any handling in BaseActivity still happens.
        // Only the back button is handled here.
        super.onClick(v);
        switch (v.getId()){

            case R.id.id_back:
                finish();
                break;

        }
    }


    @Override
    public String getUMPageName() {
        // Returns the fixed page name used by the BaseActivity getUMPageName contract.
        return "调课记录";
    }
}
