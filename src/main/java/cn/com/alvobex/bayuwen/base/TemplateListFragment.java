/*
 * Fragment form of the list template. initViews runs setupViews, which finds recycler_view and the
 * optional refresh_layout in rootView, picks a linear manager for span counts under 2 or a grid
 * otherwise using hostActivity, then creates the adapter and binds the fragment's data list.
 * setData, appendData, refreshAdapter and applyStatusBarPadding all re-send that same list, so
 * they require setupViews to have run.
 */
package cn.com.alvobex.bayuwen.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateListFragment<T extends BaseQuickAdapter> extends BasicFragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public T adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * This one list instance lasts for the fragment's life and is changed in place, so the adapter
     * always receives the same object.
     */
    public List<Object> data = new ArrayList<>();

    /**
     * A null argument throws from addAll, and an empty one just clears the list.
     */
    public void setData(List data){
        this.data.clear();
        this.data.addAll(data);
        adapter.setList(this.data);
    }

    public void appendData(List data){
        // Null or empty input is skipped, so a load with no results leaves the adapter untouched.
        if (data!=null&&data.size()>0) {
            this.data.addAll(data);
            adapter.setList(this.data);
        }
    }

    @Override
    public void initViews() {
        setupViews();
    }



    /**
     * Re-sends the current data list to the adapter, as refreshAdapter does.
     */
    public void applyStatusBarPadding(){
        adapter.setList(data);
    }

    public void setupViews(){
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // No listeners are attached when the layout lacks refresh_layout.
        if (refreshLayout!=null){
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    onRefresh();
                }
            });
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    onLoadMore();
                }
            });
        }

        // For example, getSpanCount 0 gives a vertical linear list, and 2 gives a two-span grid.
        if (getSpanCount()<2){
            linearLayoutManager = new LinearLayoutManager(hostActivity);
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(hostActivity,getSpanCount());
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
    }

    public abstract T createAdapter();
    public int getSpanCount(){return 0;}

    public void refreshAdapter() {
        adapter.setList(this.data);
    }

    public int getOrientation(){return LinearLayoutManager.VERTICAL;}

    public void onRefresh(){}

    public void onLoadMore(){}
}
