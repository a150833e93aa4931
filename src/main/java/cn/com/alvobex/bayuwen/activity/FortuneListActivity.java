/*
 * Shows a paged ranking screen: the intent's "type" extra picks the title image and ranking URL,
 * pages of entries come from QuestionInfoRankApi and are appended to mDatas1 for FortuneAdapter,
 * and the user's own totals, name and avatar fill the header. initView must run before initData
 * because loading needs Url and the refresh layout. The lantern images switch tabs; city and world
 * reset their own page counter and reload, and requestSeq drops late replies from an earlier tab.
 * Pull-to-refresh is off, so only load-more fetches further pages.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.FortuneAdapter;
import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.api.rank.QuestionInfoRankApi;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富榜单
 */

public class FortuneListActivity extends BaseActivity {
    /**
     * Header views for the current user's own ranking row, rewritten from every reply.
     */
    private TextView zgw_number, gold_number, silver_number, item_fortune_name;
    private CircleImageView fl_head_iv;
    private ImageView fortune_return_iv;
    private ImageView fortune_title_iv;
    private TextView fortune_switch_list;
    private ImageView fortune_city_lantern_iv;//城市灯笼
    private ImageView fortune_world_lantern_iv;//全国灯笼
    private ImageView fortune_friends_lantern_iv;//朋友灯笼
    /**
     * After any switch exactly one of these flags is true; they make a tap on the lantern already
     * selected do nothing.
     */
    private boolean cityBoolean = true;
    private boolean worldBoolean = false;
    private boolean friendsBoolean = false;
    private Context context;
    private RecyclerView fortuneRecyclerView;
    private FortuneAdapter fortuneAdapter;
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    private List<QuestioninfoRankModel.RankBean> mDatas1 = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private QuestioninfoRankModel questioninfoRankModel;
    private String Url;
    /**
     * Comes from the intent; 0 selects the fortune ranking and 1 the consumption ranking.
     */
    private int type = 0;
    /**
     * page counts pages for the city tab and wordPage for the world tab; type1 chooses which one
     * load-more advances, 1 for page and 0 for wordPage.
     */
    private int page = 1;
    private int type1 = 0;
    private int wordPage = 1;
    /**
     * Generation counter: each city or world switch raises it, and a reply started under an older
     * value is ignored.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune_list);
        // A missing extra falls back to 0, the fortune ranking.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smmart_refresh);
        smartRefreshLayout.setEnableRefresh(false);
        gold_number = findViewById(R.id.gold_number);
        silver_number = findViewById(R.id.silver_number);
        fl_head_iv = findViewById(R.id.fl_head_iv);
        zgw_number = findViewById(R.id.zgw_number);
        item_fortune_name = findViewById(R.id.item_fortune_name);

        fortune_return_iv = findViewById(R.id.fortune_return_iv);
        fortune_title_iv = findViewById(R.id.fortune_title_iv);
        fortune_switch_list = findViewById(R.id.fortune_switch_list);
        fortune_city_lantern_iv = findViewById(R.id.fortune_city_lantern_iv);
        fortune_world_lantern_iv = findViewById(R.id.fortune_world_lantern_iv);
        fortune_friends_lantern_iv = findViewById(R.id.fortune_friends_lantern_iv);
        // The switch has no default, so any other type leaves Url null and the title image
        // unchanged.
        switch (type) {
            case 0:
                fortune_title_iv.setImageResource(R.drawable.fortune_title_img);
                Url = UrlUtil.GetIntegralRank();
                break;
            case 1:
                fortune_title_iv.setImageResource(R.drawable.consumption_list_img);
                Url = UrlUtil.GetIntegralConsumeRank();
                break;
        }
    }


    @Override
    protected void initData() {
        fortuneRecyclerView = findViewById(R.id.fortuneRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        fortuneRecyclerView.setLayoutManager(linearLayoutManager);
        fortuneAdapter = new FortuneAdapter(this);
        fortuneRecyclerView.setAdapter(fortuneAdapter);
        // The first load uses the wordPage counter, and type1 starts at 0, so the first load-more
        // continues on that same counter.
        mDatas1.clear();
        wordPage = 1;
        loadRankPage(wordPage);
    }

    private void loadRankPage(int page) {
        // Captures the current generation. Example: a load starts with seq 0, the user taps the
        // world lantern so requestSeq becomes 1, and the old reply sees 0 != 1 and returns without
        // touching the list.
        final int seq = requestSeq;
        // Ends the load-more spinner as soon as the request is sent rather than when the reply
        // arrives.
        smartRefreshLayout.finishLoadMore();
        new QuestionInfoRankApi(this, Url, page, new ResponseCallBack<QuestioninfoRankModel>() {
            @Override
            public void result(QuestioninfoRankModel model, ErrorMsg msg) {
                if (seq != requestSeq) {
                    return;
                }
                if (model != null) {
                    questioninfoRankModel = model;
                    // Appending "" turns each numeric total into text for setText.
                    zgw_number.setText(model.getRank_self().getIntegral() + "");
                    gold_number.setText(model.getRank_self().getGold() + "");
                    silver_number.setText(model.getRank_self().getSilver() + "");
                    item_fortune_name.setText(model.getRank_self().getName());
                    ImageLoader.displayCircle(FortuneListActivity.this, fl_head_iv, model.getRank_self().getAvatar());
                    // A null or empty page adds nothing, but the adapter is still handed the list
                    // so it redraws.
                    if (model.getRank() != null) {
                        if (model.getRank().size() > 0) {
                            mDatas1.addAll(model.getRank());
                        }
                    }
                    fortuneAdapter.setData(mDatas1);
                } else {
                    // On failure only a toast is shown; the list and the page counters stay as
                    // they were.
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });

    }

    private void initListener() {
        // The activity itself handles these clicks; onClick dispatches on the view id.
        fortune_return_iv.setOnClickListener(this);
        fortune_switch_list.setOnClickListener(this);
        fortune_city_lantern_iv.setOnClickListener(this);
        fortune_world_lantern_iv.setOnClickListener(this);
        fortune_friends_lantern_iv.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: on the world tab two load-mores move wordPage from 1 to 2 to 3, each
                // request fetching that page.
                if (type1 == 1) {
                    page++;
                    loadRankPage(page);
                } else if (type1 == 0) {
                    wordPage++;
                    loadRankPage(wordPage);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the id switch below runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fortune_return_iv:
                finish();
                break;
            case R.id.fortune_switch_list:
                // Finishing after the start means Back from the new screen does not return here.
                startActivity(new Intent(this, SwitchListActivity.class));
                finish();
                break;
            case R.id.fortune_city_lantern_iv://城市
                setLanternState(0);

                break;
            case R.id.fortune_world_lantern_iv://世界
                setLanternState(1);
                break;
            case R.id.fortune_friends_lantern_iv://朋友

                setLanternState(2);
                break;
        }
    }

    /**
     * Index 0 is city, 1 world and 2 friends; each case acts only when that tab is not already
     * selected.
     */
    private void setLanternState(int FortuneType) {
        switch (FortuneType) {
            case 0:
                if (!cityBoolean) {
                    fortune_city_lantern_iv.setImageResource(R.drawable.fortune_city_lantern_select);
                    fortune_world_lantern_iv.setImageResource(R.drawable.fortune_world_lantern_default);
                    fortune_friends_lantern_iv.setImageResource(R.drawable.fortune_friends_lantern_default);
                    cityBoolean = true;
                    worldBoolean = false;
                    friendsBoolean = false;

                    // Setting type1 to 1 makes later load-mores advance page; raising requestSeq
                    // before the request invalidates replies still in flight.
                    page = 1;
                    type1 = 1;
                    requestSeq++;
                    // results are always appended to mDatas1, so that is the list to reset
                    mDatas1.clear();
                    loadRankPage(page);
                }
                break;
            case 1:
                if (!worldBoolean) {
                    fortune_city_lantern_iv.setImageResource(R.drawable.fortune_city_lantern_default);
                    fortune_world_lantern_iv.setImageResource(R.drawable.fortune_world_lantern_select);
                    fortune_friends_lantern_iv.setImageResource(R.drawable.fortune_friends_lantern_default);
                    cityBoolean = false;
                    worldBoolean = true;
                    friendsBoolean = false;

                    // Mirrors the city case with wordPage and type1 0; both tabs request the same
                    // Url and differ only in which counter they use.
                    wordPage = 1;
                    type1 = 0;
                    requestSeq++;
                    mDatas1.clear();
                    loadRankPage(wordPage);
                }
                break;
            case 2:
                // Only the images and flags change here, so the list keeps what the previous tab
                // loaded and load-more continues on that tab's counter.
                if (!friendsBoolean) {
                    fortune_city_lantern_iv.setImageResource(R.drawable.fortune_city_lantern_default);
                    fortune_world_lantern_iv.setImageResource(R.drawable.fortune_world_lantern_default);
                    fortune_friends_lantern_iv.setImageResource(R.drawable.fortune_friends_lantern_select);
                    cityBoolean = false;
                    worldBoolean = false;
                    friendsBoolean = true;
                }
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "财富榜";
    }
}
