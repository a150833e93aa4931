/*
 * Shows a course-change screen with two tabs, one for a single change and one for a quarterly
 * change, held in a ViewPager, plus a drop-down menu under the top-right icon. onCreate reads kid
 * from the Intent before building the views, because the single-change fragment is created with
 * it. It then wires the click listeners and builds the popup. onClick toggles that popup, so
 * initPopMenu must have run before the icon can be tapped. The menu's second entry opens
 * CourseRecordActivity.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.FragmentTabAdapter;
import cn.com.alvobex.bayuwen.adapter.PopMenuAdapter;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;
import cn.com.alvobex.bayuwen.fragment.ChangeCourseSingleFragment;
import cn.com.alvobex.bayuwen.fragment.QuarterChangeCourseFragment;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeCourseActivity extends BaseActivity {

    private ImageView id_back;
    private TextView title_name;
    private ImageView right_more_iv;
    private PopupWindow popupWindow;

    private TabLayout tabLayout;      //tab标签
    private ViewPager viewPager;    //tab切换的内容视图
    private FragmentTabAdapter mAdapter;

    private PopMenuAdapter popMenuAdapter;  //弹出式菜单数据适配器
    private List<ServiceFunctionBean> menuDatas = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays an empty string until onCreate replaces it with the Intent's kid extra, which is null
     * when that extra is absent.
     */
    private String kid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_course);
        // Read before initView, which passes it to ChangeCourseSingleFragment.getInstance; reading
        // it later would hand the fragment the empty default.
        kid = getIntent().getStringExtra("kid");
        initView();
        initData();
        initListener();
        initPopMenu();
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getUMPageName() {
        return "调课";
    }

    private void initView() {
        id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.tiaoke));

        right_more_iv = findViewById(R.id.right_more_iv);
        right_more_iv.setVisibility(View.VISIBLE);

        tabLayout = findViewById(R.id.cc_tab_layout);
        viewPager = findViewById(R.id.cc_vp);

        // The order of adding fixes the tab order: index 0 is the single change and index 1 the
        // quarterly change, matching the titles set below.
        ChangeCourseSingleFragment ccSingleFg = ChangeCourseSingleFragment.getInstance(kid);
        mFragments.add(ccSingleFg);
        QuarterChangeCourseFragment quarterChangeCourseFragment = QuarterChangeCourseFragment.getInstance();
        mFragments.add(quarterChangeCourseFragment);

        mAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager builds one tab per adapter page, so with two fragments getTabAt(0)
        // and getTabAt(1) both exist. The texts are set afterwards because setup fills the tabs
        // from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("单次调课");
        tabLayout.getTabAt(1).setText("季度调课");
    }

    private void initListener() {
        id_back.setOnClickListener(this);
        right_more_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_more_iv:
                // popupWindow is created in initPopMenu during onCreate, before any click can
                // arrive, so it exists here; a second tap on the icon dismisses an open menu.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(right_more_iv, 0, 0);
                }
                break;
        }
    }

    //初始化popmenu
    private void initPopMenu() {
        View popView = LayoutInflater.from(this).inflate(R.layout.cc_pop_menu, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popView);
        // The width is a fixed 450 pixels, while the height follows the menu content.
        popupWindow.setWidth(450);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        // Focusable combined with outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Cleared first so the menu holds exactly two entries, in the order that positions 0 and 1
        // in the click handler refer to.
        menuDatas.clear();
        menuDatas.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.course_description), R.drawable.description_img));
        menuDatas.add(new ServiceFunctionBean(ResourceUtil.getString(R.string.course_record), R.drawable.record_img));
        RecyclerView recyclerView = popView.findViewById(R.id.cc_pop_menu_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ChangeCourseActivity.this));//将RecyclerView设置为竖向滑动
        popMenuAdapter = new PopMenuAdapter(ChangeCourseActivity.this, menuDatas);
        recyclerView.setAdapter(popMenuAdapter);
        popMenuAdapter.setOnItemClickListener(new PopMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Position 0 starts nothing and position 1 starts CourseRecordActivity; either way
                // the popup is dismissed after the switch.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        intent = new Intent(ChangeCourseActivity.this, CourseRecordActivity.class);
                        startActivity(intent);
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }
}
