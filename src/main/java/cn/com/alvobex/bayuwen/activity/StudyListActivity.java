/*
 * Shows a list screen with a return image and three tab images labelled city, world and friends.
 * initData binds a vertical list to a fixed set of rows once at creation. Tapping a tab only
 * changes which image is drawn as selected and which flag is set; the list's contents stay the
 * same.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.StudyListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView sl_return_iv, sl_city_lantern_iv, sl_world_lantern_iv, sl_friends_lantern_iv;

    private TextView  sl_switch_list;

    /**
     * City starts selected, so its first tap is ignored. After any tab change exactly one flag is
     * true.
     */
    private boolean cityBoolean = true, worldBoolean = false, friendsBoolean = false;

    private RecyclerView studyRecyclerView;

    /**
     * Rows handed to the adapter. They are filled once in initData and not changed afterwards.
     */
    private List<String> mDatas = new ArrayList<>();

    private StudyListAdapter studyListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_list);

        // initView must run before initListener, which attaches handlers to the views that
        // initView finds.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        sl_return_iv = findViewById(R.id.sl_return_iv);

        sl_switch_list = findViewById(R.id.sl_switch_list);

        sl_city_lantern_iv = findViewById(R.id.sl_city_lantern_iv);
        sl_world_lantern_iv = findViewById(R.id.sl_world_lantern_iv);
        sl_friends_lantern_iv = findViewById(R.id.sl_friends_lantern_iv);
    }

    @Override
    protected void initData() {
        studyRecyclerView = findViewById(R.id.studyRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        studyRecyclerView.setLayoutManager(layoutManager);

        // Eight equal entries are added, so the list shows eight rows.
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");
        mDatas.add("假数据");

        // The adapter receives the row list when it is built, during creation.
        studyListAdapter = new StudyListAdapter(this, mDatas);
        studyRecyclerView.setAdapter(studyListAdapter);
    }

    private void initListener() {

        sl_return_iv.setOnClickListener(this);

        sl_switch_list.setOnClickListener(this);

        sl_city_lantern_iv.setOnClickListener(this);
        sl_world_lantern_iv.setOnClickListener(this);
        sl_friends_lantern_iv.setOnClickListener(this);

    }

    /**
     * Routes clicks from the return image and the three tabs. The base class's handler runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.sl_return_iv:
                finish();
                break;

            case R.id.sl_city_lantern_iv:
                setLanternState(0);
                break;

            case R.id.sl_world_lantern_iv:
                setLanternState(1);
                break;

            case R.id.sl_friends_lantern_iv:
                setLanternState(2);
                break;
        }
    }

    /**
     * Repaints the three tab images so only the chosen one uses its select drawable, and moves the
     * true flag to that tab. Tapping the tab that is already selected leaves everything unchanged.
     */
    private void setLanternState(int state) {

        switch (state) {

            case 0:
                if (!cityBoolean) {

                    sl_city_lantern_iv.setImageResource(R.drawable.city_rankings_lantern_select);
                    sl_world_lantern_iv.setImageResource(R.drawable.world_rankings_lantern_default);
                    sl_friends_lantern_iv.setImageResource(R.drawable.friends_rankings_lantern_default);
                    cityBoolean = true;
                    worldBoolean = false;
                    friendsBoolean = false;
                }
                break;

            case 1:
                if (!worldBoolean) {

                    sl_city_lantern_iv.setImageResource(R.drawable.city_rankings_lantern_default);
                    sl_world_lantern_iv.setImageResource(R.drawable.world_rankings_lantern_select);
                    sl_friends_lantern_iv.setImageResource(R.drawable.friends_rankings_lantern_default);
                    cityBoolean = false;
                    worldBoolean = true;
                    friendsBoolean = false;
                }
                break;

            case 2:
                if (!friendsBoolean) {

                    sl_city_lantern_iv.setImageResource(R.drawable.city_rankings_lantern_default);
                    sl_world_lantern_iv.setImageResource(R.drawable.world_rankings_lantern_default);
                    sl_friends_lantern_iv.setImageResource(R.drawable.friends_rankings_lantern_select);
                    cityBoolean = false;
                    worldBoolean = false;
                    friendsBoolean = true;
                }
                break;
        }
    }

    /**
     * Returns this screen's name to the base activity.
     */
    @Override
    public String getUMPageName() {
        return "勤学榜";
    }

}
