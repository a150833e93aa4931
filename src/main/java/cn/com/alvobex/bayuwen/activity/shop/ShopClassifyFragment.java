/*
 * Shows a two-pane shop category screen: a vertical category list on the left and a two-column
 * grid of goods for the selected category on the right, paged by pull-to-refresh and load-more.
 * initViews finds the views and starts the category request, initData attaches the adapters and
 * grid spacing, and loadData wires the taps and refresh listeners. loadChildren fetches the
 * categories, picks a selected id and calls loadGoods, which fetches one page for selectedId and
 * page. selectedId, page, childList and goodsList are shared by the listeners and the request
 * callbacks, so each path that changes the category or refreshes resets page to 1 before loading.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.LeftClassifyAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.RightClassifyAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.bean.shop.ShopClassifyChildBean;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanberio.util.log.LogUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.alvobex.bayuwen.api.shop.ClassifyListRequest;
import cn.com.alvobex.bayuwen.api.shop.GoodsListRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城分类页面
 */
public class ShopClassifyFragment extends BasicFragment implements View.OnClickListener {

    public TextView titleView;
    public RecyclerView leftRecyclerView;
    public RecyclerView rightRecyclerView;
    /**
     * Categories shown on the left. loadChildren empties this list before a reload and later
     * replaces the reference with the reply list, so left-tap positions are checked against its
     * size.
     */
    public List<ShopClassifyChildBean> childList = new ArrayList<>();
    /**
     * Goods gathered across pages for the selected category. It is cleared for page 1 and appended
     * to for later pages, and right-grid tap positions index into it.
     */
    public List<ShopClassifyDetailListBean.DataBean> goodsList = new ArrayList<>();
    public LeftClassifyAdapter leftAdapter;
    public RightClassifyAdapter rightAdapter;
    public int leftPosition = 0;
    /**
     * One-based page number sent with the goods request. Load-more raises it, a category change or
     * refresh resets it to 1, and a later page that returns null steps it back by one.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public TextView noDataView;
    /**
     * Id of the category whose goods are shown. loadGoods sends it and compares it with the id
     * captured at request time to drop stale replies.
     */
    public int selectedId = 0;
    /**
     * Category id text delivered by ClassifyEvent. When non-null, loadChildren parses it with
     * Integer.parseInt to preselect that category, so it must hold a decimal integer.
     */
    public String categoryId;
    public String sortName;

