/*
 * Shows a paged list of shop orders requested with status "15" and lets the user pull to refresh,
 * load more, open an order's detail, delete it, put its goods back in the cart or comment on it.
 * initViews binds the recycler view to the orders list, loadData attaches the refresh, load-more
 * and click listeners, and initData fetches the page held in the page field and merges the
 * response into orders. The page field is shared state: refresh, a successful delete and the three
 * subscribed events reset it to 1, load-more increments it before fetching, and a failed later
 * fetch steps it back. The fragment registers on the default EventBus in onStart and unregisters
 * in onDestroy.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.FragmentShopOrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopGoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import common.client.app.core.network.shop.AddShopCarApi;
import common.client.app.core.network.shop.DeleteShopOrderApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToBeEvaluatedFragment extends BasicFragment implements View.OnClickListener {

    public FragmentShopOrderAdapter adapter;
    /**
     * Backing list for the adapter and for click handling. Page 1 results replace it, and later
     * pages are appended to it.
     */
    public List<ShopOrderBean> orders = new ArrayList<>();
    /**
     * One-based number of the page that the next initData call requests.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public LinearLayout emptyLayout;

    public static ToBeEvaluatedFragment newInstance() {
        return new ToBeEvaluatedFragment();
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", "15");
        new ShopOrderListApi(hostActivity, params, new ResultCallback<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean response, ErrorMsg error) {
                if (response != null) {
                    // On page 1 the list object itself is replaced by the response list, and the
                    // adapter is pointed at that new object, so both keep sharing one list.
                    if (page == 1) {
                        orders.clear();
                        orders = response.getData();
                        adapter.setData(orders);
                        adapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> list = response.getData();
                        // An empty later page adds nothing and only shows a toast. The page field
                        // keeps its incremented value, so the next load-more asks for the page
                        // after it.
                        if (list.size() > 0) {
                            for (ShopOrderBean item : list) {
                                orders.add(item);
                            }
                            adapter.setData(orders);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // Finish the refresh or load-more animation
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                    // The choice between list and empty view uses the whole merged list, not just
                    // the latest page. For example, an empty page 2 after a full page 1 still
                    // shows the list.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the animation; a failed later page is requested again next time.
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        // For example, if page 3 fails, page drops back to 2, so the next
                        // load-more increments it to 3 again.
                        page--;
                        refreshLayout.a();
                    }
                    // A toast appears only when the error carries a non-empty description. A null
                    // response with no error finishes silently.
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        emptyImage = rootView.findViewById(R.id.em_im);
        // The shared empty-state views get this screen's own image and text here.
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);

        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts out on the current orders list. Later, page 1 responses hand it the
        // replacement list through setData.
        adapter = new FragmentShopOrderAdapter(orders);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, so initData replaces the list
                // instead of appending to it.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. initData undoes this on failure.
                page++;
                initData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent shopOrderDetailIntent = new Intent(hostActivity, ShopOrderDetailActivity.class);
                // The click position indexes orders directly, so orders must match what the
                // adapter displays.
                shopOrderDetailIntent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(shopOrderDetailIntent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_shop_order_btn1:
                        // The first button only re-adds the order's goods to the cart when
                        // order_status is 15 and goods_user_msg_status is 1.
                        if (orders.get(position).getOrder_status() == 15 && orders.get(position).getGoods_user_msg_status() == 1) {
                            addToCart(orders.get(position).getGoods());
                        }
                        break;
                    case R.id.item_shop_order_delete_iv:
                        // A successful delete reloads from page 1 rather than removing the row
                        // locally.
                        deleteOrder(orders.get(position).getOrder_id());
                        break;
                    case R.id.item_shop_order_btn3:
                        // The comment button needs the same order_status, but
                        // goods_user_msg_status must be 0. The goods list is cast to Serializable
                        // so it can be passed to the next activity.
                        if (orders.get(position).getOrder_status() == 15 && orders.get(position).getGoods_user_msg_status() == 0) {
                            //评论
                            CommitCommentActivity.start(hostActivity, (Serializable) orders.get(position).getGoods(), orders.get(position).getOrder_id());
                        }
                        break;
                }
            }
        });
    }

    private void deleteOrder(String order_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", order_id);
        new DeleteShopOrderApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String response, ErrorMsg error) {
                // The response is parsed as JSON, and success is read from its boolean "data"
                // field. fastjson's getBooleanValue gives false when that field is absent, so that
                // case takes the error branch.
                if (!TextUtils.isEmpty(response)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                    boolean result = jsonObject.getBooleanValue("data");
                    if (result) {
                        ToastUtil.show("删除成功");
                        page = 1;
                        // After a delete, the list is reloaded from the first page.
                        initData();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                        }
                    }

                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_order, container, false);
        return v;
    }

    @Override
    public String getPageName() {
        return "商品订单待评价";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check stops EventBus from rejecting an unregister for a subscriber that
        // was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life. The guard keeps EventBus from
        // throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each of the three subscribed events reloads from page 1 on the main thread, because initData
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.OrderRefreshEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(EventMessage.ConfirmReceivedEvent event) {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefundSuccessEvent event) {
        page = 1;
        initData();
    }

    private void addToCart(List<ShopGoodBean> goodsList) {
        // Builds one JSON object per good, with goods_id, goods_norms_id and total. For two goods,
        // the array holds two such objects, and its string form is sent as the single "goods"
        // parameter.
        JSONArray goodsArray = new JSONArray();
        try {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject goodsObject = new JSONObject();
                goodsObject.put("goods_id", goodsList.get(i).getGoods_id());
                goodsObject.put("goods_norms_id", goodsList.get(i).getNorms_id());
                goodsObject.put("total", goodsList.get(i).getGoods_total());
                goodsArray.put(goodsObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("goods", goodsArray.toString());

        new AddShopCarApi(hostActivity, params, new ResultCallback<String>() {

            @Override
            public void onResult(String response, ErrorMsg error) {
                // Any non-null error counts as failure, whatever the response holds. Only a null
                // error leads to the success path.
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    ToastUtil.show("已添加至购物车");
                    // On success a cart refresh event is posted before the cart screen opens, and
                    // the host activity is closed, unless the user has left the screen meanwhile.
                    EventBus.getDefault().post(new EventMessage.ShopCarRefreshEvent(1));
                    // startActivity on a fragment that is no longer attached throws
                    // IllegalStateException, so navigation stops here in that case.
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(hostActivity, ShopCarActivity.class);
                    startActivity(intent);
                    // The host activity is finished once the cart screen has been started, so the
                    // user does not come back to this order list.
                    getActivity().finish();
                }
            }
        });
    }
}
