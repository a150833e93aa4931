/*
 * Shows a fixed list of six ranking labels. When one is tapped, it records an analytics event
 * through UmengLogUtil, finishes this screen and opens the matching ranking activity. onCreate
 * must run initView, initData and initListener in that order: initData needs the RecyclerView from
 * initView, and initListener registers on the adapter that initData creates. The return icon also
 * finishes the screen.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.SwitchListAdapter;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchListActivity extends BaseActivity {

    private ImageView switch_list_return_iv;//返回
    private RecyclerView slRecyclerView;//选择列表
    private List<String> mDatas = new ArrayList<String>();//列表标签
    private SwitchListAdapter switchListAdapter;//列表适配器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        switch_list_return_iv = findViewById(R.id.switch_list_return_iv);
        slRecyclerView = findViewById(R.id.slRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        slRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // The list is cleared first so a repeated call does not append the six labels a second
        // time; a new adapter is also built and set on each call.
        mDatas.clear();
        mDatas.add("家长榜");
        mDatas.add("连胜榜");
        mDatas.add("财富榜");
        mDatas.add("消费榜");
        mDatas.add("科举棒");
        mDatas.add("胜率榜");
        switchListAdapter = new SwitchListAdapter(this, mDatas);
        slRecyclerView.setAdapter(switchListAdapter);
    }

    private void initListener() {
        // The activity itself is the listener, and its onClick override handles the return icon.
        switch_list_return_iv.setOnClickListener(this);
        switchListAdapter.setOnItemClickLitener(new SwitchListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Positions follow the order in which initData adds the labels, so reordering that
                // list changes which screen opens. StreakListActivity and FortuneListActivity each
                // serve two lists, told apart by the "type" extra: position 1 sends
                // StreakListActivity 0 and position 5 sends 1; position 2 sends
                // FortuneListActivity 0 and position 3 sends 1.
                switch (position){
                    case 0:
                        UmengLogUtil.ParentList(mContext);
                        intent.setClass(mContext,ParentListActivity.class);
                        // finish only marks this screen to close; the startActivity call after the
                        // switch still runs, so the chosen list opens while this screen is removed
                        // from the back stack.
                        finish();
                        break;
                    case 1:
                        UmengLogUtil.StreakList(mContext);
                        intent.setClass(mContext,StreakListActivity.class);
                        intent.putExtra("type",0);
                        finish();
                        break;
                    case 2:
                        UmengLogUtil.FortuneList(mContext);
                        intent.setClass(mContext,FortuneListActivity.class);
                        intent.putExtra("type",0);
                        finish();
                        break;
                    case 3:
                        UmengLogUtil.ConsumptionList(mContext);
                        intent.setClass(mContext,FortuneListActivity.class);
                        intent.putExtra("type",1);
                        finish();
                        break;
                    case 4:
                        UmengLogUtil.ImperialList(mContext);
                        intent.setClass(mContext,ImperialListActivity.class);
                        finish();
                        break;
                    case 5:
                        UmengLogUtil.WinningList(mContext);
                        intent.setClass(mContext,StreakListActivity.class);
                        intent.putExtra("type",1);
                        finish();
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.switch_list_return_iv:
                finish();
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "切换榜单";
    }
}
