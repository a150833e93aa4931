/*
 * Lists the student's collected courses: initData asks KeListRequest for collection type 1, and on
 * load fills two parallel lists in the same order, courses with the KeModel entries and the
 * adapter with their titles. A tap uses the row position to pick the KeModel from courses and
 * opens KingCourseDetailActivity with its kid. onCreate calls initData itself, after the list and
 * adapter exist.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.KeListRequest;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: the courses the student collected on a course's detail page (collection type 1, the
 * type KingCourseDetailActivity collects with), listed by title; a tap opens the course's detail.
 */
public class MyCollectionActivity extends BaseActivity {

    /**
     * Kept index-aligned with the adapter's titles, so row n of the list is courses.get(n).
     */
    private final List<KeModel> courses = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        findViewById(R.id.id_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.my_concern);
        ListView list = findViewById(R.id.collection_list);
        // Starts with a fresh, growable list, because adapter.add and adapter.clear below change
        // the list the adapter holds.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(MyCollectionActivity.this, KingCourseDetailActivity.class);
                detail.putExtra("CourseDetailActivity_id", courses.get(position).getKid());
                startActivity(detail);
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        new KeListRequest(this, 1, new FetchEntryListListener() {
            @Override
            public void onError(final ErrorMsg errorMsg) {
                showToast(errorMsg.getDesc());
            }

            @Override
            public void onEntryListLoaded(final List enties) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No collections come back as null.
                        courses.clear();
                        // Both lists are cleared together before refilling, so a reload leaves no
                        // stale rows and no mismatched positions.
                        adapter.clear();
                        if (enties != null) {
                            for (Object entry : enties) {
                                // Each entry is cast to KeModel, because the raw List carries no
                                // element type.
                                courses.add((KeModel) entry);
                                adapter.add(((KeModel) entry).getTitle());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }
}
