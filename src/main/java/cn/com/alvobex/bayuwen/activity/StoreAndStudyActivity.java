/*
 * Shows a store and study screen with a back button, two text tabs and a grid filled by
 * StoreAdapter from a fixed set of drawables. onCreate sets the layout, binds the annotated views
 * and then calls initData, so the grid is already bound when the adapter is attached. onClick
 * either closes the screen or marks the chosen tab with a larger text size; the grid contents do
 * not change between tabs.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.StoreAdapter;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;

public class StoreAndStudyActivity extends BaseActivity {
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.study_name)
    TextView studyName;
    @BindView(R.id.store_gridview)
    NoScrollGridView storeGridview;
    private StoreAdapter storeAdapter;

    /**
     * Seven drawables, handed to StoreAdapter unchanged in initData.
     */
    private int[] image = {R.drawable.store_change, R.drawable.store_faqia, R.drawable.store_huangguan, R.drawable.store_moshumao,
            R.drawable.store_shanzi, R.drawable.store_xinkuang, R.drawable.store_xuebamao};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_and_study);
        // Binding has to follow setContentView and come before initData, or storeGridview is still
        // null when the adapter is set.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        storeAdapter = new StoreAdapter(this, image);
        storeGridview.setAdapter(storeAdapter);
    }

    @Override
    public String getUMPageName() {
        return "店铺和书斋";
    }

    @OnClick({R.id.id_back, R.id.store_name, R.id.study_name})
    @Override
    public void onClick(View v) {
        // The base class handles every click first, and then the id decides the local action.
        super.onClick(v);
        switch (v.getId()) {
//            返回
            case R.id.id_back:
                finish();
                break;
//            店铺
            case R.id.store_name:
                // setTextSize with a plain number uses sp, so the selected tab becomes 18sp and
                // the other one 16sp.
                storeName.setTextSize(18);
                studyName.setTextSize(16);
                break;
//                书斋
            case R.id.study_name:
                studyName.setTextSize(18);
                storeName.setTextSize(16);
                break;
        }
    }
}
