/*
 * Shows a paged list of impressions for the id passed in the "kid" extra, and lets the user open
 * EvaluateActivity with the same id. Each time the screen resumes, it empties the list, resets the
 * page to 0 and requests the first page. Each load-more raises the page and requests the next one.
 * Rows returned by MycoursesViewApi are appended to one list that the adapter receives whole, and
 * failures appear as a short toast.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CourseImpressionAdapter;
import cn.com.alvobex.bayuwen.api.MycoursesViewApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MycourseImpressionModel;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CourseImpressionActivity extends BaseActivity {
    private ImageView id_back;
    private TextView title_name;
    private TextView right_title;
    private RecyclerView ciRecyclerView;
    /**
     * Rows from every page loaded since the last resume. The adapter is handed this same list
     * after each append.
     */
    private List<MycourseImpressionModel.ListBean> mDatas = new ArrayList<>();
    private CourseImpressionAdapter courseImpressionAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private String kid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_impression);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        // The value is reused for every request and for the EvaluateActivity launch.
        kid = getIntent().getStringExtra("kid");
        initView();
        initListener();
    }

    private void initView() {
        // Must be found before initListener runs, since that attaches the load-more listener to
        // this layout.
        smartRefreshLayout = findViewById(R.id.swipe_layout);
        id_back = findViewById(R.id.id_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.course_impression));
        right_title = findViewById(R.id.right_title);
        right_title.setText(ResourceUtil.getString(R.string.my_impression));
        // The right title is shown here, and clicking it opens EvaluateActivity in onClick.
        right_title.setVisibility(View.VISIBLE);
        ciRecyclerView = findViewById(R.id.ciRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ciRecyclerView.setLayoutManager(linearLayoutManager);
        courseImpressionAdapter = new CourseImpressionAdapter(CourseImpressionActivity.this);
        ciRecyclerView.setAdapter(courseImpressionAdapter);
    }

    /**
     * Page index sent with each request, starting at 0. It increases one step per load-more and
     * returns to 0 when the list is cleared.
     */
    private int page = 0;

    @Override
    protected void initData() {
        // Any pull-to-refresh is ended as soon as the request starts. finishLoadMore waits for the
        // callback, so the load-more indicator stays up until data or an error arrives.
        smartRefreshLayout.finishRefresh();
        // The page goes out as a string. A resume followed by two load-mores sends "0", then "1",
        // then "2".
        new MycoursesViewApi(CourseImpressionActivity.this, kid, page + "", new ResponseCallBack<MycourseImpressionModel>() {
            @Override
            public void result(MycourseImpressionModel mycourseImpressionModel, ErrorMsg em) {
                smartRefreshLayout.finishLoadMore();
                // A null model is treated as failure, and em supplies the toast text. On success
                // the new rows follow the earlier ones, so pages of 10 and then 10 give a 20-row
                // list.
                if (mycourseImpressionModel != null) {
                    mDatas.addAll(mycourseImpressionModel.getList());
                    // Passes the full accumulated list rather than just the page that arrived.
                    courseImpressionAdapter.setItems(mDatas);
                } else {
                    ToastUtil.showShortToast(em.getDesc());
                }
            }
        });
    }

    private void initListener() {
        id_back.setOnClickListener(this);
        right_title.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request, so initData asks for the page after the last one
                // loaded.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and resetting before loading means returning from EvaluateActivity reloads from
        // page 0 instead of appending the same rows again.
        mDatas.clear();
        page = 0;
        initData();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first. Then the back button closes this screen and the
        // right title opens EvaluateActivity with the same kid, while other ids do nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_title:
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("kid", kid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "课程印象";
    }
}
