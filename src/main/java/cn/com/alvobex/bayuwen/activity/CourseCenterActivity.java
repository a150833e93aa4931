/*
 * Lists the courses of a subject or a search and lets the user narrow them by grade. All query
 * values live in the filters map, which onCreate seeds from the intent and which the search box
 * and grade tabs change; each change calls loadCourses, which sends the whole map for page 1 and
 * refills the shared courses list the adapter shows. initData fetches the grades to build the tab
 * row and loads the courses at the same time, so the list can appear before the tabs. Taps on a
 * row or its picture read the course at that position in courses.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.adapter.CourseTableAdapter;
import cn.com.alvobex.bayuwen.api.CourseCenterApi;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.KeTypeModel;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.activity.KingCourseDetailActivity;
import cn.com.alvobex.old.api.CourseTypeRequest;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import component.toolkit.utils.ToastUtils;

/**
 * The course centre: the courses of a subject (extra "SearchCourseActivity_id") or of a search
 * ("SearchCourseActivity_key"), narrowed to a teaching mode ("online"), a class type
 * ("class_type") and the grade picked in the grade row. A course opens its detail; its picture
 * plays its video.
 */
public class CourseCenterActivity extends BaseActivity {

    private EditText searchInput;
    private LinearLayout gradeRow;
    private CourseTableAdapter adapter;
    /**
     * The same list instance is given to the adapter and read by the click listeners, so it is
     * cleared and refilled, never replaced.
     */
    private final List<KeModel> courses = new ArrayList<>();
    /**
     * The query sent on every load, under the keys subject, keyword, online, class_type and grade.
     * Intent extras that are absent go in as null.
     */
    private final HashMap<String, String> filters = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_center);
        Intent intent = getIntent();
        filters.put("subject", intent.getStringExtra("SearchCourseActivity_id"));
        filters.put("keyword", intent.getStringExtra("SearchCourseActivity_key"));
        filters.put("online", intent.getStringExtra("online"));
        filters.put("class_type", intent.getStringExtra("class_type"));
        // An empty grade means all grades and matches the tag of the "全部" tab, so that tab starts
        // marked.
        filters.put("grade", "");

        findViewById(R.id.course_center_back).setOnClickListener(this);
        gradeRow = findViewById(R.id.course_center_grades);
        searchInput = findViewById(R.id.course_center_search);
        searchInput.setText(filters.get("keyword"));
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads. Returning false for other actions leaves them to
                // the editor's normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The new keyword replaces the old one, but the subject, mode, class type and
                    // grade filters stay, so a search is still narrowed by them.
                    filters.put("keyword", v.getText().toString().trim());
                    loadCourses();
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });

        RecyclerView list = findViewById(R.id.course_center_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseTableAdapter(courses);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                Intent detail = new Intent(context, KingCourseDetailActivity.class);
                detail.putExtra("CourseDetailActivity_id", courses.get(position).getKid());
                startActivity(detail);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                // A course without a video does nothing when its picture is tapped.
                if (TextUtils.isEmpty(courses.get(position).getVideo())) {
                    return;
                }
                Intent play = new Intent(context, VideoPlayActivity.class);
                play.putExtra("VideoPlayActivity_url", courses.get(position).getVideo());
                play.putExtra("VideoPlayActivity_pic", courses.get(position).getPic());
                startActivity(play);
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        new CourseTypeRequest(this, 1, new FetchEntryListener() {
            @Override
            public void onEntryLoaded(final Entry entry) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other entry, or one with no grades, leaves the grade row as it was.
                        if (entry instanceof KeTypeModel && ((KeTypeModel) entry).getGrades() != null) {
                            showGrades(((KeTypeModel) entry).getGrades());
                        }
                    }
                });
            }
        });
        // This call is not chained to the grade request, so courses load even if that request
        // fails.
        loadCourses();
    }

    /** "全部" and one tab per grade; the picked tab is red. */
    private void showGrades(List<KeTypeModel.GradesBean> grades) {
        // Clearing first keeps a second call from adding a duplicate set of tabs.
        gradeRow.removeAllViews();
        addGradeTab("全部", "");
        for (KeTypeModel.GradesBean grade : grades) {
            addGradeTab(grade.getName(), grade.getId());
        }
        markGrade();
    }

    private void addGradeTab(String name, final String id) {
        TextView tab = new TextView(this);
        tab.setText(name);
        // The grade id is kept as the tab's tag so that markGrade can find the picked tab by
        // comparing tags with the grade filter.
        tab.setTag(id);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping a grade with id "3" stores "3", turns that tab red and the
                // others back to the open colour, then reloads page 1 with the other filters
                // unchanged.
                filters.put("grade", id);
                markGrade();
                loadCourses();
            }
        });
        gradeRow.addView(tab);
    }

    private void markGrade() {
        for (int i = 0; i < gradeRow.getChildCount(); i++) {
            TextView tab = (TextView) gradeRow.getChildAt(i);
            tab.setTextColor(getResources().getColor(tab.getTag().equals(filters.get("grade")) ? R.color.text_red : R.color.open_tv));
        }
    }

    private void loadCourses() {
        new CourseCenterApi(this, filters, 1, new FetchResultListener<List<KeModel>>() {
            @Override
            public void onResult(List<KeModel> result, ErrorMsg errorMsg) {
                // On failure the previous courses stay on screen. A message is shown only when the
                // error has a non-empty description.
                if (result == null) {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                    return;
                }
                courses.clear();
                courses.addAll(result);
                // The empty view is set only after a successful load, so the empty layout appears
                // only once a result has come back, including an empty one.
                adapter.setEmptyView(R.layout.empty_view);
                adapter.setList(courses);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.course_center_back) {
            finish();
        }
    }
}
