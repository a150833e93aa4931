/*
 * Shows a paged leaderboard. The launching intent's "type" extra fixes the metric: 0 picks the
 * win-count ranking and its background, and 1 picks the battle-rate ranking. Three tab images
 * switch the scope. initView picks the endpoint, initData builds the list and fetches the first
 * page, and initListener hooks up the tabs and the load-more footer. loadRankPage is the single
 * fetch path, and setType chooses both the page counter and the backing list: 1 uses Page and
 * mDatas, 0 uses wordPage and mDatas1. Each successful response also refreshes the header row that
 * shows the current user's own entry.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.StreakAdapter;
import cn.com.alvobex.bayuwen.api.UrlUtil;
import cn.com.alvobex.bayuwen.api.rank.QuestionInfoRankApi;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.rank.QuestioninfoRankModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class StreakListActivity extends BaseActivity {

    private ImageView streak_return_iv, streak_city_q_iv, streak_world_q_iv, streak_friends_q_iv,
            sl_head_iv;

    private TextView   sl_position_tv, sl_name_tv, streak_switch_list,sl_badge_number_tv;

    private RelativeLayout streak_content_layout;

    /**
     * After any tab change exactly one flag is true. World starts selected, which matches setType
     * 0, so the first tap on the world tab is ignored.
     */
    private boolean cityBoolean = false, worldBoolean = true, friendsBoolean = false;

    private RecyclerView streakRecyclerView;

    /**
     * Accumulated rows for setType 1, the city tab. They are cleared and refilled from page 1 each
     * time that tab is selected.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    /**
     * Accumulated rows for setType 0, the world tab, which is the list shown first.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas1 = new ArrayList<>();

    /**
     * type is the metric taken from the intent, and setType is the active scope (0 or 1). Page and
     * wordPage hold the last page requested for scopes 1 and 0; both start at 1.
     */
    private int type = 0, setType = 0, Page = 1,wordPage=1;

    private StreakAdapter streakAdapter;

    private QuestioninfoRankModel questioninfoRankModel;

    /**
     * Endpoint chosen in initView from type. It stays null when type is neither 0 nor 1.
     */
    private String Url;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView weishangbang;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streak_list);
        type = getIntent().getIntExtra("type", 0);

        // initView must run first. It sets Url, which the first loadRankPage call in initData
        // uses, and it finds smartRefreshLayout, which initListener and the fetch callback both
        // touch.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        streak_return_iv = findViewById(R.id.streak_return_iv);
        streak_content_layout = findViewById(R.id.streak_content_layout);

        streak_switch_list = findViewById(R.id.streak_switch_list);

        streak_city_q_iv = findViewById(R.id.streak_city_q_iv);
        streak_world_q_iv = findViewById(R.id.streak_world_q_iv);
        streak_friends_q_iv = findViewById(R.id.streak_friends_q_iv);

        sl_position_tv = findViewById(R.id.sl_position_tv);
        sl_name_tv = findViewById(R.id.sl_name_tv);
        sl_badge_number_tv = findViewById(R.id.sl_badge_number_tv);

        sl_head_iv = findViewById(R.id.sl_head_iv);
        smartRefreshLayout = findViewById(R.id.smmart_refresh);
        // Pull-to-refresh is turned off, so only the load-more footer fetches further pages.
        smartRefreshLayout.setEnableRefresh(false);
        weishangbang = findViewById(R.id.weishangbng);

        switch (type) {

            case 0:
                streak_content_layout.setBackgroundResource(R.drawable.streak_k_bg);
                //连胜排行榜接口
                Url = UrlUtil.GetWincountRank();
                break;

            case 1:
                streak_content_layout.setBackgroundResource(R.drawable.victory_k_bg);
                //胜率排行榜接口
                Url = UrlUtil.GetBattlePerRank();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the list and fetches page 1 of the world scope, because setType starts at 0.
     */
    @Override
    protected void initData() {
        streakRecyclerView = findViewById(R.id.streakRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        streakRecyclerView.setLayoutManager(layoutManager);

        streakAdapter = new StreakAdapter(this);
        streakRecyclerView.setAdapter(streakAdapter);

        wordPage=1;
        loadRankPage(wordPage);
    }

    /**
     * Requests one page for the current setType. On reply it updates the self header and appends
     * the rows to that scope's list. Example: on the world tab after page 3 has loaded, tapping
     * city sets setType to 1 and asks for page 1. If the page-3 reply lands afterwards,
     * requestType is 0, so its rows go into mDatas1 while the adapter keeps showing mDatas.
     */
    private void loadRankPage(int page) {

        // Captures the scope at call time, so a reply that arrives after a tab switch is filed
        // under the scope that asked for it.
        final int requestType = setType;
        new QuestionInfoRankApi(this, Url, page, setType, new ResponseCallBack<QuestioninfoRankModel>() {
            @Override
            public void result(QuestioninfoRankModel model, ErrorMsg msg) {
                // Ends the footer's loading state when the response arrives.
                smartRefreshLayout.finishLoadMore();

                if (model != null) {
                    questioninfoRankModel = model;

                    // The badge shows the user's own value for this metric. A win count of 0 hides
                    // the badge and shows the weishangbang view instead.
                    if (type == 0) {
                        if ((questioninfoRankModel.getRank_self().getStudent_win_count() != 0)) {
                            sl_badge_number_tv.setText(questioninfoRankModel.getRank_self().getStudent_win_count() + "");
                            weishangbang.setVisibility(View.GONE);
                            sl_badge_number_tv.setVisibility(View.VISIBLE);
                        } else {
                            weishangbang.setVisibility(View.VISIBLE);
                            sl_badge_number_tv.setVisibility(View.GONE);
                        }
                    } else {
                        // For the rate metric the value arrives as a string, and only exactly "0%"
                        // counts as no entry.
                        if (!(questioninfoRankModel.getRank_self().getBattle_per().equals("0%"))) {
                            sl_badge_number_tv.setText(questioninfoRankModel.getRank_self().getBattle_per());
                            weishangbang.setVisibility(View.GONE);
                            sl_badge_number_tv.setVisibility(View.VISIBLE);
                        } else {
                            weishangbang.setVisibility(View.VISIBLE);
                            sl_badge_number_tv.setVisibility(View.GONE);
                        }
                    }

                    sl_position_tv.setText(questioninfoRankModel.getRank_self().getNumber() + "");
                    // The rank number is written, but the view is hidden right away, so it never
                    // shows here.
                    sl_position_tv.setVisibility(View.GONE);

                    sl_name_tv.setText(questioninfoRankModel.getRank_self().getName());

                    ImageLoader.display(StreakListActivity.this, sl_head_iv, questioninfoRankModel.getRank_self().getAvatar());
                    // Rows are appended, never replaced, so successive pages build one list. A
                    // null or empty rank array leaves the list unchanged, but the list is still
                    // re-bound.
                    if (requestType == 1) {
                        if (model.getRank() != null) {
                            if (model.getRank().size() > 0) {
                                mDatas.addAll(model.getRank());
                            }
                        }
                        // Re-binds the adapter only when the user is still on the scope that made
                        // the request.
                        if (requestType == setType) {
                            streakAdapter.setData(mDatas, type);
                        }
                    } else {
                        if (model.getRank() != null) {
                            if (model.getRank().size() > 0) {
                                mDatas1.addAll(model.getRank());
                            }
                        }
                        if (requestType == setType) {
                            streakAdapter.setData(mDatas1, type);
                        }
                    }
                } else {
                    // A failed load-more steps its page counter back, so the same page is asked
                    // for again.
                    if (requestType == setType) {
                        // The counter never drops below 1, so a failed first page stays at page 1.
                        if (setType == 1 && Page > 1) {
                            Page--;
                        } else if (setType == 0 && wordPage > 1) {
                            wordPage--;
                        }
                    }
                    // Shows the server's error text on any failed load, whatever the tab.
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });

    }

    /**
     * The tab images and the switch label share onClick. The footer increments the active scope's
     * counter before fetching, so loadRankPage receives the next page number.
     */
    private void initListener() {
        streak_return_iv.setOnClickListener(this);
        streak_switch_list.setOnClickListener(this);
        streak_city_q_iv.setOnClickListener(this);
        streak_world_q_iv.setOnClickListener(this);
        streak_friends_q_iv.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载下一页
                if (setType==1){
                    Page = Page+1;
                    loadRankPage(Page);
                }else   if (setType==0){
                    wordPage = wordPage+1;
                    loadRankPage(wordPage);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.streak_return_iv:
                finish();
                break;

            case R.id.streak_switch_list:
                // Opens the other list screen and finishes this one, so it is not left on the back
                // stack.
                startActivity(new Intent(StreakListActivity.this, SwitchListActivity.class));
                finish();
                break;

            case R.id.streak_city_q_iv:
                setLanternState(0);
                break;

            case R.id.streak_world_q_iv:
                setLanternState(1);
                break;

            case R.id.streak_friends_q_iv:
                setLanternState(2);
                break;
        }
    }

    /**
     * Selects a tab, and re-tapping the active one does nothing. City and world each reset their
     * own counter and list, set setType, and fetch page 1. The friends tab only swaps images and
     * flags, leaving setType and the shown list as they were.
     */
    private void setLanternState(int state) {

        switch (state) {

            case 0:
                if (!cityBoolean) {
                    streak_city_q_iv.setImageResource(R.drawable.streak_city_q_select);
                    streak_world_q_iv.setImageResource(R.drawable.streak_world_q_default);
                    streak_friends_q_iv.setImageResource(R.drawable.streak_friends_q_default);
                    cityBoolean = true;
                    worldBoolean = false;
                    friendsBoolean = false;
                    setType = 1;
                    Page=1;
                    // Clearing before the fetch keeps page 1 from being appended to rows left from
                    // an earlier visit.
                    mDatas.clear();
                    loadRankPage(Page);
                }
                break;

            case 1:
                if (!worldBoolean) {
                    streak_city_q_iv.setImageResource(R.drawable.streak_city_q_default);
                    streak_world_q_iv.setImageResource(R.drawable.streak_world_q_select);
                    streak_friends_q_iv.setImageResource(R.drawable.streak_friends_q_default);
                    cityBoolean = false;
                    worldBoolean = true;
                    friendsBoolean = false;
                    setType = 0;
                    wordPage=1;
                    mDatas1.clear();
                    loadRankPage(wordPage);
                }
                break;

            case 2:
                if (!friendsBoolean) {
                    streak_city_q_iv.setImageResource(R.drawable.streak_city_q_default);
                    streak_world_q_iv.setImageResource(R.drawable.streak_world_q_default);
                    streak_friends_q_iv.setImageResource(R.drawable.streak_friends_q_select);
                    cityBoolean = false;
                    worldBoolean = false;
                    friendsBoolean = true;
                }
                break;
        }
    }


    /**
     * Returns this screen's name to the base activity.
     */
    @Override
    public String getUMPageName() {
        return "连胜榜";
    }

}
