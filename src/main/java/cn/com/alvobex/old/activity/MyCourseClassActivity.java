/*
 * Shows the signed-in user's course list in a RecyclerView and opens a detail screen when a row is
 * tapped. onCreate wires the views, the adapter and the click listener in that order, sets the
 * padding view to state 2, then calls initData. initData fetches courses through MyCoursesApi and
 * switches the padding view between the list and an empty tip. initData also runs again whenever
 * the dispatcher delivers one of the five event types subscribed in onStart, so the list reloads
 * in place. Those subscriptions are dropped in onDestroy.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CourseAdapter2;
import cn.com.alvobex.old.api.course.MyCoursesApi;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.event.NoCourseEvent;
import cn.com.alvobex.old.listener.DataListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.view.selectmenu.ClassMenuView;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import service.passport.PassportManager;
import uniform.custom.widget.CommonPaddingView;

@Route(path = "/old/myCourseClass")
public class MyCourseClassActivity extends BaseActivity implements View.OnClickListener, EventListener {

    private ClassMenuView classMenu;
    private CommonPaddingView paddingView;
    private ImageView backImage;
    private TextView titleView;
    private RecyclerView recyclerView;

    private CourseAdapter2 courseAdapter;
    /**
     * Shared with the adapter when it is built; initData later points this field at the fetched
     * list and hands that list to the adapter with setCourses.
     */
    private List<MyCoursesBean> courses = new ArrayList();

    /**
     * Must run before initRecyclerView, which uses the classMenu found here; the back arrow's
     * clicks go to this activity's onClick.
     */
    private void initViews() {

        classMenu = findViewById(R.id.fragment_mc_menu);
        paddingView = findViewById(R.id.cpv_view);
        backImage = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText("我的学堂课程");
        backImage.setOnClickListener(this);

    }

    private void initRecyclerView() {

        classMenu.setData();

        recyclerView = findViewById(R.id.fragment_mc_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with the empty courses list, so the list stays blank until initData
        // delivers rows.
        courseAdapter = new CourseAdapter2(this, courses, 1);
        recyclerView.setAdapter(courseAdapter);

    }

    /**
     * Needs courseAdapter, so onCreate calls it only after initRecyclerView.
     */
    public void setItemClickListener() {

        courseAdapter.setOnItemClickListener(new CourseAdapter2.CourseItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Type 4 opens GivePresentCourseActivity with no extras; every other type opens
                // FaceClassDetailsActivity carrying the row's kid, type and term. The position
                // indexes the courses field, so that field must match the list last given to the
                // adapter.
                if (Integer.valueOf(courses.get(position).getType()) == 4) {

                    Intent intent = new Intent(MyCourseClassActivity.this, GivePresentCourseActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(MyCourseClassActivity.this, FaceClassDetailsActivity.class);
                    intent.putExtra("kid", courses.get(position).getKid());
                    intent.putExtra("type", courses.get(position).getType());
                    intent.putExtra("term", courses.get(position).getTerm());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {

        // Without a login no request is made, and the empty tip is shown directly.
        boolean loginFlag = PassportManager.getInstance().isLogin();
        if (loginFlag) {
            new MyCoursesApi(MyCourseClassActivity.this, new DataListener<List<MyCoursesBean>>() {
                @Override
                public void onResult(List<MyCoursesBean> result, ErrorMsg error) {
                    if (result != null) {
                        if (result.size() > 0) {
                            // clear empties the previous list object before the field is pointed
                            // at result; the adapter receives the new list through setCourses
                            // before it redraws.
                            courses.clear();
                            courses = result;
                            courseAdapter.setCourses(courses);
                            courseAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            paddingView.setViewState(3);

                        } else {
                            paddingView.setViewState(4);
                            paddingView.setEmptyTip("暂无学堂课程");

                            // The flag defaults to true when it was never stored, so NoCourseEvent
                            // is posted to EventBus only while the stored flag is still true.
                            // Writing false afterwards stops later empty loads from posting it
                            // again.
                            boolean isFirst = SharedPreferenceUtil.getBoolean(MyCourseClassActivity.this, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, true);

                            if (isFirst) {

                                EventBus.getDefault().post(new NoCourseEvent());
                                SharedPreferenceUtil.putBoolean(MyCourseClassActivity.this, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, false);
                            }

                        }
                    } else {
                        // A null result with an error shows the error's description as a toast;
                        // with no error, the empty tip appears without a toast.
                        if (error != null) {
                            ToastUtils.showText(error.getDesc());
                        }
                        paddingView.setViewState(4);
                        paddingView.setEmptyTip("暂无学堂课程");

                    }
                }
            });

        } else {

            paddingView.setViewState(4);
            paddingView.setEmptyTip("暂无学堂课程");

        }


    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; only the back arrow finishes this screen.
        super.onClick(v);

        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_my_class);
        initViews();
        initRecyclerView();
        setItemClickListener();
        paddingView.setViewState(2);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each id subscribed here also appears in onEvent's switch and is unsubscribed in
        // onDestroy, so adding one means updating all three places.
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(28, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(30, this);
        EventDispatcher.getInstance().subscribe(29, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(28, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(30, this);
        EventDispatcher.getInstance().unsubscribe(29, this);
    }


    @Override
    public void onEvent(Event event) {
        // A null event is ignored, and types outside the five cases fall through the switch doing
        // nothing.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 5242883:
            case 28:
            case 5242881:
            case 30:
            case 29:
                initData();

                break;
        }
    }

}
