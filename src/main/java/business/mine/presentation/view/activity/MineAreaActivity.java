/*
 * Address list screen at "/user/area". initViews binds the list, the header and the add button,
 * then fills the RecyclerView with a fixed two-item list through AreaAdapter. The add button opens
 * the "/user/addarea" route. setupList dereferences the areaList field, so bindViews must run
 * before it.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.mine.R;
import business.mine.adapter.AreaAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

@Route(path = "/user/area")
public class MineAreaActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private CustomHeaderView headerView;
    private RecyclerView areaList;
    private TextView addAreaButton;

    /**
     * 初始化地址列表
     */
    private void setupList() {
        // This local list shadows the RecyclerView field of the same name, so the field is reached
        // as this.areaList below; final lets the click listener capture it.
        final ArrayList<String> areaList = new ArrayList<>();
        areaList.add("1");
        areaList.add("2");
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        this.areaList.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the RecyclerView does not take part in a parent's
        // nested-scroll coordination.
        this.areaList.setNestedScrollingEnabled(false);
        AreaAdapter mHorizontalRecyclerViewAdapter = new AreaAdapter(areaList);
        this.areaList.setAdapter(mHorizontalRecyclerViewAdapter);
        mHorizontalRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                areaList.size();
            }
        });
    }

    private void bindViews() {
        headerView = findViewById(R.id.custom_header_view);
        // Assigns the RecyclerView field, not the local list of the same name in setupList.
        areaList = findViewById(R.id.rv_list_area);
        addAreaButton = findViewById(R.id.tv_add_area);
    }

    private void setupHeader() {
        if (headerView.centerTitle != null) {
            headerView.centerTitle.setText("地址管理");
        }
        if (headerView.leftIcon != null) {
            headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MineAreaActivity.this.finish();
                }
            });
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the add button is wired here; list item taps go through the adapter's own listener.
        addAreaButton.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        ARouter.getInstance().inject(this);
        bindViews();
        setupHeader();
        setupList();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view == addAreaButton) {
            // Builds a route postcard for the add-address screen and navigates with default
            // options, passing no extras.
            Postcard factory = ARouter.getInstance().build("/user/addarea");
            factory.navigation();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
    }

    @Override
    protected boolean isSlide() {
        return false;
    }
}
