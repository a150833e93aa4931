/*
 * A "my class" screen that lists five fixed strings through ClassListAdapter2 in a vertical
 * RecyclerView. onCreate calls initViews, then initData, then initListener; the back button closes
 * the screen.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ClassListAdapter2;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级
 */
public class MyClassActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView classRecyclerView;
    private ClassListAdapter2 classAdapter;
    private List<String > dataList=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        initViews();
        // initData must follow initViews, because it sets the adapter on the RecyclerView found
        // there.
        initData();
        initListener();
    }

    private void initViews() {

        backButton=(ImageView)findViewById(R.id.id_back);
        titleText=(TextView)findViewById(R.id.title_name);
        titleText.setText(ResourceUtils.getString2(R.string.my_class));
        classRecyclerView=(RecyclerView)findViewById(R.id.mcRecyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        classRecyclerView.setLayoutManager(manager);

    }

    private void initListener() {
        backButton.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Clearing first keeps a repeated call from doubling the rows. Each call also builds a new
        // adapter.
        dataList.clear();
        dataList.add("假数据");
        dataList.add("假数据");
        dataList.add("假数据");
        dataList.add("假数据");
        dataList.add("假数据");
        classAdapter=new ClassListAdapter2(this,dataList);
        classRecyclerView.setAdapter(classAdapter);

    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId=v.getId();
        // Only the back button has a listener here, so this is the only branch.
        if(viewId==R.id.id_back){
            finish();
        }

    }
}
