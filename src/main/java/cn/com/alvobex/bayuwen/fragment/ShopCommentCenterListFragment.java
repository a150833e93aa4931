/*
 * Shows one tab of a shop review center as a paged, pull-to-refresh list. The "index" argument
 * picks the tab: 0 loads orders still to be reviewed through OrderGradeRequest into
 * ShopCommentCenterAdapter, and any other value loads the user's past reviews through
 * UserEvaluateRequest into ShopCommentCenter2Adapter. initViews starts a refresh, and the refresh
 * and load-more handlers set page and call loadData2. Its callback replaces page with the server's
 * page, then either fills or appends the list and shows or hides the empty view. The empty view's
 * button asks the host ShopCommentsCenterActivity to switch to the other tab.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.shop.CommitCommentActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopCommentsCenterActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCommentCenter2Adapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCommentCenterAdapter;
import cn.com.alvobex.bayuwen.base.TemplateListFragment;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.ShopEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.alvobex.old.api.shop.OrderGradeRequest;
import cn.com.alvobex.old.api.shop.UserEvaluateRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.io.Serializable;

/**
 * <p>Title:
 * 商城评价中心
 * </p>
 */
public class ShopCommentCenterListFragment extends TemplateListFragment {

    /**
     * Current page number, shared by the refresh and load-more handlers and by the response
     * callbacks, which overwrite it with the page the server reports.
     */
    public int page = 1;
    /**
     * Pixel height of the ic_rating_off1 drawable, measured once for the second adapter; 0 means
     * not measured yet.
     */
    public int itemHeight = 0;
    /**
     * Last UserEvaluateBean received; a failed request also sets it, to null.
     */
    public UserEvaluateBean userEvaluate;
    public OrderGradeBean orderGrade;
    public ShopCommentsCenterActivity commentsActivity;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_notitle_list, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast throws ClassCastException under any other host activity; the empty-view buttons
        // below need this reference.
        commentsActivity = (ShopCommentsCenterActivity) hostActivity;

        // Starts the refresh whose onRefresh override issues the first loadData2 request.
        refreshLayout.autoRefresh();

        if (getIndex() == 0) {
            setEmptyView(new ShopEmptyView.Builder(hostActivity)
                    .setEmptyImage(R.drawable.shop_empty_noevaluate_img)
                    .setEmptyText("暂无待评价商品")
                    .setButtonText("查看我的评价")
                    .setEmptyBtnClickListener2(new ShopEmptyView.EmptyBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commentsActivity.onClick(commentsActivity.evaluatedTab);
                        }
                    }).build());
        }else {
            setEmptyView(new ShopEmptyView.Builder(hostActivity)
                    .setEmptyImage(R.drawable.shop_empty_evaluated_img)
                    .setEmptyText("暂无已评价商品")
                    .setButtonText("去评价")
                    .setEmptyBtnClickListener2(new ShopEmptyView.EmptyBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commentsActivity.onClick(commentsActivity.unevaluatedTab);
                        }
                    }).build());
        }
    }

    @Override
    public void loadData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.comment){
                    // Reads the tapped item as OrderGradeBean.DataBean, the item type tab 0 loads,
                    // and passes its goods as a Serializable extra together with the order id.
                    CommitCommentActivity.startWithOrder(hostActivity, (Serializable) ((OrderGradeBean.DataBean) data.get(position)).getGoods(), ((OrderGradeBean.DataBean) data.get(position)).getOrder_id());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (getIndex() == 0) {
            return new ShopCommentCenterAdapter();
        }
        // Decodes the bitmap only to read its height; if decoding throws, itemHeight stays 0 and
        // the adapter receives 0.
        if (itemHeight == 0) {
            try {
                itemHeight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rating_off1).getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ShopCommentCenter2Adapter adapter1 = new ShopCommentCenter2Adapter();
        adapter1.setItemHeight(itemHeight);
        return adapter1;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Advances page before the request, for example from 1 to 2; the callback then replaces it
        // with the server's page.
        page ++;
        loadData2();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Resets to the first page before requesting.
        page = 1;
        loadData2();
    }

    public int getIndex() {
        // Needs the arguments set by newInstance; a Bundle without "index" yields 0, the first
        // tab.
        return getArguments().getInt("index");
    }

    public void loadData2(){
        if (getIndex() == 0){
            new OrderGradeRequest(hostActivity, page, new ResultCallback<OrderGradeBean>() {
                @Override
                public void onResult(OrderGradeBean bean, ErrorMsg msg) {
                    // Both indicators are stopped whatever started the request, including when it
                    // fails.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (bean == null){
                        if (msg != null){
                            ToastUtil.showToast(msg.getDesc());
                        }
                        return;
                    }
                    // Integer.valueOf throws NumberFormatException if the page string is not
                    // numeric. Example: the server reports page 3 with an empty list, so page
                    // drops to 2 and the next request asks for 3 again.
                    page = Integer.valueOf(bean.getPage());
                    if (page == 1){
                        if (bean.getData() == null || bean.getData().size() == 0){
                            showEmptyView();
                        }else {
                            hideEmptyView();
                            setData(bean.getData());
                        }
                    }else {
                        if (bean.getData() == null || bean.getData().size() == 0){
                            if (page > 1){
                                page = page - 1;
                            }
                        }
                        appendData(bean.getData());
                    }
                }
            });
        }else {
            new UserEvaluateRequest(hostActivity, page, new ResultCallback<UserEvaluateBean>() {
                @Override
                public void onResult(UserEvaluateBean bean, ErrorMsg msg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Stored before the null check, so a failure clears the previous result.
                    userEvaluate = bean;
                    if (bean == null){
                        if (msg != null){
                            ToastUtil.showToast(msg.getDesc());
                        }
                        return;
                    }
                    page = Integer.valueOf(bean.getPage());
                    if (page == 1){
                        if (bean.getList() == null || bean.getList().size() == 0){
                            showEmptyView();
                        }else {
                            hideEmptyView();
                            setData(bean.getList());
                        }
                    }else {
                        if (bean.getList() == null || bean.getList().size() == 0){
                            if (page > 1){
                                page = page - 1;
                            }
                        }
                        appendData(bean.getList());
                    }
                }
            });
        }
    }

    /**
     * The index goes into the arguments Bundle so it survives recreation of the fragment by the
     * system.
     */
    public static ShopCommentCenterListFragment newInstance(int index) {
        ShopCommentCenterListFragment f = new ShopCommentCenterListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getPageName() {
        return getIndex() == 0 ? "评价中心已评价" : "评价中心未评价";
    }
}
