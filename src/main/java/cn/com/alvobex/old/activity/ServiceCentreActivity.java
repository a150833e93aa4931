/*
 * Shows a service centre screen with a list of common problems fetched from CommonProblemsApi and
 * a contact row that dials the customer phone number. onCreate inflates the layout, then initView
 * binds the RecyclerView to an adapter over problemList, initData starts the request, and
 * initListener attaches the click handlers. The adapter must exist before initData because the
 * result callback updates it. On success the response list replaces problemList in the adapter; on
 * failure the error description is shown as a toast when one is given.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CommonProblemAdapter;
import cn.com.alvobex.old.api.course.CommonProblemsApi;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中心
 */
public class ServiceCentreActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView problemRecyclerView;
    private CommonProblemAdapter problemAdapter;
    private LinearLayout contactUsLayout;
    /**
     * Starts empty so the adapter can be built before any data arrives; after a successful fetch
     * the field points at the response list.
     */
    private List<CommonProblemBean> problemList=new ArrayList<>();

    private void initView(){
        backButton=findViewById(R.id.id_back);
        titleView=findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.service_centre));
        problemRecyclerView = findViewById(R.id.cpRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        problemRecyclerView.setLayoutManager(layoutManager);
        // Turning off nested scrolling lets a scrolling parent in the layout move the list along
        // with the rest of the page.
        problemRecyclerView.setNestedScrollingEnabled(false);
        problemAdapter = new CommonProblemAdapter(this, problemList);
        problemRecyclerView.setAdapter(problemAdapter);
        contactUsLayout=findViewById(R.id.sc_contact_us_layout);
    }

    private void initListener(){
        backButton.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The callback gets either a list or an ErrorMsg; a null response counts as failure.
        new CommonProblemsApi(ServiceCentreActivity.this, new FetchResultListener<List<CommonProblemBean>>() {
            @Override
            public void onResult(List<CommonProblemBean> response, ErrorMsg errorMsg) {
                if (response != null) {
                    // The current list is emptied, then the field is pointed at the response, and
                    // setProblems passes that new list to the adapter.
                    problemList.clear();
                    problemList = response;
                    problemAdapter.setProblems(problemList);
                    problemAdapter.notifyDataSetChanged();
                }else {
                    // When both the response and errorMsg are null, nothing is shown.
                    if (errorMsg != null) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.sc_contact_us_layout) {
            // The number to dial comes from the customer_phone string resource.
            AppHelper.dialPhone(ServiceCentreActivity.this, ResourceUtils.getString2(R.string.customer_phone));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_centre);
        initView();
        // initView runs first so problemAdapter is not null when the fetch result arrives.
        initData();
        initListener();
    }
}
