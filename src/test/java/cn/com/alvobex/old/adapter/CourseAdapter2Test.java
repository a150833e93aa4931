/*
 * Binds one CourseAdapter2 row directly, without a RecyclerView, by creating a holder and calling
 * onBindViewHolder, then reads its progress views. Test rows are parsed from JSON text through
 * JsonUtils2, so total and studied arrive as strings, empty ones included. HomeScreens.start runs
 * before each adapter is built.
 */
package cn.com.alvobex.old.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.util.JsonUtils2;

/**
 * The course list's progress: one circle per lesson up to 25 lessons, a bar above that, and the
 * studied count beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseAdapter2Test {

    /**
     * Builds a one-course list from the two counts, binds position 0, and returns the row view.
     */
    private View bind(String total, String studied) {
        Context context = RuntimeEnvironment.getApplication();
        HomeScreens.start(RuntimeEnvironment.getApplication());
        List<MyCoursesBean> courses = JsonUtils2.fromJsonList(MyCoursesBean.class,
                "[{\"title\":\"c\",\"total\":\"" + total + "\",\"studied\":\"" + studied + "\"}]");
        CourseAdapter2 adapter = new CourseAdapter2(context, courses, 1);
        // The FrameLayout serves only as the parent for inflation; view type 0 is the only type
        // used.
        CourseAdapter2.CourseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void upTo25LessonsShowOneCircleEachWithTheLastStudiedMarked() {
        View row = bind("5", "3");
        ViewGroup circles = row.findViewById(R.id.item_course_progress_layout);
        assertEquals(5, circles.getChildCount());
        // With 3 studied, the marker shows on the third circle (index 2) and is hidden on the
        // circles before it.
        assertEquals(View.VISIBLE, circles.getChildAt(2).findViewById(R.id.item_progress_triangle).getVisibility());
        assertEquals(View.GONE, circles.getChildAt(1).findViewById(R.id.item_progress_triangle).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_course_progress_bar_rel).getVisibility());
        assertEquals("3/5节", ((TextView) row.findViewById(R.id.item_course_current_progress_tv)).getText().toString());
    }

    @Test
    public void moreThan25LessonsShowABar() {
        View row = bind("30", "12");
        assertEquals(View.GONE, row.findViewById(R.id.item_course_circle_layout).getVisibility());
        ProgressBar bar = row.findViewById(R.id.item_course_progressbar);
        // The bar's max is the total (30) and its progress the studied count (12).
        assertEquals(30, bar.getMax());
        assertEquals(12, bar.getProgress());
        assertEquals("12/30节", ((TextView) row.findViewById(R.id.item_course_progress_tv)).getText().toString());
    }

    @Test
    public void aRowReusedForACourseWithoutCountsShowsNoProgress() {
        Context context = RuntimeEnvironment.getApplication();
        HomeScreens.start(RuntimeEnvironment.getApplication());
        List<MyCoursesBean> courses = JsonUtils2.fromJsonList(MyCoursesBean.class,
                "[{\"title\":\"a\",\"total\":\"5\",\"studied\":\"3\"},{\"title\":\"b\",\"total\":\"\",\"studied\":\"\"}]");
        CourseAdapter2 adapter = new CourseAdapter2(context, courses, 1);
        CourseAdapter2.CourseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // The same holder is bound a second time with empty counts; both the circle and bar
        // layouts must be hidden, so nothing from the first bind is left showing.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_course_circle_layout).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.item_course_progress_bar_rel).getVisibility());
    }
}
