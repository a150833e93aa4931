/*
 * Shows delivery tracking for the order whose id arrives as the "oid" extra. onCreate reads the id
 * and sets context, then initViews binds the views, sets up two lists and sends one request. The
 * response chooses between two panes: a package list, where each row opens
 * ViewLogisticsDetailActivity by courier number, or a single track with its trace entries shown
 * inline. packages is shared between the response handler and the row click listener.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ViewLogisticAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ViewLogisticsDetailAdapter;
import cn.com.alvobex.bayuwen.bean.shop.DeliverDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.shared.common.core.api.shop.DeliverDetailApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewLogisticsActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleName ;

    public NestedScrollView nestedScrollView ;
    public TextView deliverName ,deliverNumber ;
    public RecyclerView logisticsDetailRecyclerView ;
    public ViewLogisticsDetailAdapter detailAdapter ;
    /**
     * Set to this in onCreate before initViews runs, because detailAdapter is built with it and
     * the detail screen is started from it.
     */
    public Context context ;

    public RecyclerView logisticRecyclerView;
    public ViewLogisticAdapter logisticAdapter ;

    /**
     * Replaced by the response's package list; row positions from logisticAdapter index into it,
     * so it must match what that adapter shows.
     */
    public List<DeliverDetailBean.PackagesBean> packages = new ArrayList<>();
    public TrackBean track ;

    public String orderId="";

    @Override
    public String getPageName() {
        return "查看物流列表";
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        logisticRecyclerView = findViewById(R.id.logistic_recyclerview);

        deliverName = findViewById(R.id.deliver_name);
        deliverNumber = findViewById(R.id.deliver_number);
        logisticsDetailRecyclerView = findViewById(R.id.logisticsdetail_recyclerview);
        nestedScrollView = findViewById(R.id.one_logistic_nestscrool);

        backButton.setOnClickListener(this);
        titleName.setText("查看物流");

        logisticAdapter = new ViewLogisticAdapter();
        logisticRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        logisticRecyclerView.setAdapter(logisticAdapter);

        // context must already be set at this point, which onCreate ensures by assigning it before
        // calling initViews.
        detailAdapter = new ViewLogisticsDetailAdapter(context);
        logisticsDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        logisticsDetailRecyclerView.setNestedScrollingEnabled(false);
        logisticsDetailRecyclerView.setAdapter(detailAdapter);

        // The request is sent while the views are being set up; its response later fills one of
        // the two panes.
        loadLogistics();
        bindItemClick();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_logistics);
        // orderId must be read before initViews, because initViews sends the request that uses it.
        orderId = getIntent().getStringExtra("oid");
        context = this;
        initViews();
    }

    private void loadLogistics(){
        HashMap<String,String> map = new HashMap<>();
        map.put("oid",orderId);
        new DeliverDetailApi(this, map, new ResultCallback<DeliverDetailBean>() {
            @Override
            public void onResult(DeliverDetailBean data, ErrorMsg error) {
                if (data != null){
                    //多物流的情况
                    if (data.getPackages() != null && data.getPackages().size() > 0) {
                        packages = data.getPackages();
                        logisticAdapter.setData(data.getPackages());

                        logisticRecyclerView.setVisibility(View.VISIBLE);
                        nestedScrollView.setVisibility(View.GONE);
                    }else {
                        //仅仅是有一种物流的情况下，就不用跳转了
                        track = data.getTrack();
                        logisticRecyclerView.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        // The single-track branch relies on the response carrying a track whenever
                        // packages are null or empty.
                        deliverName.setText(data.getTrack().getCourier());
                        deliverNumber.setText(data.getTrack().getCourier_number());

                        // Trace entries go to the adapter only when the list is present and
                        // non-empty; otherwise setData is not called.
                        if (data.getTrack().getTrace_list() != null && data.getTrack().getTrace_list().size() > 0){
                            detailAdapter.setData(data.getTrack().getTrace_list());
                        }
                    }

                }else {
                    // This branch relies on error being non-null whenever data is null, and it
                    // shows the error's description as a toast.
                    ToastUtil.show(error.getDesc());
                }
            }
        });
    }

    private void bindItemClick(){
        logisticAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives only the courier number, under the "courier_number"
                // extra that it reads in onCreate.
                Intent intent = new Intent(context, ViewLogisticsDetailActivity.class);
                intent.putExtra("courier_number",packages.get(position).getCourier_number());
                startActivity(intent);
            }
        });
    }
}
