/*
 * Shows a titled list of class names in a RecyclerView, with a back button that finishes the
 * activity. onCreate must run initViews before initData, because initData attaches a new
 * MyClassAdapter to the recycler view that initViews looks up.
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
import cn.com.alvobex.bayuwen.adapter.MyClassAdapter;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public MyClassAdapter classAdapter;
    /**
     * Backing list for the adapter; initData clears it first, so repeated calls do not add
     * duplicate entries.
     */
    public List<String> classNames = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public String getPageTitle() {
        return "我的班级";
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.my_class));
        recyclerView = findViewById(R.id.mcRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
     public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the back button is given this listener, so it is the only case handled.
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        classNames.clear();
        // Five identical entries are added, so the list always shows five rows with the same text.
        classNames.add("假数据");
        classNames.add("假数据");
        classNames.add("假数据");
        classNames.add("假数据");
        classNames.add("假数据");
        // A new adapter is created on each call and replaces any previous one on the recycler
        // view.
        classAdapter = new MyClassAdapter(this, classNames);
        recyclerView.setAdapter(classAdapter);
    }
}
