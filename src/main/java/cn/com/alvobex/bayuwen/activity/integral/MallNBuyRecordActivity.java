/*
 * Lists the user's purchase records in a vertical list that fills after a network request.
 * onCreate binds the views and runs initData to set the title and attach an empty adapter. It then
 * calls loadBuyRecords, which shows a loading dialog, makes the request and fills the adapter or
 * toasts the error when the callback returns. The back icon closes the screen.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.MallBuyRecordAdapter;
import cn.com.alvobex.bayuwen.api.MyIntegralRecordApi;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralBuyRecordModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;

public class MallNBuyRecordActivity extends BaseActivity {
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MallBuyRecordAdapter mallBuyRecordAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_nbuy_record);
        ButterKnife.bind(this);

        initData();
        // Runs after initData so the adapter exists before the callback calls setNewData.
        loadBuyRecords();
    }

    private void loadBuyRecords() {
        // The dialog is shown before the request, and the callback hides it on both outcomes.
        showLoadingDialog(true);
        new MyIntegralRecordApi(this, new ResponseCallBack<ArrayList<IntegralBuyRecordModel>>() {
            @Override
            public void result(ArrayList<IntegralBuyRecordModel> integralBuyRecordModels, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                // Any non-null list, even an empty one, replaces the adapter data; a null list
                // leaves the list empty and toasts the error description.
                if(integralBuyRecordModels != null ){
                    mallBuyRecordAdapter.setNewData(integralBuyRecordModels);
                }else{
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleName.setText("购买记录");
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Scrolling is not passed to a parent that handles nested scrolling.
        recyclerview.setNestedScrollingEnabled(false);
        // Starts with no rows until the request returns.
        mallBuyRecordAdapter = new MallBuyRecordAdapter(null);
        recyclerview.setAdapter(mallBuyRecordAdapter);
    }

    @OnClick(R.id.id_back)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only id_back is handled; it closes this screen.
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "诸葛文购买记录";
    }
}
