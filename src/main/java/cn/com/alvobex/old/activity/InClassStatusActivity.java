/*
 * Shows a vertical list of image URLs passed in through the "urls" string-array extra, under the
 * title set in initViews. initViews sets up the RecyclerView with a linear layout and the default
 * animator. initData attaches an InClassStatusAdapter over those URLs, so recyclerView must be
 * looked up before initData runs.
 */
package cn.com.alvobex.old.activity;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.InClassStatusAdapter;
import cn.com.alvobex.old.base.BasicActivityWithTitle;

import java.util.Arrays;

public class InClassStatusActivity extends BasicActivityWithTitle {
    private RecyclerView recyclerView;

    @Override
    protected void initViews() {
        recyclerView  = findViewById(R.id.recyclerView);

        setTitleText("查看照片");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_in_class_status;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The extra must be present, because Arrays.asList on a null array throws
        // NullPointerException.
        String[] urls = getIntent().getStringArrayExtra("urls");
        InClassStatusAdapter adapter = new InClassStatusAdapter(Arrays.asList(urls));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back closes the screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }
}
