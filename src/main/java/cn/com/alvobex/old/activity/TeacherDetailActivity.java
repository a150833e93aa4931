/*
 * Shows one teacher's profile, picked by the "tid" intent extra, above two paged lists (student
 * comments and the teacher's courses) that share one SmartRefreshLayout and switch as tabs.
 * onCreate finds the views, starts the profile request and the first comment page, then installs
 * the load-more listener. The profile callback stores the TeacherModel and posts message 0 to the
 * handler, which copies its fields into the header views. Load-more raises the page counter of the
 * tab named by tabType and calls that tab's loader. Each loader works out the total pages,
 * replaces or appends items, marks the last page and steps the counter back on failure.
 */
package cn.com.alvobex.old.activity;

import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.TeacherCourseAdapter;
import cn.com.alvobex.old.adapter.TeacherEvaluateAdapter;
import cn.com.alvobex.old.api.TeacherCommentsRequest;
import cn.com.alvobex.old.api.TeacherCoursesRequest;
import cn.com.alvobex.old.api.TeacherDetailRequest;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.listener.OnItemClickListener;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherDetailStuentevaluateModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.old.util.ShareHelper;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情
 */
public class TeacherDetailActivity extends BaseActivity implements OnItemClickListener {
    /**
     * Read from the "tid" extra in onCreate and passed to all three requests; it is null if the
     * extra is absent.
     */
    private String teacherId;
    /**
     * Stays null until the profile request returns a TeacherModel, so the share button checks it
     * first.
     */
    private TeacherModel teacher;
    /**
     * Recomputed on every successful page response and compared with the matching page counter to
     * stop load-more.
     */
    private int courseTotalPages;
    private int commentTotalPages;
    private TextView nameTv;
    private TextView lectureTv;
    private TextView labelTv;
    private TextView educationTv;
    private TextView teachingIdeaTv;
    private ImageView avatarIv;
    private SmartRefreshLayout refreshLayout;
    NestedScrollView nestScrollView;
    private RecyclerView courseRecyclerView;
    private TeacherCourseAdapter courseAdapter;
    private TeacherEvaluateAdapter commentAdapter;
    /**
     * Mutated in place: courseAdapter is built once on this list, while comments gets a new
     * adapter on every page.
     */
    private List<KeModel> courses = new ArrayList<>();
    private List<TeacherDetailStuentevaluateModel.CommentsBean> comments = new ArrayList<>();
    private RecyclerView commentRecyclerView;
    private TextView studentEvaluateTv;
    private TextView aboutCourseTv;
    private View line1;
    private View line2;
    private int tabType = 1;//tab标签 1学生评价 2课程
    /**
     * Page counters are 1-based; load-more raises them before the request and a failed request
     * lowers them again.
     */
    private int coursePage = 1;
    private int commentPage = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is sent only after teacher has been assigned. Each field is
                    // written only when non-empty, so the layout's default text stays for missing
                    // values.
                    if (!TextUtils.isEmpty(teacher.getName()))
                        nameTv.setText(teacher.getName());
                    if (!TextUtils.isEmpty(teacher.getKe_main()))
                        lectureTv.setText(teacher.getKe_main());
                    if (!TextUtils.isEmpty(teacher.getT_style()))
                        labelTv.setText(teacher.getT_style());
                    if (!TextUtils.isEmpty(teacher.getT_desc()))
                        educationTv.setText(teacher.getT_desc());
                    if (!TextUtils.isEmpty(teacher.getT_idea()))
                        teachingIdeaTv.setText(teacher.getT_idea());
                    if (!TextUtils.isEmpty(teacher.getPic()))
                        GlideImageLoader.loadCroppedWithPlaceholder(TeacherDetailActivity.this.context, avatarIv, teacher.getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.teacher_back) {
            finish();
        } else if (id == R.id.student_evaluate_tv) {
            // Both tab branches restyle the two headers, swap which list is visible and reset that
            // tab's page. This is needed because a finished last page leaves the refresh layout in
            // its no-more-data state.
            studentEvaluateTv.setTextColor(getResources().getColor(R.color.lisichen));
            line1.setVisibility(View.VISIBLE);
            commentRecyclerView.setVisibility(View.VISIBLE);
            courseRecyclerView.setVisibility(View.GONE);
            aboutCourseTv.setTextColor(getResources().getColor(R.color.gray_dark));
            line2.setVisibility(View.INVISIBLE);
            // Switching tabs reloads that tab from its first page, with load-more open.
            tabType = 1;
            commentPage = 1;
            refreshLayout.setNoMoreData(false);
            loadComments();
        } else if (id == R.id.about_cource_tv) {
            aboutCourseTv.setTextColor(getResources().getColor(R.color.lisichen));
            line2.setVisibility(View.VISIBLE);
            courseRecyclerView.setVisibility(View.VISIBLE);
            commentRecyclerView.setVisibility(View.GONE);
            studentEvaluateTv.setTextColor(getResources().getColor(R.color.gray_dark));
            line1.setVisibility(View.INVISIBLE);
            tabType = 2;
            coursePage = 1;
            refreshLayout.setNoMoreData(false);
            loadCourses();
        } else if (id == R.id.teacher_share) {
            // Before the profile has loaded, tapping share does nothing.
            if (teacher != null)
                ShareHelper.shareLinkWithThumb(TeacherDetailActivity.this, teacher.getPic(), teacher.getName(), teacher.getShareUrl(), teacher.getT_desc());
        }
    }

    @Override
    protected void initData() {
        // The loading dialog tracks only the profile request; the comment request below runs
        // independently and does not hide it.
        showLoadingCancelable(true);
        new TeacherDetailRequest(context, teacherId, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg error) {
                showLoadingCancelable(false);
                if (error != null) {
                    showToast(error.getDesc());
                }
            }

            @Override
            public void onEntryLoaded(Entry entry) {
                showLoadingCancelable(false);
                if (entry != null && entry instanceof TeacherModel) {
                    teacher = (TeacherModel) entry;
                    handler.sendEmptyMessage(0);
                }
            }
        });
        // Matches the starting layout, where initViews leaves the comment list visible and the
        // course list GONE.
        tabType = 1;
        loadComments();//默认加载评价数据
    }


    private void loadComments() {
        new TeacherCommentsRequest(TeacherDetailActivity.this, teacherId, commentPage, 1, new FetchResultListener<TeacherDetailStuentevaluateModel>() {

            @Override
            public void onResult(TeacherDetailStuentevaluateModel response, ErrorMsg e) {
                // Called before the null check so the load-more footer stops on success and on
                // failure alike.
                refreshLayout.finishLoadMore();
                if (response != null) {
                    //计算总页数
                    commentTotalPages = Integer.parseInt(response.getTotal_count()) / response.getPagesize();
                    if (Integer.parseInt(response.getTotal_count()) % response.getPagesize() > 0) {
                        commentTotalPages++;
                    }
                    if (response.getComments() != null && response.getComments().size() > 0) {
                        // The first comment page replaces the shown list and later pages are
                        // appended, with a fresh adapter each time. An empty or missing page leaves
                        // the previous list on screen.
                        if (commentPage == 1) {
                            comments.clear();
                        }
                        comments.addAll(response.getComments());
                        commentAdapter = new TeacherEvaluateAdapter(context, comments);
                        commentRecyclerView.setAdapter(commentAdapter);
                        commentAdapter.notifyDataSetChanged();
                    }
                    //最后一页没有数据了
                    if (commentPage >= commentTotalPages)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The failed page was already counted by onLoadMore, so stepping back makes
                    // the next load-more ask for the same page again. Page 1 is never lowered.
                    if (commentPage > 1)
                        commentPage--;
                    if (e != null)
                        showToast(e.getDesc());
                }
            }
        });
    }

    private void loadCourses() {
        new TeacherCoursesRequest(TeacherDetailActivity.this, teacherId, coursePage, 2, new FetchResultListener<BaseResponse>() {

            @Override
            public void onResult(BaseResponse response, ErrorMsg e) {
                refreshLayout.finishLoadMore();
                if (response != null) {
                    //计算总页数
                    courseTotalPages = response.getTotal_count() / response.getPagesize();
                    if (response.getTotal_count() % response.getPagesize() > 0) {
                        courseTotalPages++;
                    }
                    if (response.getCourse() != null && response.getCourse().size() > 0) {
                        // Course pages are appended to the list that courseAdapter was built on in
                        // initViews, so the adapter sees the new items without being rebuilt. The
                        // first page replaces it.
                        if (coursePage == 1) {
                            courses.clear();
                        }
                        courses.addAll(response.getCourse());
                        // The same adapter instance is set each time, so the list keeps its
                        // adapter and only the data change is notified.
                        courseRecyclerView.setAdapter(courseAdapter);
                        courseAdapter.notifyDataSetChanged();
                    }

                    //最后一页没有数据了
                    if (coursePage >= courseTotalPages)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (coursePage > 1)
                        coursePage--;
                    if (e != null)
                        showToast(e.getDesc());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // The loaders and the handler use the views that initViews finds, so it runs first.
        // initLoadMore comes after initData's first comment request.
        teacherId = getIntent().getStringExtra("tid");
        initViews();
        initData();
        initLoadMore();
    }

    private void initViews() {
        commentRecyclerView = findViewById(R.id.recyclerView1);
        // Nested scrolling is turned off so both lists scroll with the NestedScrollView, which the
        // refresh layout uses as its content.
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.addItemDecoration(new ColorItemDecoration(getResources(), R.color.gray_line, R.dimen.dp_1, 1));
        // This adapter is not attached here; the comment list first gets an adapter when a
        // non-empty comment page arrives.
        commentAdapter = new TeacherEvaluateAdapter(context, comments);

        studentEvaluateTv = findViewById(R.id.student_evaluate_tv);
        aboutCourseTv = findViewById(R.id.about_cource_tv);
        studentEvaluateTv.setOnClickListener(this);
        aboutCourseTv.setOnClickListener(this);
        line1 = findViewById(R.id.teacher_detail_line1);
        line2 = findViewById(R.id.teacher_detail_line2);

        nameTv = findViewById(R.id.tv_name);
        lectureTv = findViewById(R.id.lecture_tv);
        labelTv = findViewById(R.id.label_tv);
        educationTv = findViewById(R.id.educal_background_tv);
        teachingIdeaTv = findViewById(R.id.teaching_idea_tv);
        avatarIv = findViewById(R.id.iv_avatar);

        courseRecyclerView = findViewById(R.id.recyclerView);
        courseRecyclerView.setVisibility(View.GONE);
        courseRecyclerView.setHasFixedSize(true);
        courseRecyclerView.setNestedScrollingEnabled(false);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseRecyclerView.addItemDecoration(new ColorItemDecoration(getResources(), R.color.gray_line, R.dimen.dp_1, 1));
        // courseAdapter holds the courses list itself, which loadCourses later fills in place.
        courseAdapter = new TeacherCourseAdapter(context, courses);

        refreshLayout = findViewById(R.id.refresh);
        nestScrollView = findViewById(R.id.nest_scroll);
        refreshLayout.setRefreshContent(nestScrollView);

        // Only course rows report clicks, which is why onItemClick indexes courses.
        courseAdapter.setItemClickListener(this);
        findViewById(R.id.teacher_back).setOnClickListener(this);
        findViewById(R.id.teacher_share).setOnClickListener(this);
    }

    private void initLoadMore() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the visible tab's counter moves. The other tab reloads from page 1 when its
                // header is tapped.
                if (tabType == 1) {
                    commentPage++;
                    loadComments();
                } else {
                    coursePage++;
                    loadCourses();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent();
        // position is the adapter row, which is also the index into courses, because courseAdapter
        // is built on that list.
        intent.putExtra("CourseDetailActivity_id",courses.get(position).getKid());

        // Courses with is_wang equal to 1 open KingCourseDetailActivity; any other value opens
        // CourseDetailActivity with the same id extra.
        if(courses.get(position).getIs_wang()==1) {
            intent.setClass(context,KingCourseDetailActivity.class);
        }
        else{
            intent.setClass(context, CourseDetailActivity.class);
        }

        startActivity(intent);
    }

    @Override
    public void onItemSelected(View view, int position) {

    }
}
