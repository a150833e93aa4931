/*
 * Shows a course's lessons in a non-scrolling list with a "more" button, loading them page by page
 * through LessonListRequest. Each response is handled on the UI thread through post(). Its lessons
 * are appended to visibleLessons, which holds everything loaded, while allLessons is the list
 * given to the adapter. The first page shows at most three lessons; the first button click shows
 * all loaded lessons, and later clicks fetch the next page until currentPage reaches maxPage.
 */
package cn.com.alvobex.bayuwen.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CheckScrollAdapter;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;

import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;
import cn.com.alvobex.old.api.LessonListRequest;
import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课次
 */
public class KeDetailView1 extends LinearLayout {

    public Activity activity;
    public String courseId;
    /**
     * Every lesson loaded so far, across pages, in the order received.
     */
    public List<LessonModel> visibleLessons = new ArrayList<>();
    /**
     * Lessons given to the adapter: the first three after page 1, then all of visibleLessons.
     */
    public List<LessonModel> allLessons = new ArrayList<>();
    /**
     * 1-based page to request; raised before a fetch and lowered again if that fetch fails.
     */
    public int currentPage = 1;
    /**
     * Page count from the last response; while it is 0, button clicks never fetch.
     */
    public int maxPage = 0;
    public LessonAdapter adapter;
    public NoScrollListView listView;
    public TextView moreButton;

    public KeDetailView1(Activity activity, String courseId) {
        super(activity);
        this.activity = activity;
        // Views must exist before the request starts, because the callback updates the adapter and
        // the button.
        this.initViews();
        // Set before getLessonList, which passes it to the request.
        this.courseId = courseId;
        this.getLessonList();
    }

    private void getLessonList() {

        new LessonListRequest(activity, courseId, currentPage,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onResult(final BaseResponse result, ErrorMsg errorMsg) {
                        // post() applies the result on the UI thread, where the lists and views
                        // are changed.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null) {
                                    // page count rounded up
                                    if (result.getPagesize() != 0) {
                                        // For example, 23 lessons at 10 per page give 2 here, and
                                        // the remainder of 3 raises it to 3.
                                        maxPage = result.getTotal() / result.getPagesize();
                                        if (result.getTotal() % result.getPagesize() > 0) {
                                            maxPage = maxPage + 1;
                                        }
                                    }

                                    // Hidden on the last page, but the page-1 branch below can
                                    // show it again so a three-item preview can still expand; one
                                    // page of 5 lessons is hidden here, shown below, and hidden by
                                    // the expanding click.
                                    if (currentPage == maxPage) {
                                        moreButton.setVisibility(View.GONE);
                                    }

                                    if (result.getLectures() != null && result.getLectures().size() > 0)
                                        visibleLessons.addAll(result.getLectures());

                                    if (currentPage == 1) {
                                        if (visibleLessons.size() > 3) {
                                            moreButton.setVisibility(View.VISIBLE);
                                            // More than three lessons: only a three-item preview
                                            // is shown.
                                            allLessons.addAll(visibleLessons.subList(0, 3));
                                        } else {
                                            moreButton.setVisibility(View.GONE);
                                            allLessons.addAll(visibleLessons);
                                        }
                                    } else {
                                        // Pages after the first show everything loaded so far.
                                        allLessons.clear();
                                        allLessons.addAll(visibleLessons);
                                    }
                                } else if (currentPage > 1) {
                                    // The page did not load, so the next click requests it again.
                                    currentPage--;
                                }
                                // Also runs after a failure, binding the unchanged list again.
                                adapter.setLessons(allLessons);
                            }
                        });
                    }
                });
    }


    private void initViews() {

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_kedetail_1, null, false);
        this.addView(view);
        listView = view.findViewById(R.id.frag_kedetail1_list);

        moreButton = view.findViewById(R.id.frag_kedetail1_all);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly three shown with more loaded means the preview is collapsed, so the
                // click only expands it.
                if (allLessons.size() == 3 && visibleLessons.size() > allLessons.size()) {
                    allLessons.clear();
                    allLessons.addAll(visibleLessons);
                    if (currentPage == maxPage) {
                        moreButton.setVisibility(View.GONE);
                    }
                    adapter.setLessons(allLessons);
                } else if (maxPage != 0 && currentPage != maxPage) {
                    currentPage++;
                    getLessonList();
                }
            }
        });

        adapter = new LessonAdapter(activity);
        listView.setAdapter(adapter);
    }


    public class LessonAdapter extends CheckScrollAdapter<LessonModel> {
        public Context context;

        public LessonAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Replaces the adapter's items with those in the given list and resets the scrolling flag
         * inherited from CheckScrollAdapter; the loop is synchronized on the passed list.
         */
        public void setLessons(List<LessonModel> mLessonModels) {
            this.clear();
            scrolling = false;
            synchronized (mLessonModels) {
                for (LessonModel model : mLessonModels) {
                    add(model);
                }
            }
        }

        @Override
        public View getView(int i, View convertView, ViewGroup vg) {
            LessonModel lesson = getItem(i);
            ViewHolder holder = ViewHolder.get(context, convertView,
                    R.layout.item_c_list);
            TextView id = holder.getView(R.id.course_d_id);
            TextView title = holder.getView(R.id.course_d_title);
            TextView time = holder.getView(R.id.course_d_time);
            // Row number is the 1-based list position, not a value from the lesson.
            id.setText(String.valueOf(i + 1));
            title.setText(lesson.getTitle());
            String classStartTime = lesson.getClass_start_at();
            String classEndTime = lesson.getClass_end_at();
            String classTime = ListUtil.formatTimeRange(classStartTime, classEndTime);
            // Start date, then the class time range formatted by ListUtil, then the hours count in
            // parentheses with a unit suffix.
            time.setText(lesson.getStart_at() + " " + classTime + "(" + lesson.getHours() + "课时)");
            return holder.getConvertView();
        }

        /**
         * Reports the inherited scrolling flag, which setLessons clears.
         */
        public boolean isChecked() {
            return scrolling;
        }
    }
}
