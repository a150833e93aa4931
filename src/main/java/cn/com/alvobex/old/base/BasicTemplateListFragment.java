/*
 * Abstract list fragment on top of BasicFragment. Its initViews step, which runs from
 * onActivityCreated, looks up the recycler and optional refresh layout in rootView, chooses a
 * linear or grid manager from getSpanCount, and binds the adapter from createAdapter to dataList.
 * Refresh and load-more gestures call the overridable onRefresh and onLoadMore hooks, and setData
 * or appendData change dataList in place and hand it to the adapter again.
 */
package cn.com.alvobex.old.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public  abstract class BasicTemplateListFragment<T extends BaseQuickAdapter> extends BasicFragment{
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    public SmartRefreshLayout refreshLayout;

    public T adapter;

    /**
     * Changed in place and handed to the adapter again after each change, so the field keeps one
     * list instance.
     */
    public List<Object> dataList = new ArrayList<>();

    @Override
    public void initViews() {
        initRecyclerView();
    }

    /**
     * Null or empty lists are ignored, so an empty page of results leaves the adapter unchanged.
     */
    public void appendData(List list){
        if(list != null && list.size() > 0){
            dataList.addAll(list);
            adapter.setList(dataList);
        }
    }

    public abstract T createAdapter();

    /**
     * Below 2 means a linear list; 2 or more means a grid with that many spans.
     */
    public int getSpanCount(){
        return 0;
    }

    public int getOrientation(){
        return LinearLayoutManager.VERTICAL;
    }

    public void onLoadMore() {

    }

    public void onRefresh() {

    }


    /**
     * This uses rootView, so it can run only after onCreateView; the managers take activity as
     * their context, which onAttach sets.
     */
    public void initRecyclerView(){
        recyclerView = rootView.findViewById(R.id.recycler_view);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        if (refreshLayout != null){
            refreshLayout.setOnLoadMoreListener(
                    new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                            BasicTemplateListFragment.this.onLoadMore();
                        }
                    }
            );

            refreshLayout.setOnRefreshListener(
                    new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            BasicTemplateListFragment.this.onRefresh();
                        }
                    }
            );
        }

        // With the default span count of 0 this takes the linear branch; returning 3 with vertical
        // orientation gives a three-column grid.
        if(getSpanCount() < 2){
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        }else{
            gridLayoutManager = new GridLayoutManager(activity,getSpanCount());
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(dataList);
    }

    /**
     * Clears and refills the same list; a null argument throws in addAll after the clear.
     */
    public void setData(List list){
        dataList.clear();
        dataList.addAll(list);
        adapter.setList(dataList);
    }


}