    public ShopClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * 使用此工厂方法创建此fragment的新实例
     */
    public static ShopClassifyFragment newInstance(String categoryId) {
        ShopClassifyFragment fragment = new ShopClassifyFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_classify, container, false);
    }

    @Override
    public String getPageName() {
        return "分类";
    }

    /**
     * Runs on the main thread, so it can touch views and shared state directly. A null or empty id
     * is ignored; otherwise the categories are reloaded and the event's category becomes selected
     * once they arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassIfy(EventMessage.ClassifyEvent classIfy) {
        if (!TextUtils.isEmpty(classIfy.classifyId)) {
            categoryId = classIfy.classifyId;
            loadChildren();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                Intent intent = new Intent(hostActivity, ShopActivity.class);
                intent.putExtra("shop_no", 1);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart, so events are received from the first start
        // until destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops repeated onStart calls from registering twice, because
        // registration is only undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {

        titleView = (TextView) rootView.findViewById(R.id.title_name);
        titleView.setText("分类");
        leftRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_sort_left);
        rightRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_sort_right);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        noDataView = (TextView) rootView.findViewById(R.id.tv_no_data);
        refreshLayout.setRefreshHeader(new MaterialHeader(hostActivity));

        // The category request starts here, before initData creates leftAdapter, and its callback
        // dereferences leftAdapter, so the reply must arrive after initData has run.
        loadChildren();

    }

    @Override
    public void initData() {
        leftAdapter = new LeftClassifyAdapter(null);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        leftRecyclerView.setAdapter(leftAdapter);

        // Two spans match the spanCount == 2 check in the item decoration below.
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rightAdapter = new RightClassifyAdapter(null);
        rightRecyclerView.setAdapter(rightAdapter);
        //右侧recycler设置条目间距
        rightRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.Adapter adapter = parent.getAdapter();
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (adapter == null || layoutManager == null) {
                    return;
                }

                int childPosition = parent.getChildAdapterPosition(view);
                int spanCount = 0;
                int spanIndex = 0;

                // Both staggered and plain grid managers are handled; with any other manager
                // spanCount stays 0 and no offsets are set.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    spanIndex = layoutParams.getSpanIndex();
                } else if (layoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    spanIndex = layoutParams.getSpanIndex();
                }
                int count = adapter.getItemCount();
                LogUtils.d("SpaceViewItemLine--count--" + count + "-----" + layoutManager.getChildCount() + "---索引--" + childPosition + "---" + spanIndex);

                // Only two-column layouts get spacing, mirrored so that each column's outer edge
                // gets the 12 value and the middle gap is made of two 3 values.
                if (childPosition < count && spanCount == 2) {
                    // A span index of -1 means the view has no span assigned, and its offsets are
                    // then left unset.
                    if (spanIndex != -1) {
                        //左右交错
                        if (spanIndex % 2 == 0) {
                            outRect.left = i.r.d.b.a(12);
                            outRect.right = i.r.d.b.a(3);
                        } else {
                            outRect.left = i.r.d.b.a(3);
                            outRect.right = i.r.d.b.a(12);
                        }
                        outRect.top = i.r.d.b.a(6);
                    }
                    LogUtils.d("SpaceViewItemLine--间距--" + spanIndex + "----"+outRect.left +"-----"+outRect.right);
                }
            }
        });
    }

    @Override
    public void loadData() {
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps while loadChildren has emptied childList for a reload are ignored.
                if (position >= childList.size()) {
                    return;
                }
                leftPosition = position;
                leftAdapter.setSelectedId(childList.get(position).getId());
                selectedId = childList.get(position).getId();
                // A category change restarts paging at the first page, so loadGoods replaces the
                // goods instead of appending to them.
                page = 1;
                loadGoods();
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsList, which is the list handed to the adapter in
                // loadGoods. The goods id is passed as a string extra.
                String goodsId = String.valueOf(goodsList.get(position).getId());
                Intent intent = new Intent(hostActivity, ShopDetailActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request. If the reply is null, loadGoods steps it
                // back, so the next load-more asks for the same page again.
                page++;
                loadGoods();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the list and passes it to the adapter before the request, then
                // loads page 1 from scratch.
                goodsList.clear();
                rightAdapter.a(goodsList);
                page = 1;
                loadGoods();
            }
        });

    }

    private void loadChildren() {
        // Cleared first so that taps made during the reload are rejected by the size check in the
        // left tap listener.
        childList.clear();
        new ClassifyListRequest(hostActivity, "1", new ResultCallback<List<ShopClassifyChildBean>>() {
            @Override
            public void onResult(List<ShopClassifyChildBean> shopClassifyChildBeen, ErrorMsg errorMsg) {
                // A null reply shows the error description as a toast. An empty reply changes
                // nothing, so childList stays empty and no goods are loaded.
                if (shopClassifyChildBeen != null) {
                    if (shopClassifyChildBeen.size() > 0) {
                        // The reply list becomes childList by reference rather than being copied
                        // into it.
                        childList = shopClassifyChildBeen;
                        leftAdapter.a(childList);
                        // Example: an event with classifyId "7" preselects category 7 whether or
                        // not it appears in the reply. With no event, the first returned category
                        // is used.
                        if (categoryId != null) {
                            leftAdapter.setSelectedId(Integer.parseInt(categoryId));
                            selectedId = Integer.parseInt(categoryId);
                        } else {
                            leftAdapter.setSelectedId(childList.get(0).getId());
                            selectedId = childList.get(0).getId();
                        }

                        page = 1;
                        loadGoods();
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    private void loadGoods() {
        // selectedId and page are read when the request is built. A reply for a category or page
        // that is no longer current is dropped; a dropped load-more still ends its footer.
        final int requestId = selectedId;
        final int requestPage = page;
        new GoodsListRequest(hostActivity, "" + selectedId, String.valueOf(page), new ResultCallback<ShopClassifyDetailListBean>() {
            @Override
            public void onResult(ShopClassifyDetailListBean shopClassifyDetailListBean, ErrorMsg errorMsg) {
                // Example: tapping category 5 while page 3 of category 2 is loading sets
                // selectedId to 5 and page to 1, so the page-3 reply fails this check and is
                // dropped.
                if (requestId != selectedId || requestPage != page) {
                    if (requestPage != 1) {
                        refreshLayout.a();
                    }
                    return;
                }
                if (shopClassifyDetailListBean != null) {
                    // Page 1 replaces the list wholesale. Later pages append, and an empty later
                    // page only shows a "no more data" toast.
                    if (page == 1) {
                        goodsList.clear();
                        goodsList.addAll(shopClassifyDetailListBean.getData());

                    } else {
                        if (shopClassifyDetailListBean.getData().size() > 0) {
                            for (ShopClassifyDetailListBean.DataBean dataBean : shopClassifyDetailListBean.getData()) {
                                goodsList.add(dataBean);
                            }
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // An empty list hides the grid and shows the empty message. Otherwise the grid
                    // is shown with the whole accumulated list.
                    if (goodsList.size() == 0) {
                        rightRecyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText("没有更多了");
                    } else {
                        rightRecyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        rightAdapter.a(goodsList);
                    }
                }
                // Page 1 and later pages end with different calls on refreshLayout. On a later
                // page a null reply moves page back, for example from 3 to 2, so the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                    if (shopClassifyDetailListBean == null) {
                        page--;
                    }
                }
            }
        });
    }

}
