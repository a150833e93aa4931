/*
 * Lists course materials of one type for a course, page by page, in a SmartRefreshLayout, and
 * opens an item's image in PhotoActivity when tapped. The "type" extra (default 9) sets both the
 * title and the "type" request parameter, and "kid" names the course. initData builds the request
 * from the shared pageIndex. It is called from onCreate, from pull-to-refresh after a reset to
 * page 1, and from load-more after an increment. Its callback reads the same pageIndex to choose
 * between replacing and appending, and which animation to end. An empty first page swaps the list
 * for a "no content" prompt.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.PdfAdapter;
import cn.com.alvobex.old.api.course.DataListApi;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资料列表
 */
public class DataListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PdfAdapter dataAdapter;
    private List<DataBean> dataList = new ArrayList<>();
    private int pageIndex = 1;
    private String kid = "";
    /**
     * 9 titles the screen as course notes and 10 as reading expansion. Any other value leaves the
     * title unset but is still sent to the server.
     */
    private int dataType;
    /**
     * Only a non-empty value adds lecture_id to the request.
     */
    private String lectureId = "";
    private LinearLayout noDataLayout;
    private ImageView promptImage;
    private TextView promptText,promptButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        // A missing "type" extra falls back to 9, the course notes list.
        dataType = getIntent().getIntExtra("type",9);
        kid = getIntent().getStringExtra("kid");
        initView();
        initData();
        initListener();
    }

    private void initView() {
        backButton = findViewById(R.id.id_back);
        titleText = findViewById(R.id.title_name);
        refreshLayout = findViewById(R.id.dataRefresh);
        recyclerView = findViewById(R.id.dataRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts on the initial empty list; initData later passes each new list to it
        // through setItems.
        dataAdapter = new PdfAdapter(this,dataList);
        recyclerView.setAdapter(dataAdapter);

        switch (dataType) {
            case 9: //课件列表
                titleText.setText(ResourceUtils.getString2(R.string.course_notes));
                break;
            case 10: //预习扩展列表
                titleText.setText(ResourceUtils.getString2(R.string.read_expansion));
                break;
        }

        noDataLayout = findViewById(R.id.no_data_layout);
        promptImage = findViewById(R.id.prompt_message_iv);
        // The prompt's image and text are set once here and its button is hidden. initData only
        // toggles the prompt's visibility.
        promptImage.setImageResource(R.mipmap.no_content);
        promptText = findViewById(R.id.prompt_message_tv);
        promptText.setText("暂无内容哦");
        promptButton = findViewById(R.id.prompt_message_btn);
        promptButton.setVisibility(View.GONE);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        dataAdapter.setOnItemClickListener(new PdfAdapter.PdfItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DataListActivity.this, PhotoActivity.class);
                // position indexes dataList. The item's pdf image URL is passed as "images", and
                // the viewer opens at index 0.
                intent.putExtra("images", dataList.get(position).getPdf_image_url());
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex ++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String,String> params = new HashMap<>();
        // Page and type are sent as strings. For example, the second load-more on the course notes
        // list sends page=3 and type=9.
        params.put("page",String.valueOf(pageIndex));
        params.put("kid",kid);
        params.put("type",String.valueOf(dataType));
        if (!TextUtils.isEmpty(lectureId))
            params.put("lecture_id",lectureId);
        new DataListApi(this,params, new FetchResultListener<DataListBean>() {
            @Override
            public void onResult(DataListBean dataListBean, ErrorMsg errorMsg) {
                if (dataListBean != null){
                    // Page 1 replaces dataList with the response list itself. A missing or empty
                    // list hides refreshLayout and shows noDataLayout, so pull-to-refresh is
                    // hidden along with the list.
                    if (pageIndex == 1){
                        dataList.clear();
                        dataList = dataListBean.getData();
                        if (dataList != null && dataList.size() > 0){
                            dataAdapter.setItems(dataList);
                            dataAdapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        }else {
                            refreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Later pages are appended item by item to dataList. An empty page leaves
                        // the list unchanged and only shows a "no more data" toast, and pageIndex
                        // keeps the value it was advanced to.
                        List<DataBean> tempList = dataListBean.getData();
                        if (tempList != null && tempList.size() > 0){
                            for (DataBean dataBean : tempList){
                                dataList.add(dataBean);
                            }
                            dataAdapter.setItems(dataList);
                            dataAdapter.notifyDataSetChanged();
                        }else
                            ToastUtils.showText("没有更多数据了");
                    }

                    // Page 1 comes from onCreate or pull-to-refresh, later pages from load-more,
                    // and each gets its own call on refreshLayout.
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                }else {
                    // errorMsg is assumed non-null when dataListBean is null. A failed later page
                    // rolls pageIndex back, for example from 3 to 2, so the next load-more asks
                    // for page 3 again. A failed first page keeps the existing rows and
                    // visibility.
                    ToastUtils.showText(errorMsg.getDesc());
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    }else{
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }
}
