/*
 * Abstract list-page activity built on BaseActivity. When a subclass calls setContentView, it can
 * wire a back button and title. Then initRecyclerView finds the recycler and an optional refresh
 * layout, picks a linear or grid manager from getSpanCount, and binds the adapter from
 * createAdapter to the shared dataList. Pull-to-refresh and load-more gestures go to the
 * overridable onRefresh and onLoadMore hooks. Subclasses push results back through setData,
 * appendData or refreshAdapter, and each of these hands dataList to the adapter again.
 */
package cn.com.alvobex.old.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the adapter type returned by createAdapter; O is the element type held in dataList.
 */
public abstract class BasicTemplateListActivity<T extends BaseQuickAdapter, O>
        extends BaseActivity {
    public RecyclerView recyclerView;

    public LinearLayoutManager linearLayoutManager;

    public GridLayoutManager gridLayoutManager;

    public T adapter;
    private ImageView backView;
    private TextView titleView;

    public SmartRefreshLayout refreshLayout;

    /**
     * The list owned by this activity and handed to the adapter; setData and appendData change it
     * in place rather than replacing the reference.
     */
    public List<O> dataList = new ArrayList<>();

    /**
     * Shown in the title view only when isShowBack returns true, and read inside setContentView,
     * so it must be assigned before that call.
     */
    public String title = "";

    /**
     * Read by both custom layout managers each time they are asked whether they can scroll.
     */
    private boolean scrollEnabled = true;

    /**
     * Null or empty lists are ignored, so a load-more that returns nothing leaves the adapter
     * untouched.
     */
    public void appendData(List list) {
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            adapter.setList(dataList);
        }
    }

    public abstract T createAdapter();

    /**
     * Values below 2, including this default of 0, select a linear layout; 2 or more selects a
     * grid with that many spans.
     */
    public int getSpanCount() {
        return 0;
    }

    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    public GridLayoutManager createGridLayoutManager() {
        // Here both axes report scrollEnabled directly, while the linear manager below also
        // requires its orientation to allow that axis.
        return new GridLayoutManager(context, getSpanCount()) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollEnabled;
            }

            @Override
            public boolean canScrollVertically() {
                return scrollEnabled;
            }
        };
    }

    public LinearLayoutManager createLinearLayoutManager() {
        // Combining with super keeps scrolling to the manager's own orientation, and a false
        // scrollEnabled blocks both axes.
        return new LinearLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollEnabled && super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return scrollEnabled && super.canScrollVertically();
            }
        };
    }


    /**
     * The layout must contain recycler_view; refresh_layout is optional, and its listeners are set
     * only when it is present.
     */
    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(
                    new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                            BasicTemplateListActivity.this.onLoadMore();
                        }
                    }
            );

            refreshLayout.setOnRefreshListener(
                    new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            BasicTemplateListActivity.this.onRefresh();
                        }
                    }
            );
        }

        // Example: getSpanCount returning 3 with the default vertical orientation gives a
        // three-column grid; returning 1 gives a plain vertical list.
        if (getSpanCount() < 2) {
            linearLayoutManager = createLinearLayoutManager();
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = createGridLayoutManager();
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        // The adapter is created after the layout manager and given dataList at once, so it must
        // exist before setData, appendData or refreshAdapter are called.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(dataList);
    }

    public void onLoadMore() {

    }

    public void onRefresh() {

    }

    public boolean isShowBack() {
        return false;
    }

    /**
     * Subclasses override this to turn scrolling off; setContentView copies the result into
     * scrollEnabled before the layout managers are created.
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void refreshAdapter() {
        adapter.setList(dataList);
    }

    /**
     * Clears and refills the same list instead of swapping references; a null argument throws
     * inside addAll after the list has already been cleared.
     */
    public void setData(List list) {
        dataList.clear();
        dataList.addAll(list);
        adapter.setList(dataList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // When isShowBack is true, the layout must contain id_back and title_name; the back view
        // finishes the activity.
        if (isShowBack()) {
            backView = findViewById(R.id.id_back);
            titleView = findViewById(R.id.title_name);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleView.setText(title);
        }

        scrollEnabled = isScrollEnabled();

        initRecyclerView();

    }


}
