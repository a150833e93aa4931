/*
 * Shows one course's title, teacher and lecture titles. onCreate finds the three text views and
 * then calls initData. initData sends the course id from the intent to CourseDetailApi with an
 * empty parameter map and fills the views when the bean arrives.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.CourseDetailBean;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.course.CourseDetailApi;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

/**
 * A course's detail, opened with its id in the extra "CourseDetailActivity_id" (from web pages,
 * orders, coupons, teachers and the course lists): title, teacher and lectures.
 */
public class CourseDetailActivity extends BaseActivity {

    private TextView titleView;
    private TextView teacherView;
    private TextView lecturesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        titleView = findViewById(R.id.course_title_tv);
        teacherView = findViewById(R.id.course_teacher_tv);
        lecturesView = findViewById(R.id.course_lectures_tv);
        initData();
    }

    @Override
    protected void initData() {
        String courseId = getIntent().getStringExtra("CourseDetailActivity_id");
        new CourseDetailApi(this, courseId, new HashMap<String, String>(), new FetchResultListener<CourseDetailBean>() {
            @Override
            public void onResult(CourseDetailBean bean, ErrorMsg msg) {
                // A null bean, whatever the error, leaves the page blank with no message.
                if (bean == null) {
                    return;
                }
                titleView.setText(bean.getTitle());
                teacherView.setText(bean.getTname());
                // Lecture titles are joined one per line, and the final trim drops the trailing
                // newline; lectures "A" and "B" give "A", a newline, then "B".
                StringBuilder lectures = new StringBuilder();
                // With no lecture list, the lecture text is set to an empty string.
                if (bean.getLectures() != null) {
                    for (LectureBean lecture : bean.getLectures()) {
                        lectures.append(lecture.getTitle()).append('\n');
                    }
                }
                lecturesView.setText(lectures.toString().trim());
            }
        });
    }
}
