/*
 * Shows the logged-in user's courses in a vertical list, or a prompt image when there are none or
 * nobody is logged in. initViews builds the RecyclerView and an adapter over the shared courses
 * list, and initData and initEvents both use that adapter, so initViews has to run first. initData
 * fetches the courses through MyCoursesApi and swaps the result into the list and adapter. Item
 * clicks open one of two screens depending on the course type. From onStart to onDestroy the
 * fragment is subscribed to five EventDispatcher event types, and each of them reruns initData.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.FaceClassDetailsActivity;
import cn.com.alvobex.old.activity.GivePresentCourseActivity;
import cn.com.alvobex.old.adapter.CourseAdapter2;
import cn.com.alvobex.old.api.course.MyCoursesApi;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.event.NoCoursesEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.view.selectmenu.ClassMenuView;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import service.passport.PassportManager;

public class MyClassFragment extends BasicFragment implements View.OnClickListener, EventListener {

    private ImageView promptImage;

    private ClassMenuView menuView;

    private RecyclerView recyclerView;
    private CourseAdapter2 adapter;
    /**
     * Handed to the adapter when it is built. A successful fetch then points this field at the
     * fetched list, so the click handler always indexes whichever list the adapter was last given.
     */
    private List<MyCoursesBean> courses=new ArrayList<>();

    public static MyClassFragment newInstance() {
        return new MyClassFragment();
    }

    @Override
    public void initData() {

        if(PassportManager.getInstance().isLogin()) {
            // The callback has four outcomes. A non-empty list shows the RecyclerView. An empty
            // list shows the prompt and may post the first-load event. A null list with an error
            // shows a toast. A null list with no error leaves the views unchanged.
            new MyCoursesApi(activity, new FetchResultListener<List<MyCoursesBean>>() {
                @Override
                public void onResult(List<MyCoursesBean> myCoursesBeans, ErrorMsg errorMsg) {
                    if(null != myCoursesBeans) {
                        if(myCoursesBeans.size()>0) {
                            // Empties the list the field points to now, then repoints the field at
                            // the fetched list. setCourses gives the adapter that same list, so
                            // click positions match the rows shown.
                            courses.clear();
                            courses = myCoursesBeans;
                            adapter.setCourses(courses);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            promptImage.setVisibility(View.GONE);
                        }else {
                            promptImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            // Posted only once, on the first load that finds no courses
                            if (SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, true)) {
                                EventBus.getDefault().post(new NoCoursesEvent());
                                // Stored in shared preferences right after posting, so later empty
                                // loads, including ones after an app restart, skip the event.
                                SharedPreferenceUtil.putBoolean(activity, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, false);
                            }
                        }
                    }else if(null != errorMsg){
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            });
        }else {
            // Not logged in: no request is made, and the prompt replaces the list whatever it
            // still holds.
            recyclerView.setVisibility(View.GONE);
            promptImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViews() {

        promptImage = rootView.findViewById(R.id.my_class_prompt_iv);
        menuView=rootView.findViewById(R.id.fragment_mc_menu);
        menuView.setData();
        recyclerView = rootView.findViewById(R.id.fragment_mc_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter shares the courses instance, so it starts empty until initData replaces it.
        adapter=new CourseAdapter2(activity,courses,1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_class, container, false);
    }



    @Override
    public void initEvents() {
        adapter.setOnItemClickListener(new CourseAdapter2.CourseItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A type of 4 opens GivePresentCourseActivity with no extras. Any other type opens
                // FaceClassDetailsActivity with the course's kid, type and term as extras.
                if ( Integer.valueOf(courses.get(position).getType()) ==4){
                    Intent intent = new Intent(activity,GivePresentCourseActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(activity,FaceClassDetailsActivity.class);
                    intent.putExtra("kid",courses.get(position).getKid());
                    intent.putExtra("type",courses.get(position).getType());
                    intent.putExtra("term",courses.get(position).getTerm());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the same five event types that onStart subscribes, so the dispatcher stops
        // calling this fragment once it is destroyed.
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(28, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(30, this);
        EventDispatcher.getInstance().unsubscribe(29, this);
    }

    @Override
    public void onEvent(Event event) {
        // Null events are dropped before the switch.
        if (null == event) {
            return;
        }

        // Each of the five subscribed types triggers a full reload through initData, which also
        // rechecks the login state. Any other type is ignored.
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
    @Override
    public void onStart() {
        super.onStart();

        // The fragment subscribes here so that events arriving while it is started refresh the
        // course list.
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(28, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(30, this);
        EventDispatcher.getInstance().subscribe(29, this);
    }
}
