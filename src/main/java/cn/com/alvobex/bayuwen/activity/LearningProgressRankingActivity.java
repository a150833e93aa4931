/*
 * Shows the learning progress ranking for the kid and optional term passed in the Intent. initData
 * fills the list with five RankBean rows built from a fixed label, attaches LprAdapter, and then
 * requests the ranking through RankListApi. The callback acts only when no bean comes back,
 * showing the error description as a toast.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.LprAdapter;
import cn.com.alvobex.bayuwen.api.RankListApi;
import cn.com.alvobex.bayuwen.bean.RankBean;
import cn.com.alvobex.bayuwen.bean.RankListBean;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学习进度排行界面
 */
public class LearningProgressRankingActivity extends BaseActivity {
    private ImageView id_back;
    private TextView title_name;
    private RecyclerView lprRecyclerView;
    private LprAdapter lprAdapter;

    private List<RankBean> mDatas = new ArrayList<>();

    /**
     * Both are replaced in onCreate by the Intent extras, which are null when an extra is absent.
     */
    private String kid = "";
    private String term = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_progress_ranking);
        kid = getIntent().getStringExtra("kid");
        term = getIntent().getStringExtra("term");
        // initView must run first, because initData sets the adapter on lprRecyclerView, which
        // initView looks up and gives a layout manager.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        id_back = findViewById(R.id.id_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.learn_progress_ranking));
        lprRecyclerView = findViewById(R.id.lprRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lprRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData call from doubling the rows.
        mDatas.clear();
        mDatas.add(new RankBean("假数据"));
        mDatas.add(new RankBean("假数据"));
        mDatas.add(new RankBean("假数据"));
        mDatas.add(new RankBean("假数据"));
        mDatas.add(new RankBean("假数据"));
        lprAdapter = new LprAdapter(LearningProgressRankingActivity.this,mDatas);
        lprRecyclerView.setAdapter(lprAdapter);

        HashMap<String,String> params = new HashMap<>();
        // term is sent only when it has text; TextUtils.isEmpty treats null as empty, so a missing
        // extra sends no term parameter.
        if(!TextUtils.isEmpty(term)){
            params.put("term",term);
        }
        new RankListApi(LearningProgressRankingActivity.this, kid, params, new ResponseCallBack<RankListBean>() {
            @Override
            public void result(RankListBean bean, ErrorMsg msg) {
                if(bean == null){
                    // A toast appears only when msg has a non-empty description; a null bean with
                    // no message passes silently.
                    if(msg != null && !TextUtils.isEmpty(msg.getDesc())){
                        ToastUtil.showShortToast(msg.getDesc());
                    }
                }
            }
        });

    }

    private void initListener() {
        // Passing this compiles only because BaseActivity is a View.OnClickListener; the click
        // arrives in onClick below.
        id_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "学习进度排行";
    }
}
