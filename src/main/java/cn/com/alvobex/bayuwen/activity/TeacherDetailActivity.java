/*
 * Shows one teacher's profile with two paged tabs, student evaluations and related courses.
 * onCreate reads the teacher id from the "tid" intent extra, binds the views, then starts a
 * profile request and the first evaluation page; the profile result goes through messageHandler,
 * which fills the header views. tabType decides which list is visible and which page counter the
 * load-more listener advances. Each list fetcher replaces its list on page 1, appends on later
 * pages, and calls the refresh layout's c() once its counter reaches the computed page count.
 * Tapping a course row opens one of two detail screens, chosen by the course's is_wang flag.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.TCommitListAdapter;
import cn.com.alvobex.bayuwen.adapter.TCourseListAdapter;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherDetailStuentevaluateModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.base.common.api.CommentListRequest;
import app.core.base.common.api.CourseListRequest;
import app.core.base.common.api.TeacherInfoRequest;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import app.core.base.common.listener.TeacherView;
import service.share.ShareUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseActivity implements TeacherView {
    /**
     * Null until the profile request succeeds with a TeacherModel; the share button checks for
     * null, and the header handler reads it only after it is set.
     */
    public TeacherModel teacher;
    public RecyclerView courseRecyclerView;
    public RecyclerView commentRecyclerView;
    public TextView nameView;
    public TextView lectureView;
    public TextView labelView;
    public TextView educationView;
    public TextView ideaView;
    public ImageView avatarView;
    public SmartRefreshLayout refreshLayout;
    public TCourseListAdapter courseAdapter;
    public TCommitListAdapter commentAdapter;
    public TextView studentEvaluateTab;
    public TextView aboutCourseTab;
    public View evaluateLine;
    public View aboutCourseLine;
    public NestedScrollView scrollView;
    /**
     * Derived from each response's total_count and pagesize; they stay 0 until the first response
     * for that tab arrives.
     */
    public int courseTotalPages, commentTotalPages;
    public String teacherId;
    /**
     * Also handed to courseAdapter in initView, and onItemClick indexes it by row position.
     */
    public List<KeModel> courseList = new ArrayList<>();
    public List<TeacherDetailStuentevaluateModel.CommentsBean> commentList = new ArrayList<>();
    /**
     * 1 means the evaluation tab is showing and 2 the course tab; onLoadMore treats any value
     * other than 1 as the course tab.
     */
    public int tabType = 1;
    /**
     * One-based page counters kept apart per tab, so a tab switch resets only the counter of the
     * tab being opened.
     */
    public int coursePage = 1, commentPage = 1;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Each field is written only when non-empty, so a blank value leaves the
                    // layout's existing text in place.
                    if (!TextUtils.isEmpty(teacher.getName())) {
                        nameView.setText(teacher.getName());
                    }

                    if (!TextUtils.isEmpty(teacher.getKe_main())) {
                        lectureView.setText(teacher.getKe_main());
                    }

                    if (!TextUtils.isEmpty(teacher.getT_style())) {
                        labelView.setText(teacher.getT_style());
                    }

                    if (!TextUtils.isEmpty(teacher.getT_desc())) {
                        educationView.setText(teacher.getT_desc());
                    }

                    if (!TextUtils.isEmpty(teacher.getT_idea())) {
                        ideaView.setText(teacher.getT_idea());
                    }

                    if (!TextUtils.isEmpty(teacher.getPic())) {
                        // The avatar is requested only when a picture value is present, with the
                        // same placeholder drawable passed in both slots.
                        ImageLoader.load(context, avatarView, teacher.getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
                    }
                    break;
            }
        }
    };

    @Override
    public String getPageTitle() {
        return "教师详情页面";
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles this screen's four ids,
        // and any other id falls through untouched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.student_evaluate_tv:
                // The chosen tab gets the lisichen color and a visible underline. The other tab
                // goes gray_dark with an INVISIBLE underline, which keeps its space so the tab row
                // does not shift.
                studentEvaluateTab.setTextColor(getResources().getColor(R.color.lisichen));
                evaluateLine.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.VISIBLE);
                courseRecyclerView.setVisibility(View.GONE);
                aboutCourseTab.setTextColor(getResources().getColor(R.color.gray_dark));
                aboutCourseLine.setVisibility(View.INVISIBLE);
                tabType = 1;
                // Each tab switch fetches that tab again from its first page, with load-more open.
                commentPage = 1;
                refreshLayout.a(false);
                getStudentEvaluate();
                break;
            case R.id.about_cource_tv:
                aboutCourseTab.setTextColor(getResources().getColor(R.color.lisichen));
                aboutCourseLine.setVisibility(View.VISIBLE);
                courseRecyclerView.setVisibility(View.VISIBLE);
                commentRecyclerView.setVisibility(View.GONE);
                studentEvaluateTab.setTextColor(getResources().getColor(R.color.gray_dark));
                evaluateLine.setVisibility(View.INVISIBLE);
                tabType = 2;
                coursePage = 1;
                refreshLayout.a(false);
                getAboutCourse();
                break;
            case R.id.teacher_back:
                finish();
                break;
            case R.id.teacher_share:
                if (teacher != null) {
                    // Every share argument comes from teacher, so tapping share before the profile
                    // loads does nothing.
                    ShareUtil.share(this, teacher.getPic(), teacher.getName(), teacher.getShareUrl(), teacher.getT_desc());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need it. initView must
        // also run before loadData, because the evaluation callback uses refreshLayout and the
        // list views.
        setContentView(R.layout.activity_teacher_detail);
        teacherId = getIntent().getStringExtra("tid");
        initView();
        loadData();
        initRefrenshLoadLister();
    }

    @Override
    public void loadData() {
        // The loading indicator tracks only the profile request; the evaluation request below is
        // started right after it without waiting.
        showLoading(true);
        new TeacherInfoRequest(context, teacherId, new app.core.base.common.listener.LoginCallback() {
            @Override
            public void onSuccess(Entry result) {
                showLoading(false);
                // A null result or one of another Entry type is dropped, which leaves teacher null
                // and the header unchanged.
                if (result == null || !(result instanceof TeacherModel))
                    return;
                TeacherDetailActivity.this.teacher = (TeacherModel) result;
                // The header is not filled here; the handler does that work on its own looper.
                messageHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(ErrorMsg error) {
                showLoading(false);
                if (error != null) {
                    showErrorMessage(error.getDesc());
                }
            }
        });
        // The first load always shows the evaluation tab, which matches courseRecyclerView being
        // hidden in initView.
        tabType = 1;
        getStudentEvaluate();

    }

    private void getStudentEvaluate() {
        // Fetches page commentPage of this teacher's comments; onLoadMore and the tab click set
        // that counter before calling.
        new CommentListRequest(TeacherDetailActivity.this, teacherId, commentPage, 1, new ResultCallback<TeacherDetailStuentevaluateModel>() {
            @Override
            public void onResult(TeacherDetailStuentevaluateModel entry, ErrorMsg errorMsg) {
                // refreshLayout.a() runs on every response, a null entry included, before the
                // result is inspected.
                refreshLayout.a();
                if (entry != null) {
                    // The page count is the total divided by the page size, rounded up. A total of
                    // 25 with a page size of 10 gives 2, and the remainder of 5 bumps it to 3; a
                    // total of 20 stays at 2.
                    commentTotalPages = Integer.parseInt(entry.getTotal_count()) / entry.getPagesize();

                    if (Integer.parseInt(entry.getTotal_count()) % entry.getPagesize() > 0) {
                        commentTotalPages = commentTotalPages + 1;
                    }

                    if (entry.getComments() != null && entry.getComments().size() > 0) {
                        // The first page replaces the list and later pages are appended, and a new
                        // adapter is built around it. An empty or null page keeps the previous
                        // list on screen.
                        if (commentPage == 1) {
                            commentList.clear();
                        }
                        commentList.addAll(entry.getComments());
                        // Only adapters built here are ever attached, so the one created in
                        // initView is replaced before it is used.
                        commentAdapter = new TCommitListAdapter(context, commentList);
                        commentRecyclerView.setAdapter(commentAdapter);
                        commentAdapter.notifyDataSetChanged();
                    }
                    // This also covers a total of 0, where the page count is 0 and the counter
                    // starts at 1.
                    if (commentPage >= commentTotalPages) {
                        refreshLayout.c();
                    }
                }
            }
        });
    }

    private void initView() {
        commentRecyclerView = findViewById(R.id.recyclerView1);
        // Both lists sit inside the NestedScrollView with nested scrolling turned off, so the
        // outer scroll view does the scrolling.
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.addItemDecoration(new DividerItemDecoration(getResources(), R.color.gray_line, R.dimen.dp_1, 1));

        commentAdapter = new TCommitListAdapter(context, commentList);

        studentEvaluateTab = findViewById(R.id.student_evaluate_tv);
        aboutCourseTab = findViewById(R.id.about_cource_tv);
        studentEvaluateTab.setOnClickListener(this);
        aboutCourseTab.setOnClickListener(this);
        evaluateLine = findViewById(R.id.teacher_detail_line1);
        aboutCourseLine = findViewById(R.id.teacher_detail_line2);

        nameView = findViewById(R.id.tv_name);
        lectureView = findViewById(R.id.lecture_tv);
        labelView = findViewById(R.id.label_tv);
        educationView = findViewById(R.id.educal_background_tv);
        ideaView = findViewById(R.id.teaching_idea_tv);
        avatarView = findViewById(R.id.iv_avatar);

        courseRecyclerView = findViewById(R.id.recyclerView);
        // Hidden at start because the evaluation tab is the default.
        courseRecyclerView.setVisibility(View.GONE);
        courseRecyclerView.setHasFixedSize(true);
        courseRecyclerView.setNestedScrollingEnabled(false);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseRecyclerView.addItemDecoration(new DividerItemDecoration(getResources(), R.color.gray_line, R.dimen.dp_1, 1));

        courseAdapter = new TCourseListAdapter(context, courseList);

        refreshLayout = findViewById(R.id.refresh);
        scrollView = findViewById(R.id.nest_scroll);
        refreshLayout.a(scrollView);
        // Only the course adapter gets an item listener, so the positions passed to onItemClick
        // refer to courseList.
        courseAdapter.setOnItemClickListener(this);

        // 返回
        findViewById(R.id.teacher_back).setOnClickListener(this);
        // 分享
        findViewById(R.id.teacher_share).setOnClickListener(this);
    }

    private void initRefrenshLoadLister() {
        // Registered after loadData, so the first evaluation request is already under way before
        // load-more can fire.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载：按当前tab加载下一页
                if (tabType == 1) {
                    // The counter moves before the request, so the fetcher sends the new page
                    // number.
                    commentPage++;
                    getStudentEvaluate();
                } else {
                    coursePage++;
                    getAboutCourse();
                }
            }
        });
    }

    private void getAboutCourse() {

        // Fetches page coursePage of this teacher's courses into the shared courseList.
        new CourseListRequest(TeacherDetailActivity.this, teacherId, coursePage, 2, new ResultCallback<BaseResponse>() {
            @Override
            public void onResult(BaseResponse entry, ErrorMsg errorMsg) {
                refreshLayout.a();

                if (entry != null) {
                    // Uses the same rounding up as the comment list, but total_count arrives as an
                    // int here: a total of 7 with a page size of 5 gives 1, then the remainder of
                    // 2 bumps it to 2.
                    courseTotalPages = entry.getTotal_count() / entry.getPagesize();

                    if (entry.getTotal_count() % entry.getPagesize() > 0) {
                        courseTotalPages = courseTotalPages + 1;
                    }

                    if (entry.getCourse() != null && entry.getCourse().size() > 0) {
                        // Course pages accumulate in courseList, and the first page replaces it.
                        // Each later call adds whatever comes back for the current coursePage.
                        if (coursePage == 1) {
                            courseList.clear();
                        }
                        courseList.addAll(entry.getCourse());
                        // The single courseAdapter from initView is attached again each time and
                        // then told its data changed.
                        courseRecyclerView.setAdapter(courseAdapter);
                        courseAdapter.notifyDataSetChanged();
                    }
                    // With no courses the page count is 0, so page 1 already meets it.
                    if (coursePage >= courseTotalPages) {
                        refreshLayout.c();
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The course's kid goes under the key CourseDetailActivity_id for both target screens.
        intent.putExtra("CourseDetailActivity_id", courseList.get(position).getKid());
        // An is_wang value of 1 selects KingCourseDetailActivity, and any other value uses
        // CourseDetailActivity.
        if (courseList.get(position).getIs_wang() == 1) {
            intent.setClass(context, KingCourseDetailActivity.class);
        } else {
            intent.setClass(context, CourseDetailActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

}
