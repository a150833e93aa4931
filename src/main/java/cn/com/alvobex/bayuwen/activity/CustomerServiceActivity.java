/*
 * Customer service screen: onCreate reads the kid extra, builds the views, starts loading the
 * common-problem list and then attaches click handlers. onClick dispatches by view id. Back
 * finishes the screen, and two entries show a coming-soon toast. Campus information opens
 * WebActivity with a URL, contact dials a phone number, and complaint records a stat and opens
 * ComplainActivity with kid. The problem list arrives asynchronously, and its callback swaps the
 * shared problems list into the adapter. showDialog builds a separate modal dialog and keeps it in
 * the dialog field so its buttons can dismiss it.
 */
package cn.com.alvobex.bayuwen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CommonProblemAdapter;
import cn.com.alvobex.old.bean.CommonProblemBean;
import cn.com.alvobex.old.model.ErrorMsg;

import app.core.shared.base.http.request.CommonProblemRequest;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类作用：客服中心
 */

public class CustomerServiceActivity extends BaseActivity {

    public ImageView idBack;
    public TextView titleName;

    public LinearLayout changeClassLayout;
    public LinearLayout turnClassLayout;
    public LinearLayout campusInformationLayout;

    public LinearLayout contactCustomerLayout;
    public LinearLayout complaintLayout;

    public RecyclerView problemRecyclerView;
    public CommonProblemAdapter problemAdapter;

    public List<CommonProblemBean> problems;

    public String wangzhebanFlag;


    /**
     * onCreate overwrites this default with the intent extra, which is null when the caller did
     * not supply one; the value is forwarded unchanged to ComplainActivity.
     */
    public String kid = "";

    /**
     * Holds the dialog most recently created by showDialog; each call replaces it.
     */
    public Dialog dialog=null;

    /**
     * The list exists before initViews runs, so the adapter starts with an empty, non-null list
     * until the request returns.
     */
    public CustomerServiceActivity() {
        problems = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);

        kid = getIntent().getStringExtra("kid");

        wangzhebanFlag = getIntent().getStringExtra("iswangzheban");

        // initViews must run first: the request callback uses problemAdapter, and
        // bindClickListeners needs the views it finds.
        initViews();
        loadData();
        bindClickListeners();
    }

    private void initViews() {
        idBack = findViewById(R.id.id_back);

        titleName = findViewById(R.id.title_name);
        titleName.setText(ResourceUtil.getString(R.string.customer_service_center));

        changeClassLayout = findViewById(R.id.cs_change_class_layout);
        turnClassLayout = findViewById(R.id.cs_turn_class_layout);
        campusInformationLayout = findViewById(R.id.cs_campus_information_layout);

        contactCustomerLayout = findViewById(R.id.cs_contact_customer_layout);
        complaintLayout = findViewById(R.id.cs_complaint_layout);

        problemRecyclerView = findViewById(R.id.cpRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        problemRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        problemRecyclerView.setNestedScrollingEnabled(false);
        problemAdapter = new CommonProblemAdapter(this, problems);
        problemRecyclerView.setAdapter(problemAdapter);
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindClickListeners() {
        // The activity itself is the listener for all six views, so every click arrives at onClick
        // below.
        idBack.setOnClickListener(this);

        changeClassLayout.setOnClickListener(this);
        turnClassLayout.setOnClickListener(this);
        campusInformationLayout.setOnClickListener(this);

        contactCustomerLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the id decides the action for this screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            // Both class-change entries fall through to the same coming-soon toast.
            case R.id.cs_change_class_layout:
            case R.id.cs_turn_class_layout:
                ToastUtil.show(ResourceUtil.getString(R.string.coming_soon));
                break;
            case R.id.cs_campus_information_layout:
                Intent it = new Intent(context, WebActivity.class);
                it.putExtra("WebActivity_data", ApiConfig.CAMPUS_INFO_URL);
                startActivity(it);
                break;
            case R.id.cs_contact_customer_layout:
                //拨打电话
                CacheDirUtils.callPhone(this, ResourceUtil.getString(R.string.customer_phone));
                break;
            case R.id.cs_complaint_layout:
                // The complaint click is recorded before the complaint screen opens.
                StatUtil.onComplaintClick(context);
                Intent intent = new Intent(this, ComplainActivity.class);
                intent.putExtra("kid", kid);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void loadData() {
        new CommonProblemRequest(this, new ResultCallback<List<CommonProblemBean>>() {
            @Override
            public void onResult(List<CommonProblemBean> problemList, ErrorMsg errorMsg) {
                // A null list means the request failed and the error description is shown. A
                // non-null empty list counts as success and empties the displayed problems.
                if (problemList != null) {
                    problems.clear();
                    // The field now points at the fetched list, and the adapter gets that same
                    // list before it redraws.
                    problems = problemList;
                    problemAdapter.setProblems(problems);
                    problemAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    public String getTitleText() {
        return "客服中心";
    }


    /**
     * Inflates layoutResId, which must contain the close icon and the complete-material text
     * views, since both are looked up and given listeners. Both of them only dismiss the dialog.
     * Because the dialog is not cancelable, back presses and outside touches do not close it, so
     * these two views are the way out. The shown dialog is returned.
     */
    public Dialog showDialog(Context context, int layoutResId) {
        // The dialog is stored in the field before the listeners are created because they read
        // that field when clicked.
        dialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        ImageView closeIv = view.findViewById(R.id.cc_dialog_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView completeMaterialTv = view.findViewById(R.id.cc_dialog_complete_material_tv);
        completeMaterialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
           }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
