/*
 * Shows a two-pane shop category screen: a left list of categories and a right two-column grid of
 * goods for the selected category, paged with pull-to-refresh and load-more. initViews binds the
 * views and starts loadClassify. Its reply picks a category and calls loadGoods. categoryId and
 * pageNum are shared between the click and refresh handlers and the loadGoods callback, and every
 * path that switches category or refreshes sets pageNum to 1 before calling loadGoods. TitleHolder
 * events delivered on the main thread set classifyId and reload the categories; the subscription
 * is made in onStart and removed in onDestroy.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.LeftClassifyAdapter;
import cn.com.alvobex.old.adapter.shop.RightClassifyAdapter;
import cn.com.alvobex.old.api.shop.ShopClassifyChildRequest;
import cn.com.alvobex.old.api.shop.ShopClassifyDetailListRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.shop.ShopClassifyChildBean;
import cn.com.alvobex.old.bean.shop.ShopClassifyDetailListBean;
import cn.com.alvobex.old.event.TitleHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopClassifyFragment extends BasicFragment implements View.OnClickListener {

    private TextView titleView;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private LeftClassifyAdapter leftAdapter;
    private RightClassifyAdapter rightAdapter;
    /**
     * Replaced wholesale by the server list in loadClassify; left-list clicks index into it by
     * adapter position, so it must stay in the same order as leftAdapter's data.
     */
    private List<ShopClassifyChildBean> classifyList = new ArrayList<>();
    /**
     * Pages of goods accumulated for the current category; rightAdapter is handed this same list,
     * and grid clicks index into it.
     */
    private List<ShopClassifyDetailListBean.DataBean> goodsList = new ArrayList<>();
    /**
     * One-based page last requested; load-more raises it before the request, and the loadGoods
     * callback compares it with the page the request was sent for.
     */
    private int pageNum = 1;
    private int selectedIndex;
    /**
     * Id of the category whose goods are shown; stays 0 until the first category reply arrives.
     */
    private int categoryId = 0;
    private TextView noDataView;
    /**
     * Category id from the last non-empty TitleHolder event; once set it wins over the first list
     * entry on every later reload, and it is read with Integer.parseInt, so non-numeric text
     * throws NumberFormatException there.
     */
    private String classifyId;

    public static ShopClassifyFragment newInstance(String type) {
        ShopClassifyFragment fragment = new ShopClassifyFragment();
        return fragment;
    }

    /**
     * Fetches the category list and selects a category. An empty list changes nothing and loads no
     * goods, and a null list only shows the error text; classifyList is cleared before the
     * request, so left clicks are ignored until a reply fills it.
     */
    private void loadClassify() {
        classifyList.clear();
        new ShopClassifyChildRequest(activity, "1", new FetchResultListener<List<ShopClassifyChildBean>>() {
            @Override
            public void onResult(List<ShopClassifyChildBean> childBeans, ErrorMsg msg) {
                if (childBeans != null) {
                    if (childBeans.size() > 0) {
                        classifyList = childBeans;
                        leftAdapter.setList(classifyList);
                        // The event id is used whether or not it appears in the returned list,
                        // e.g. text "12" selects id 12 and requests goods for category 12.
                        if (classifyId != null){
                            leftAdapter.setSelectedId(Integer.parseInt(classifyId));
                            categoryId = Integer.parseInt(classifyId);
                        }else {
                            leftAdapter.setSelectedId(classifyList.get(0).getId());
                            categoryId = classifyList.get(0).getId();
                        }

                        // Resetting to page 1 makes the callback replace goodsList rather than
                        // append to it.
                        pageNum = 1;
                        loadGoods();
                    }
                } else {
                    ToastUtils.showText(msg.getDesc());
                }
            }
        });
    }

    /**
     * Requests one page of goods and applies it to the grid. The category and page are captured at
     * send time so the callback can tell a stale reply from the current one.
     */
    private void loadGoods() {
        final int requestCategoryId = categoryId;
        final int requestPageNum = pageNum;
        new ShopClassifyDetailListRequest(activity, categoryId+"", String.valueOf(pageNum), new FetchResultListener<ShopClassifyDetailListBean>() {
            @Override
            public void onResult(ShopClassifyDetailListBean bean, ErrorMsg msg) {
                // A reply for a category or page that is no longer current is dropped; a dropped
                // load-more still ends its footer.
                if (requestCategoryId != categoryId || requestPageNum != pageNum) {
                    if (requestPageNum != 1) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                if (bean != null) {
                    // Page 1 replaces the list and later pages append to it; e.g. two pages of 10
                    // leave 20 goods, and an empty page 3 leaves those 20 and only shows a toast.
                    if (pageNum == 1) {
                        goodsList.clear();
                        goodsList.addAll(bean.getData());
                    } else {
                        if (bean.getData().size() > 0) {
                            for (ShopClassifyDetailListBean.DataBean dataBean : bean.getData()) {
                                goodsList.add(dataBean);
                            }
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }

                    // Empty only when page 1 came back empty, since appends never shrink the list;
                    // the grid is then hidden in favour of the no-data text.
                    if (goodsList.size() == 0) {
                        rightRecyclerView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noDataView.setText("没有更多了");
                    } else {
                        rightRecyclerView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                        rightAdapter.setList(goodsList);
                    }

                }
                // Runs on success and on failure alike, picking the call by pageNum as it stands
                // when the reply arrives. pageNum is stepped back after a failed load-more, so the
                // next one requests that page again; after an empty one it is not.
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (bean == null) {
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * Creates both adapters with no data and attaches them with their layout managers. initEvents
     * and the loadClassify reply both use these adapters, so this must run before either of them.
     */
    @Override
    public void initData() {
        leftAdapter = new LeftClassifyAdapter(null);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        leftRecyclerView.setAdapter(leftAdapter);

        rightRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rightAdapter = new RightClassifyAdapter(null);
        rightRecyclerView.setAdapter(rightAdapter);

        // Spacing between the two columns of the goods grid
        rightRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.Adapter adapter = parent.getAdapter();
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (adapter == null || layoutManager == null) {
                    return;
                }
                // Adapter position of the child being measured; it is compared with the item count
                // below.
                int position = parent.getChildAdapterPosition(view);

                int spanSize = 0;
                int spanIndex = 0;
                // Only grid-style managers report a span index; for any other manager spanSize
                // stays 0 and no offsets are set.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanSize = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                    spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                } else if (layoutManager instanceof GridLayoutManager) {
                    spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                    spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                }
                int count = adapter.getItemCount();
                int childCount = layoutManager.getChildCount();
                LogUtils.d("SpaceViewItemLine--count--" + count + "-----" + childCount + "---索引--" + position + "---" + spanIndex);
                // Applies only to a two-span grid. The left column (even span) gets 12dp outside
                // and 3dp inside, and the right column (span 1) gets 3dp and 12dp, so the gap
                // between columns is 6dp; every item also gets a 6dp top offset.
                if (position < count && spanSize == 2) {
                    if (spanIndex != -1) {
                        if (spanIndex % 2 == 0) {
                            outRect.left = DensityUtil.dp2px(12);
                            outRect.right = DensityUtil.dp2px(3);
                        } else {
                            outRect.left = DensityUtil.dp2px(3);
                            outRect.right = DensityUtil.dp2px(12);
                        }
                        outRect.top = DensityUtil.dp2px(6);
                    }
                    LogUtils.d("SpaceViewItemLine--间距--" + spanIndex + "----" + outRect.left + "-----" + outRect.right);
                }
            }
        });
    }


    /**
     * Binds the views and starts the category load straight away; the load's reply uses
     * leftAdapter and rightAdapter, which initData creates.
     */
    @Override
    public void initViews() {
        titleView = rootView.findViewById(R.id.title_name);
        titleView.setText("分类");
        leftRecyclerView = rootView.findViewById(R.id.rv_sort_left);
        rightRecyclerView = rootView.findViewById(R.id.rv_sort_right);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        noDataView = rootView.findViewById(R.id.tv_no_data);

        refreshLayout.setRefreshHeader(new MaterialHeader(activity));
        loadClassify();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_classify, container, false);
        return view;
    }

    /**
     * Wires list clicks and the refresh layout. A left click resets to page 1 of the tapped
     * category, and the stale check in loadGoods drops any reply still pending for the previous
     * category.
     */
    @Override
    public void initEvents() {
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (classifyList != null && classifyList.size() > position) {
                    selectedIndex = position;
                    leftAdapter.setSelectedId(classifyList.get(position).getId());
                    categoryId = classifyList.get(position).getId();
                    pageNum = 1;
                    loadGoods();
                }
            }
        });

        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods id is passed as a string extra under "goods_id".
                String id = String.valueOf(goodsList.get(position).getId());
                Intent intent = new Intent(activity, ShopDetailActivity.class);
                intent.putExtra("goods_id", id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if the reply is null, the callback lowers
                // it again.
                pageNum++;
                loadGoods();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the grid at once so old goods do not stay visible while page 1 reloads.
                goodsList.clear();
                rightAdapter.setList(goodsList);
                pageNum = 1;
                loadGoods();
            }
        });
    }

    /**
     * Runs on the main thread. Empty text is ignored; otherwise the id is kept and the categories
     * are fetched again, which reselects that id and reloads its goods from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassIfy(TitleHolder titleHolder) {
        if (!TextUtils.isEmpty(titleHolder.text)) {
            classifyId = titleHolder.text;
            loadClassify();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.id_back) {
            // Opens ShopActivity with shop_no 1.
            Intent intent = new Intent(activity, ShopActivity.class);
            intent.putExtra("shop_no", 1);
            startActivity(intent);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events are still delivered while the fragment is stopped
        // but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check lets onStart run more than once without registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
