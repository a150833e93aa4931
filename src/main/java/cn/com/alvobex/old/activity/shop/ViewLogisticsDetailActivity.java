/*
 * Shows the tracking of one package, found by the "courier_number" extra from
 * ViewLogisticsActivity. onCreate reads the extra and calls initData, which binds the views and
 * starts requestTrackDetail. The request fills the courier name and the tracking number, and
 * passes the trace entries to a TrackAdapter.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.TrackAdapter;
import cn.com.alvobex.old.api.shop.TrackRequest;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewLogisticsDetailActivity extends BaseActivity {

    private ImageView backImage;

    private TextView titleText;

    private TextView courierNameView;

    private TextView courierNumberView;

    private RecyclerView traceRecycler;

    private TrackAdapter traceAdapter;

    private List<TrackBean.TraceListBean> traceList = new ArrayList<>();

    private String courierNumber = "";

    private Context activityContext;

    /**
     * Looks up the trace by courier number; on failure, it shows a fixed toast instead of the
     * server's error text.
     */
    private void requestTrackDetail(){

        HashMap<String, String> params = new HashMap<>();
        params.put("courier_number", courierNumber);

        new TrackRequest(this, params, new FetchResultListener<TrackBean>() {
            @Override
            public void onResult(TrackBean trackBean, ErrorMsg errorMsg) {

                if (trackBean != null){

                    courierNameView.setText(trackBean.getCourier());
                    courierNumberView.setText(trackBean.getCourier_number());

                    // An empty or missing trace list leaves the list blank but still shows the
                    // courier fields.
                    if (trackBean.getTrace_list() != null && trackBean.getTrace_list().size() > 0){

                        traceList = trackBean.getTrace_list();
                        traceAdapter.setTraceList(traceList);

                    }

                } else {
                    ToastUtils.showText("获取物流信息失败");
                }
            }
        });
    }

    @Override
    protected void initData() {

        backImage = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        courierNameView = findViewById(R.id.deliver_name);
        courierNumberView = findViewById(R.id.deliver_number);
        traceRecycler = findViewById(R.id.logisticsdetail_recyclerview);

        backImage.setOnClickListener(this);
        titleText.setText("查看物流");

        traceAdapter = new TrackAdapter(activityContext);
        traceRecycler.setLayoutManager(new LinearLayoutManager(this));
        traceRecycler.setNestedScrollingEnabled(false);
        traceRecycler.setAdapter(traceAdapter);

        requestTrackDetail();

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
        setContentView(R.layout.activity_view_logisticsdetail_layout);

        // Assigned before initData because the TrackAdapter is built from this context.
        activityContext = this;

        courierNumber = getIntent().getStringExtra("courier_number");

        initData();
    }
}
