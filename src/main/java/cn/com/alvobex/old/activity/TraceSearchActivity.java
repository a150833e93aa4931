/*
 * Shows a searchable list of lessons. Pressing the keyboard's search action sends the trimmed
 * input text to SearchLessonApi, and the returned list replaces the adapter's data. Tapping a row
 * opens WebActivity with that lesson's title and url. In onCreate, the layout must be inflated
 * before the views are looked up, and the adapter must exist before bindListeners attaches its
 * click listener. The lessons field is shared by the search callback and the click handler, so a
 * click indexes into the most recent result.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.LessonAdapter;
import cn.com.alvobex.old.api.SearchLessonApi;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TraceSearchActivity extends  BaseActivity{

    private AppCompatImageView backButton;
    private AppCompatEditText searchInput;
    private RecyclerView recyclerView;

    /**
     * Holds the list the adapter currently shows; the click handler reads rows from it by
     * position.
     */
    List<LessonModel> lessons;
    LessonAdapter adapter;



    private void initViews() {
        LinearLayout cl = findViewById(R.id.top_layout_root);
        backButton = findViewById(R.id.back);
        searchInput = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.recyclerView);
        // The activity itself receives the click, and onClick routes it by view id.
        backButton.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_5, LinearLayoutManager.VERTICAL));
        lessons = new ArrayList<>();
        adapter = new LessonAdapter(lessons);
        recyclerView.setAdapter(adapter);
    }



    private void searchLessons(){
        new SearchLessonApi(this, CommonUtil2.getTrimmedText(searchInput), new FetchResultListener<List<LessonModel>>() {
            @Override
            public void onResult(List<LessonModel> result, ErrorMsg msgError) {
                // Keeping the same list the adapter receives keeps click positions aligned with
                // lessons.
                lessons = result;
                // Makes a search with no hits show the empty layout instead of a blank list.
                adapter.setEmptyView(R.layout.empty_view);
                adapter.setNewData(result);
            }
        });
    }

    private void bindListeners() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the default handling.
                if (actionId ==  EditorInfo.IME_ACTION_SEARCH) {
                    searchLessons();
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TraceSearchActivity.this,  WebActivity.class);
                intent.putExtra("WebActivity_title",lessons.get(position).getTitle());
                intent.putExtra("WebActivity_data",lessons.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the back button additionally closes this screen.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must be assigned before initRecyclerView, which builds its LinearLayoutManager from
        // context.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_search);
        initViews();
        initRecyclerView();
        bindListeners();
        initData();
    }

    @Override
    protected void initData() {

    }
}
