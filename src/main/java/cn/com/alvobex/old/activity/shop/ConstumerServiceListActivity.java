/*
 * Shows the user's after-sales and refund requests as a paged list that loads page one on refresh
 * and appends later pages on load-more. Every request goes through requestSalesList, which reads
 * the shared page counter. That counter is reset by onRefresh and advanced by onLoadMore. While
 * the activity is registered on EventBus, a RefundRefreshEvent (as posted by FillFormActivity)
 * reloads from page one. Tapping a row opens RefundDetailActivity for that request's
 * order_sales_id.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.ShopServiceAdapter;
import cn.com.alvobex.old.api.shop.SalesListApi;
import cn.com.alvobex.old.base.BasicTemplateListActivity;
import cn.com.alvobex.old.bean.shop.SalesListBean;
import cn.com.alvobex.old.event.RefundRefreshEvent;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.ShopEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstumerServiceListActivity extends BasicTemplateListActivity<ShopServiceAdapter, SalesListBean.ListBean> {

    /**
     * One-based index of the page most recently asked for; onRefresh sets it to 1, onLoadMore
     * advances it, and the response handler can lower it.
     */
    int page = 1;

    private void setupViews() {
        // No request is issued here directly, so the first load depends on the refresh layout's
        // callback reaching onRefresh.
        refreshLayout.autoRefresh();
    }

    private void requestSalesList() {
        // Captures the page for this call so the callback branches on the page that was actually
        // requested, even if the field changes before the response arrives.
        final int requestedPage = page;
        new SalesListApi(this, requestedPage, new FetchResultListener<SalesListBean>() {
            @Override
            public void onResult(SalesListBean result, ErrorMsg error) {
                // Both indicators are stopped on every response, because the same method serves
                // refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (result != null) {
                    // Page one replaces the whole list; an empty or null list hides the list and
                    // shows the empty view instead.
                    if (requestedPage == 1) {
                        if (result.getList() != null && result.getList().size() != 0) {
                            setData(result.getList());
                            refreshLayout.setVisibility(View.VISIBLE);
                            hideEmptyView();
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            showEmptyView();
                        }
                    } else {
                        // Later pages only append; an empty page leaves the existing rows and just
                        // tells the user there is no more data.
                        if (result.getList() != null && result.getList().size() > 0) {
                            appendData(result.getList());
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    // keep the page number within the server's page count
                    if (page > result.getPages()) {
                        // For example, with 3 pages on the server, an empty load-more that asked
                        // for page 4 sets page back to 3, so the next load-more asks for page 4
                        // again; with 0 pages, page drops to 0 and the next load-more asks for
                        // page 1.
                        page = result.getPages();
                    }
                } else {
                    // A null result is treated as failure, and the error's description is shown.
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    public static void start(Context mContext){
        Intent intent = new Intent(mContext,ConstumerServiceListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void showToastResource(int title) {
        super.showToastResource(title);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advanced before the request so requestSalesList asks for the next page.
        page++;
        requestSalesList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets paging so the response takes the replace-list branch.
        page = 1;
        requestSalesList();
    }

    @Override
    public ShopServiceAdapter createAdapter() {
        return new ShopServiceAdapter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "售后/退款";
        setContentView(R.layout.activity_constumer_service_list);
        // Registers the empty view that requestSalesList shows when page one has no rows.
        ShopEmptyView.Builder builder = new ShopEmptyView.Builder(this);
        builder.setEmptyImage(R.drawable.shop_noapply_img);
        builder.setEmptyText("暂无申请信息");
        addEmptyView(builder.build());
        setupViews();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the base class's dataList, which setData and appendData fill
                // in the same order as the adapter positions.
                SalesListBean.ListBean bean= dataList.get(position);
                RefundDetailActivity.start(ConstumerServiceListActivity.this,bean.getOrder_sales_id());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onStart registers conditionally, so the activity may not be registered
        // when it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, and EventBus rejects registering
        // the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so the refresh layout and adapter are touched safely from
     * onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefundRefreshEvent event) {
        onRefresh();
    }
}
