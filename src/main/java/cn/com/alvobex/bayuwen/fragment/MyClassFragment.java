/*
 * Shows the logged-in user's classes in a RecyclerView, with an image prompt when there are none
 * or the user is logged out. initViews builds the adapter over courseList, and initData checks the
 * stored login flag and requests the courses. loadData attaches the item click listener, which
 * sends type 4 to GivePresentCourseActivity and every other type to FaceClassDetailsActivity.
 * EventBus registration in onStart lets login events of type 0, 1 or 6 rerun initData, and
 * onDestroy unregisters. On an empty result a FirstLoadEvent is posted once, and a stored flag
 * keeps it from repeating.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.FaceClassDetailsActivity;
import cn.com.alvobex.bayuwen.activity.GivePresentCourseActivity;
import cn.com.alvobex.bayuwen.adapter.CourseAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.bean.MyCoursesBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.selectmenu.ClassMenuView;

import lib.base.app.core.api.course.MyCoursesRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的班级
 */

public class MyClassFragment extends BasicFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public ClassMenuView classMenu;
    /**
     * Initialised at declaration so the adapter constructor in initViews receives a non-null list.
     * The callback later replaces this reference.
     */
    public List<MyCoursesBean> courseList = new ArrayList<>();
    public CourseAdapter adapter;
    public ImageView promptImage;

    public MyClassFragment() {

    }

    public static MyClassFragment newInstance() {
        MyClassFragment fragment = new MyClassFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_class, container, false);
    }

    @Override
    public String getPageName() {
        return "我的班级";
    }

    @Override
    public void initData() {

        // A missing login flag defaults to false, so a user with no stored flag is treated as
        // logged out and no request is sent.
        if (SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false)) {
            new MyCoursesRequest(hostActivity, new ResultCallback<List<MyCoursesBean>>() {
                @Override
                public void onResult(List<MyCoursesBean> myCoursesBeen, ErrorMsg error) {
                    if (myCoursesBeen != null) {
                        if (myCoursesBeen.size() > 0) {
                            courseList.clear();
                            // The field now points at the response list, and the click handler
                            // reads the field, so click positions follow the new data passed to
                            // setData.
                            courseList = myCoursesBeen;
                            adapter.setData(courseList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            promptImage.setVisibility(View.GONE);
                        } else {
                            promptImage.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            //【第一次加载】
                            if (SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, true)) {
                                // EventBus发送事件
                                EventBus.getDefault().post(new EventMessage.FirstLoadEvent());
                                // The check above defaults to true, so a device with no stored
                                // flag counts as a first load. Writing false right after posting
                                // means FirstLoadEvent goes out only on the first empty result,
                                // and this persists across launches.
                                SharedPreferenceUtil.setBoolean(hostActivity, SharedPreferenceUtil.AttrInfo.IS_FIRST_LOAD, false);
                            }
                        }
                    } else if (error != null) {
                        // Reached only when the list is null and an error exists. The visibility
                        // of the list and the prompt is left unchanged.
                        ToastUtil.show(error.getDesc());
                    }
                }
            });
        } else {
            // When logged out no request is made. Any earlier courses stay in the adapter and are
            // only hidden.
            recyclerView.setVisibility(View.GONE);
            promptImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        promptImage = (ImageView) rootView.findViewById(R.id.my_class_prompt_iv);
        classMenu = (ClassMenuView) rootView.findViewById(R.id.fragment_mc_menu);
        classMenu.init();
        //获取recyclerView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_mc_recyclerView);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        //给RecyclerView设置布局管理器为线性布局
        recyclerView.setLayoutManager(layoutManager);
        //设置recycleView 禁止嵌套滒动
        recyclerView.setNestedScrollingEnabled(false);

        // 创建adapter
        adapter = new CourseAdapter(hostActivity, courseList, 1);
        // 设置adapter
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void loadData() {
        adapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 4 opens the gift course page with no extras. Every other type passes kid,
                // type and term to the class details page.
                if (Integer.valueOf(courseList.get(position).getType()) == 4) {
                    Intent intent = new Intent(hostActivity, GivePresentCourseActivity.class);
                    //跟赠送课程同样的页面
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(hostActivity, FaceClassDetailsActivity.class);
                    intent.putExtra("kid", courseList.get(position).getKid());
                    intent.putExtra("type", courseList.get(position).getType());
                    intent.putExtra("term", courseList.get(position).getTerm());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so events keep arriving while the fragment is
        // stopped and stop only when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment returns to the foreground, and this guard avoids
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent loginEvent) {
        // Types 0, 1 and 6 all reload the class list, and any other type is ignored.
        switch (loginEvent.type) {
            case 0:
                initData();
                break;
            case 1:
                initData();
                break;
            case 6:
                initData();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }
}
