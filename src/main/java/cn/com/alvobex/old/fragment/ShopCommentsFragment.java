/*
 * Shows one of two paged comment lists on the shop comments screen, picked by the "index"
 * argument: 0 lists orders awaiting a review, any other value lists the user's past evaluations.
 * createAdapter, the empty view in initViews and loadComments all branch on getIndex, so the
 * argument must be set through newInstance. Refresh resets page to 1 and load-more increments it.
 * loadComments then adopts the page number from the reply and uses it to choose between replacing
 * and appending rows. The empty-view buttons trigger the host's other tab, so the host must be
 * ShopCommentsCenterActivity.
 */
package cn.com.alvobex.old.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.shop.CommitCommentActivity;
import cn.com.alvobex.old.activity.shop.ShopCommentsCenterActivity;
import cn.com.alvobex.old.adapter.shop.EvaluateAdapter;
import cn.com.alvobex.old.adapter.shop.OrderCommentAdapter;
import cn.com.alvobex.old.api.shop.OrderGradeRequest;
import cn.com.alvobex.old.api.shop.UserEvaluateRequest;
import cn.com.alvobex.old.base.BasicTemplateListFragment;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.bayuwen.bean.shop.UserEvaluateBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.ShopEmptyView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;

public class ShopCommentsFragment extends BasicTemplateListFragment {

    ShopCommentsCenterActivity centerActivity;
    /**
     * Page last requested or confirmed; it is stepped back after a failed or empty load so the
     * next load-more asks for the same page again.
     */
    public int page = 1;

    public static ShopCommentsFragment newInstance(int index) {
        ShopCommentsFragment f = new ShopCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A host of any other activity type makes this cast throw ClassCastException.
        centerActivity = (ShopCommentsCenterActivity) activity;
        refreshLayout.autoRefresh();
        if (getIndex() == 0) {
            ShopEmptyView.Builder builder = new ShopEmptyView.Builder(activity);
            builder.setEmptyImage(R.drawable.shop_empty_noevaluate_img);
            builder.setEmptyText("暂无待评价商品");
            builder.setButtonText("查看我的评价");
            builder.setEmptyBtnClickListener(new ShopEmptyView.EmptyBtnClickListener() {
                @Override
                public void onClick(View emptyView) {
                    // Acts as if the host's second tab was tapped, switching the user to their
                    // evaluations.
                    centerActivity.onClick(centerActivity.tab2TextView);
                }
            });
            setEmptyView(builder.build());
        } else {
            ShopEmptyView.Builder builder = new ShopEmptyView.Builder(activity);
            builder.setEmptyImage(R.drawable.shop_empty_evaluated_img);
            builder.setEmptyText("暂无已评价商品");
            builder.setButtonText("去评价");
            builder.setEmptyBtnClickListener(new ShopEmptyView.EmptyBtnClickListener() {
                @Override
                public void onClick(View emptyView) {
                    // Switches to the first tab, the items still awaiting a review.
                    centerActivity.onClick(centerActivity.tab1TextView);
                }
            });
            setEmptyView(builder.build());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_notitle_list, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        // The comment view must be registered here for the child click listener to fire on it.
        adapter.addChildClickViewIds(R.id.comment);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.comment) {
                    // Rows are read as OrderGradeBean.DataBean, the type the index-0 request
                    // loads; their goods are passed as Serializable along with the order id.
                    CommitCommentActivity.start(activity,
                            (Serializable) ((OrderGradeBean.DataBean) dataList.get(position)).getGoods(),
                            ((OrderGradeBean.DataBean) dataList.get(position)).getOrder_id());
                }
            }
        });
    }

    /**
     * Last UserEvaluateBean reply, set to null when a load fails.
     */
    UserEvaluateBean evaluation;

    /**
     * Pixel height of the ic_rating_off1 bitmap, decoded once and reused; it stays 0 if decoding
     * throws, and 0 is then passed to setItemHeight.
     */
    private int ratingIconHeight = 0;

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = null;
        if (getIndex() == 0) {
            adapter = new OrderCommentAdapter();
        } else {
            if (ratingIconHeight == 0) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rating_off1);
                    ratingIconHeight = bitmap.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter = new EvaluateAdapter();
            ((EvaluateAdapter) adapter).setItemHeight(ratingIconHeight);
        }
        return adapter;
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the next page; loadComments steps it back if that page turns out
        // empty or fails.
        super.onLoadMore();
        page++;
        loadComments();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh always restarts from page 1, so the reply replaces the whole list.
        page = 1;
        loadComments();
    }

    public int getIndex() {
        // Throws if the fragment was created without arguments; newInstance always sets them.
        return getArguments().getInt("index");
    }

    /**
     * Both branches follow the same flow. Example: requesting page 3 with a null reply sets page
     * to 2 and shows any error. A reply for page 1 with no rows shows the empty view. A reply for
     * page 3 with no rows sets page to 2 and appends nothing.
     */
    public void loadComments() {
        if (getIndex() == 0) {
            new OrderGradeRequest(activity, page, new FetchResultListener<OrderGradeBean>() {
                @Override
                public void onResult(OrderGradeBean data, ErrorMsg error) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (data == null) {
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (error != null) {
                            ToastUtils.showText(error.getDesc());
                        }
                        return;
                    }
                    // The page number in the reply overrides the local counter and decides replace
                    // versus append.
                    page = Integer.valueOf(data.getPage());
                    if (page == 1) {
                        if (data.getData() == null || data.getData().size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                            setData(data.getData());
                        }
                    } else {
                        // an empty page steps back so the next load asks for it again
                        if (data.getData() == null || data.getData().size() == 0) {
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                        appendData(data.getData());
                    }
                }
            });
        } else {
            new UserEvaluateRequest(activity, page, new FetchResultListener<UserEvaluateBean>() {
                @Override
                public void onResult(UserEvaluateBean data, ErrorMsg error) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    evaluation = data;
                    if (data == null) {
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (error != null) {
                            ToastUtils.showText(error.getDesc());
                        }
                        return;
                    }
                    page = Integer.valueOf(data.getPage());
                    if (page == 1) {
                        if (data.getList() == null || data.getList().size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                            setData(data.getList());
                        }
                    } else {
                        if (data.getList() == null || data.getList().size() == 0) {
                            if (page > 1) {
                                page = page - 1;
                            }
                        }
                        appendData(data.getList());
                    }
                }
            });
        }
    }
}
