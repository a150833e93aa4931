/*
 * Lists the progress entries of one after-sales request. onCreate shows the loading indicator and
 * calls initData. initData clears dataList and requests progress for the "id" extra. The callback
 * hides the indicator, then passes the list to setData or shows the error description in a toast.
 * Pull-to-refresh runs initData again, and load-more is turned off.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.shop.AfterSaleProgressAdapter;
import cn.com.alvobex.old.api.shop.SalesProgressApi;
import cn.com.alvobex.old.base.BasicTemplateListActivity;
import cn.com.alvobex.bayuwen.bean.shop.SalesProgressBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;

import component.toolkit.utils.ToastUtils;

/**
 *  退款进度界面Activity
 */
public class RefundProgressActivity extends BasicTemplateListActivity {


    /**
     * The key is "id", unlike the "order_sales_id" key used by the detail screen.
     */
    public static void start(Context context, long id) {
        Intent i = new Intent(context, RefundProgressActivity.class);
        i.putExtra("id",id);
        context.startActivity(i);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AfterSaleProgressAdapter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        initData();
    }


    @Override
    protected void initData() {
        // Cleared before the request returns, so a failed request leaves dataList empty.
        dataList.clear();

        new SalesProgressApi(this,getIntent().getLongExtra("id",-1L), new FetchResultListener<SalesProgressBean>() {
            @Override
            public void onResult(SalesProgressBean data, ErrorMsg error) {

                showLoadingCancelable(false);
                if(data!=null){
                    setData(data.getProgress());
                }else {
                    if(error!=null)
                    {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "进度详情";
        setContentView(R.layout.activity_refund_progress);

        showLoadingCancelable(true);
        initData();

        // The single progress request takes no page argument, so loading more has nothing to
        // fetch.
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public boolean isShowBack() {
        return true;
    }
}
