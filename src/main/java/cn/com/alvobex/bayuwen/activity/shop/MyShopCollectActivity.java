/*
 * Shows the user's collected shop items in a paged list with pull-to-refresh and load-more. It can
 * also remove an item from the collection or open an item's detail page. The shared page field
 * drives CollectListRequest: refresh resets it to 1, and load-more increments it before loadData
 * runs. Each response either replaces goodList (page 1) or appends to it, then switches between
 * the list and an empty-state layout. A successful cancel resets to page 1 and reloads. onCreate
 * must build the views and adapter before loading data and registering listeners, because both use
 * them.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.MyShopCollectAdapter;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.lib.core.common.api.shop.CancelCollectRequest;
import app.lib.core.common.api.shop.CollectListRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShopCollectActivity extends BaseActivity {

    public ImageView emptyImageView;
    public TextView emptyTextView;

    public TextView goShoppingView;

    public LinearLayout emptyLayout;

    public ImageView backIcon;
    public TextView titleView;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Backing list for the adapter. A page-1 response replaces this reference, and the new list is
     * then handed back to the adapter with setNewData.
     */
    public List<GoodBean> goodList = new ArrayList();

    public MyShopCollectAdapter adapter;

    /**
     * One-based number of the next page to request. Listeners change it before calling loadData,
     * and a failed load-more rolls it back.
     */
    public int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_shop_my_layout);
        // Views are still looked up by hand in initViews, so this bind is not what fills the
        // fields below.
        ButterKnife.bind(this);
        // initViews creates the adapter and refresh layout that the loadData callback and
        // initListeners both use, so it must run first.
        initViews();
        loadData();
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If the request fails, loadData rolls the value
                // back, so the same page is asked for again next time.
                page++;
                loadData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDelete:
                        // Cancel uses the collection record's getId, while the detail page below
                        // is opened with the goods id getGid.
                        requestCancelCollect(goodList.get(position).getId());
                        break;
                    case R.id.pic_iv:
                        Intent intent=new Intent(MyShopCollectActivity.this, ShopDetailActivity.class);
                        intent.putExtra("goods_id",goodList.get(position).getGid());
                        startActivity(intent);
                        break;

                }

            }
        });
    }

    private void initViews() {
        emptyImageView = (ImageView) findViewById(R.id.empty_iv);
        emptyTextView = (TextView) findViewById(R.id.empty_tv);
        emptyTextView.setText("您还没有收藏任何商品哦～");
        emptyImageView.setImageResource(R.drawable.shop_nocollect_img);
        goShoppingView = (TextView) findViewById(R.id.go_guangguang);
        // this works as a listener because onClick is overridden below. Both this view and the
        // back icon are routed there.
        goShoppingView.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);

        backIcon = (ImageView) findViewById(R.id.id_back);
        titleView = (TextView) findViewById(R.id.title_name);

        backIcon.setOnClickListener(this);
        titleView.setText(ResourceUtil.getString(R.string.my_collection));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.shoprecylcerview);

        adapter =new MyShopCollectAdapter(goodList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public String getPageTitle() {
        return "我的商城收藏";
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page+"");
        // Captures the page number at send time, so the callback knows whether this was a refresh
        // or an append even if page changes before the reply arrives.
        final int requestPage = page;
        new CollectListRequest(this, map, new ResultCallback<WholeListBean>() {
            @Override
            public void onResult(WholeListBean bean, ErrorMsg msg) {
                try {
                    if (bean!=null){
                        // Page 1 clears the old list, which is also the adapter's current data,
                        // and then swaps in the server list.
                        if (requestPage==1){
                            goodList.clear();
                            goodList=bean.getData();
                            adapter.setNewData(goodList);
                            adapter.notifyDataSetChanged();
                        }else {
                            List<GoodBean> newJson =bean.getData();
                            // An empty later page just shows a "no more data" toast. page keeps
                            // its incremented value, so the next load-more asks for the page after
                            // it.
                            if (newJson.size()>0){
                                for (GoodBean goodBean: newJson){
                                    goodList.add(goodBean);
                                }
                                adapter.setNewData(goodList);
                                adapter.notifyDataSetChanged();
                            }else {
                                ToastUtil.show("没有更多数据了");
                            }
                        }

                        // Stops whichever spinner matches the request type, so refresh and
                        // load-more never leave the other one running.
                        if (requestPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // An empty collection hides the refresh layout and shows the empty-state
                        // view with its "go shopping" link.
                        if (goodList.size()>0){
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }else {
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtil.show(msg.getDesc());
                        }
                        if (requestPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // Rolls back only if no newer request has moved page since. For
                            // example, if a request for page 3 fails, page returns to 2 and the
                            // next load-more asks for 3 again.
                            if (page == requestPage) {
                                page--;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Calls the base class first so it can handle its own clicks before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;

            case R.id.go_guangguang:
                Intent intent = new Intent(this, ShopActivity.class);
                startActivity(intent);
                // Closes this screen after opening the shop, so back from the shop does not return
                // to the empty collection.
                finish();
                break;
        }


    }

    /**
     * The server replies with a raw JSON string. Removal counts as done only when its "data" field
     * is boolean true.
     */
    private void requestCancelCollect(String id) {
        HashMap<String, String> map=new HashMap<>();
        map.put("id",id);
        new CancelCollectRequest(this,map, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg msg) {

                if (!TextUtils.isEmpty(s)){
                    JSONObject json = JSON.parseObject(s);
                    boolean b= json.getBooleanValue("data");
                    if (b){
                        ToastUtil.show("取消成功");
                        // After a removal, reloads from page 1 rather than removing the row
                        // locally, so the list matches the server again.
                        page=1;
                        loadData();
                    }else {
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtil.show(msg.getDesc());
                        }
                    }


                }else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtil.show(msg.getDesc());
                    }
                }

            }
        });


    }
}
