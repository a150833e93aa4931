/*
 * Shows the shipping status of one order, found by the "oid" intent extra. requestLogistics asks
 * the server for delivery details. With several packages, it fills a list of packages, and tapping
 * one opens ViewLogisticsDetailActivity with that package's courier number. With no package list,
 * it shows the single track directly in a scroll view, with the courier name, the tracking number
 * and the trace entries. The two areas are shown one at a time by switching their visibility.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.DeliverPackageAdapter;
import cn.com.alvobex.old.adapter.shop.TrackAdapter;
import cn.com.alvobex.old.api.shop.DeliverDetailRequest;
import cn.com.alvobex.bayuwen.bean.shop.DeliverDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewLogisticsActivity extends BaseActivity {

    private ImageView backImage;

    private TextView titleText;

    private RecyclerView logisticsRecycler;

    /**
     * Adapter for the list of packages; its item positions must match the positions in packages,
     * which the click listener uses.
     */
    private DeliverPackageAdapter trackAdapter;

    /**
     * Replaced by the server's list whenever the multi-package branch runs, so a tapped position
     * maps to the same entry the adapter shows.
     */
    private List<DeliverDetailBean.PackagesBean> packages = new ArrayList<>();

    private String orderId = "";

    private TextView courierNameView;

    private TextView courierNumberView;

    private TrackBean trackBean;

    private RecyclerView logisticsDetailRecycler;

    private TrackAdapter detailAdapter;

    private NestedScrollView logisticsScrollView;

    private Context activityContext;

    /**
     * Sends only the order id; a non-empty package list selects the multi-package view, and
     * anything else is treated as a single track.
     */
    private void requestLogistics(){

        HashMap<String, String> params = new HashMap<>();
        params.put("oid", orderId);

        new DeliverDetailRequest(this, params, new FetchResultListener<DeliverDetailBean>() {
            @Override
            public void onResult(DeliverDetailBean deliverDetailBean, ErrorMsg errorMsg) {

                if (deliverDetailBean != null){

                    if (deliverDetailBean.getPackages() != null && deliverDetailBean.getPackages().size() > 0){
                        //多包裹
                        packages = deliverDetailBean.getPackages();

                        trackAdapter.setList(deliverDetailBean.getPackages());
                        logisticsRecycler.setVisibility(View.VISIBLE);
                        logisticsScrollView.setVisibility(View.GONE);

                    }else {
                        //单包裹
                        trackBean = deliverDetailBean.getTrack();

                        // In the single-package case, the scroll view is shown and the package
                        // list is hidden.
                        logisticsRecycler.setVisibility(View.GONE);
                        logisticsScrollView.setVisibility(View.VISIBLE);

                        courierNameView.setText(deliverDetailBean.getTrack().getCourier());
                        courierNumberView.setText(deliverDetailBean.getTrack().getCourier_number());

                        if (deliverDetailBean.getTrack().getTrace_list() != null &&
                                deliverDetailBean.getTrack().getTrace_list().size() > 0){

                            // An empty or missing trace list leaves the detail adapter as it was,
                            // so the trace area stays blank.
                            detailAdapter.setTraceList(deliverDetailBean.getTrack().getTrace_list());
                        }

                    }


                }else {
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });
    }

    private void setItemClickListener(){

        // Opens the detail screen with the courier number of the tapped package, which
        // ViewLogisticsDetailActivity reads as "courier_number".
        trackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activityContext, ViewLogisticsDetailActivity.class);
                intent.putExtra("courier_number", packages.get(position).getCourier_number());

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        backImage = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        logisticsRecycler = findViewById(R.id.logistic_recyclerview);
        courierNameView = findViewById(R.id.deliver_name);
        courierNumberView = findViewById(R.id.deliver_number);

        logisticsDetailRecycler = findViewById(R.id.logisticsdetail_recyclerview);
        logisticsScrollView = findViewById(R.id.one_logistic_nestscrool);

        backImage.setOnClickListener(this);
        titleText.setText("查看物流");

        trackAdapter = new DeliverPackageAdapter();
        logisticsRecycler.setLayoutManager(new LinearLayoutManager(this));
        logisticsRecycler.setAdapter(trackAdapter);

        // activityContext must already be set, which is why onCreate assigns it before calling
        // initData.
        detailAdapter = new TrackAdapter(activityContext);
        logisticsDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        logisticsDetailRecycler.setNestedScrollingEnabled(false);
        logisticsDetailRecycler.setAdapter(detailAdapter);

        // The request is asynchronous, so attaching the click listener afterwards still comes
        // before any item can be tapped.
        requestLogistics();
        setItemClickListener();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();

        if (id == R.id.id_back){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_logistics);

        orderId = getIntent().getStringExtra("oid");

        activityContext = this;
        initData();
    }
}
