/*
 * Lists the user's after-sale and refund applications page by page and opens a detail screen on
 * tap. Both pull gestures call loadSalesList: onRefresh moves page forward by one and onLoadMore
 * sets it back to 1. A page-1 response replaces the list and shows either content or the empty
 * view, and any other page is appended. Each response also clamps the shared page field to the
 * server's page count. While started, the activity listens on EventBus for SalesRefreshEvent,
 * which reloads from page 1.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.base.common.api.shop.SaleListReqeust;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.ConstumerServiceListAdapter;
import cn.com.alvobex.bayuwen.base.BasicTemplateListActivity;
import cn.com.alvobex.bayuwen.bean.shop.SalesListBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.ShopEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstumerServiceListActivity extends BasicTemplateListActivity {

    @Override
    public boolean hasTitleBar() {
        return true;
    }



    public RelativeLayout contentLayout;
    /**
     * 1-based number of the page to request next; each response clamps it down to the reported
     * page count.
     */
    public int page = 1;

    private void startRefresh() {
        refreshLayout.d();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh asks for the next page, while onLoadMore below goes back to page 1;
        // loadSalesList treats page 1 as replace and any other page as append.
        page++;
        loadSalesList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        page = 1;
        loadSalesList();
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
    }

    /**
     * onCreate separately installs another empty view with a different image and the same text.
     */
    @Override
    public ShopEmptyView createEmptyView() {

        ShopEmptyView build = new ShopEmptyView.Builder(this)
                .setEmptyImage(R.drawable.emptycar_img)
                .setEmptyText("暂无申请信息")
                .build();
        return build;
    }

    @Override
    public String getPageName() {
        return title;
    }

    private void loadSalesList(){
        // The page is copied because the field can change before the reply arrives; the reply
        // chooses replace or append by the page it asked for.
        final int requestedPage = page;
        SaleListReqeust saleListReqeust = new SaleListReqeust(ConstumerServiceListActivity.this, requestedPage, new ResultCallback<SalesListBean>() {
            @Override
            public void onResult(SalesListBean data, ErrorMsg errorMsg) {
                refreshLayout.e();
                refreshLayout.a();
                if (data != null) {
                    if (requestedPage == 1) {
                        // On page 1, a missing or empty list hides the list and shows the empty
                        // view; otherwise the new list replaces the data.
                        if(data.getList()==null||data.getList().size()==0){
                            refreshLayout.setVisibility(View.GONE);
                            showEmptyView();
                        }else {
                            setData(data.getList());
                            refreshLayout.setVisibility(View.VISIBLE);
                            showContentView();
                        }
                    } else {
                        if (data.getList() != null && data.getList().size() > 0) {
                            appendData(data.getList());

                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // E.g. refreshing past the end: page 4 against 3 pages appends nothing, shows
                    // the no-more toast and sets page back to 3.
                    if (page > data.getPages()) {
                        page = data.getPages();
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }

            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ConstumerServiceListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "售后/退款";
        setContentView(R.layout.activity_constumer_service_list);
        ShopEmptyView emptyView = new ShopEmptyView.Builder(this)
                .setEmptyImage(R.drawable.shop_noapply_img)
                .setEmptyText("暂无申请信息")
                .build();
        setEmptyView(emptyView);
        startRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row in the list the base class holds and opens its refund
                // detail by order_sales_id.
                SalesListBean.ListBean item = data.get(position);
                RefundDetailActivity.start(ConstumerServiceListActivity.this, item.getOrder_sales_id());
            }
        });

    }



    @Override
    public ConstumerServiceListAdapter createAdapter() {
        return new ConstumerServiceListAdapter();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        // The isRegistered check makes repeated onStart calls harmless; unregistering happens only
        // in onDestroy, so events also arrive while the screen is stopped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.SalesRefreshEvent event){
        // Reloads from page 1 through onLoadMore, which also runs the base class's onLoadMore.
        onLoadMore();
    }

    @Override
    public void initViews() {

    }
}
