/*
 * Shows the photo URLs passed in the urls intent extra as a vertical list: initViews builds the
 * adapter from them, and initData supplies the layout manager and item animator.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.adapter.InClassStatusAdapter;
import cn.com.alvobex.bayuwen.base.BasicActivityWithTitle;

import java.util.Arrays;

/**
 * 课节状态
 */
public class InClassStatusActivity extends BasicActivityWithTitle {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_in_class_status;
    }

    @Override
    public void initViews() {

        // The urls extra is required: if the array is missing, Arrays.asList throws
        // NullPointerException.
        String[] urls = getIntent().getStringArrayExtra("urls");
        InClassStatusAdapter adapter = new InClassStatusAdapter(Arrays.asList(urls));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        setTitle("查看照片");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Nothing to fetch, because all the data arrives with the intent.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void close() {
        finish();
    }

}
