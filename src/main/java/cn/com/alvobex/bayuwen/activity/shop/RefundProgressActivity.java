/*
 * Lists the progress steps of one after-sales request, found by the id passed under the "id"
 * extra, using the list and adapter plumbing of BasicTemplateListActivity. onCreate shows the
 * loading indicator and calls loadData. loadData empties the list, fetches all steps, and hands
 * them to setData.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.RefundProgressAdapter;
import cn.com.alvobex.bayuwen.base.BasicTemplateListActivity;
import cn.com.alvobex.bayuwen.bean.shop.SalesProgressBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;

import shared.app.lib.core.api.shop.SalesProgressRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

public class RefundProgressActivity extends BasicTemplateListActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView; getPageTitle adds a prefix, giving "退货进度详情".
        title = "进度详情";
        setContentView(R.layout.activity_refund_progress);
        showLoading(true);
        loadData();
        refreshLayout.r(false);
    }
    public static void start(Context context,long id) {
        Intent intent = new Intent(context, RefundProgressActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RefundProgressAdapter();
    }

    /**
     * Load-more calls loadData, which clears data and fetches the whole list again rather than a
     * next page.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadData();
    }
    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public String getPageTitle() {
        return "退货" +title;
    }

    @Override
    public void loadData() {
        data.clear();
        // Reads -1 when the intent carries no id.
        new SalesProgressRequest(this, getIntent().getLongExtra("id", -1), new ResultCallback<SalesProgressBean>() {
            @Override
            public void onResult(SalesProgressBean response, ErrorMsg error) {
                // The indicator is hidden on every result. A null response with a null error ends
                // silently, with no toast and an empty list.
                showLoading(false);
                if(response!=null){
                    setData(response.getProgress());
                }else if(error!=null){
                    ToastUtil.show(error.getDesc());
                }
            }
        });
    }
}
