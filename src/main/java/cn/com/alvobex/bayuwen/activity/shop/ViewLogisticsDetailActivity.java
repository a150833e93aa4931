/*
 * Shows the courier name, the courier number and the trace entries for one courier number received
 * as the "courier_number" extra. onCreate sets context and courierNumber, then calls initViews,
 * which binds the views and sends a single TrackDetailApi request. The callback either fills the
 * views from the response or shows a toast.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ViewLogisticsDetailAdapter;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;
import cn.com.alvobex.old.model.ErrorMsg;

import app.shared.common.core.api.shop.TrackDetailApi;
import app.base.common.core.listener.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewLogisticsDetailActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleName;

    public TextView deliverName ,deliverNumber ;
    public RecyclerView recyclerView;

    public ViewLogisticsDetailAdapter adapter ;

    public Context context ;

    /**
     * Replaced by a non-empty trace list from the response; the adapter receives that same list.
     */
    public List<TrackBean.TraceListBean> traceList = new ArrayList<>();

    public String courierNumber = "";

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        deliverName = findViewById(R.id.deliver_name);
        deliverNumber = findViewById(R.id.deliver_number);
        recyclerView = findViewById(R.id.logisticsdetail_recyclerview);

        backButton.setOnClickListener(this);
        titleName.setText("查看物流");

        // context is assigned in onCreate before initViews, so the adapter is never built with a
        // null context.
        adapter = new ViewLogisticsDetailAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        loadDetail();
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
        setContentView(R.layout.activity_view_logisticsdetail_layout);
        context = this;
        // Read before initViews, because loadDetail inside it sends this number.
        courierNumber = getIntent().getStringExtra("courier_number");
        initViews();
    }

    private void loadDetail(){
        HashMap<String,String> map = new HashMap<>();
        // If the extra is missing, getStringExtra returns null, and HashMap stores that null value
        // as it is.
        map.put("courier_number",courierNumber);
        new TrackDetailApi(this, map, new ResultCallback<TrackBean>() {
            @Override
            public void onResult(TrackBean data, ErrorMsg error) {
                // With no data, the screen keeps its empty fields and shows a short message.
                if (data == null){
                    Toast.makeText(context, "获取物流信息失败", Toast.LENGTH_SHORT).show();
                } else {
                    deliverName.setText(data.getCourier());
                    deliverNumber.setText(data.getCourier_number());

                    // Only a non-null, non-empty trace list is handed over, so a response without
                    // trace entries leaves the list as it was.
                    if (data.getTrace_list() != null && data.getTrace_list().size() > 0){
                        traceList = data.getTrace_list();
                        adapter.setData(data.getTrace_list());
                    }
                }
            }
        });
    }
}
