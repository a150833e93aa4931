/*
 * Shows a points ranking with the current student's own entry pinned, switching between a city
 * ranking (type1 = 1) and a nationwide ranking (type1 = 0), which is the default. initData sets up
 * the RecyclerView and loads page 1 of the nationwide ranking. Load-more then advances the active
 * ranking's page counter and calls loadRankPage. Each ranking keeps its own page counter (Page for
 * city, wordPage for nationwide) and its own list of rows (mDatas, mDatas1), and picking a lantern
 * resets that ranking's counter and list before reloading. The response callback fills the self
 * entry, picks a headwear badge by points, and appends rows to the list of the type the request
 * was sent for.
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
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.ImperialAdapter;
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
 * 科举榜界面
 */
public class ImperialListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView il_return_iv;
    private TextView il_switch_list;
    private ImageView il_city_lantern_iv;
    private ImageView il_world_lantern_iv;
    private ImageView il_friends_lantern_iv;
    /**
     * Views of the current student's own row, rewritten from getRank_self on every successful
     * response of either ranking.
     */
    private TextView item_imperial_position_tv;
    private CircleImageView item_imperial_ranking_iv;
    private TextView item_imperial_ranking_name;
    private TextView item_imperial_ranking_number;
    private TextView item_imperial_ranking_place;
    private ImageView item_imperial_headwear;

    /**
     * 是否是同城
     */
    private boolean cityBoolean = false;
    /**
     * 是否是全国
     */
    private boolean worldBoolean = true;
    /**
     * 是否是好友
     */
    private boolean friendsBoolean = false;

    private RecyclerView imperialRecyclerView;
    private ImperialAdapter imperialAdapter;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1表示同城的排行，0表示全国的排行
     */
    private int type1 = 0;

    /**
     * Last page asked for in the city ranking: reset to 1 when the city lantern is picked, raised
     * by load-more, and stepped back when a page above 1 fails.
     */
    private int Page = 1;
    /**
     * Same counter for the nationwide ranking, kept apart from Page so switching rankings does not
     * lose either position.
     */
    private int wordPage = 1;

    /**
     * Endpoint used by every request; both rankings share it and differ only in the type argument
     * passed with it.
     */
    private String Url = UrlUtil.GetStudentPointRank();

    /**
     * Last successful response; only its self entry is read.
     */
    private QuestioninfoRankModel questioninfoRankModel;

    /**
     * Rows of the city ranking, accumulated page after page; cleared only when the city lantern is
     * picked.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    /**
     * Rows of the nationwide ranking, accumulated the same way and cleared only when the
     * nationwide lantern is picked.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas1 = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imperial_list);
        // initView must run first, because initData and loadRankPage use smartRefreshLayout and
        // the self-entry views it looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        item_imperial_headwear = findViewById(R.id.item_imperial_headwear);
        il_return_iv = findViewById(R.id.il_return_iv);
        il_switch_list = findViewById(R.id.il_switch_list);
        il_city_lantern_iv = findViewById(R.id.il_city_lantern_iv);
        il_world_lantern_iv = findViewById(R.id.il_world_lantern_iv);
        il_friends_lantern_iv = findViewById(R.id.il_friends_lantern_iv);
        item_imperial_position_tv = findViewById(R.id.item_imperial_position_tv);
        item_imperial_ranking_iv = findViewById(R.id.item_imperial_ranking_iv);
        item_imperial_ranking_name = findViewById(R.id.item_imperial_ranking_name);
        item_imperial_ranking_number = findViewById(R.id.item_imperial_ranking_number);
        item_imperial_ranking_place = findViewById(R.id.item_imperial_ranking_place);
        item_imperial_headwear = findViewById(R.id.item_imperial_headwear);
        smartRefreshLayout = findViewById(R.id.smmart_refresh);
        // Only load-more is used; with pull-to-refresh off, a list restarts from page 1 only
        // through a lantern switch.
        smartRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        imperialRecyclerView = findViewById(R.id.imperialRecyclerView);//科举RecyclerView 主体部分
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        imperialRecyclerView.setLayoutManager(layoutManager);
        imperialAdapter = new ImperialAdapter(this);
        imperialRecyclerView.setAdapter(imperialAdapter);

        // The nationwide ranking is the starting state (worldBoolean true, type1 0), so its page 1
        // is loaded first.
        wordPage = 1;

        loadRankPage(wordPage);
    }

    private void loadRankPage(int page) {
        // The load-more indicator is ended as soon as the request is sent, not when the response
        // arrives.
        smartRefreshLayout.finishLoadMore();
        // type1 and the page are captured so the callback files rows and steps back counters for
        // the ranking this request was for, even if the user switched lanterns before the response
        // came back.
        final int requestType = type1;
        final int requestPage = page;
        new QuestionInfoRankApi(this, Url, page, type1, new ResponseCallBack<QuestioninfoRankModel>() {
            @Override
            public void result(QuestioninfoRankModel bean, ErrorMsg msg) {
                if (bean != null) {
                    questioninfoRankModel = bean;//顺便赋值当前学生的信息
                    // With no avatar, the image view keeps whatever it showed before.
                    if (questioninfoRankModel.getRank_self().getAvatar() != null) {
                        ImageLoader.displayCircle(mContext, item_imperial_ranking_iv, questioninfoRankModel.getRank_self().getAvatar());
                    }

                    item_imperial_ranking_name.setText(questioninfoRankModel.getRank_self().getName());//名字
                    // Appending "" turns the number into a String, so setText takes text rather
                    // than treating an int as a resource id.
                    item_imperial_ranking_number.setText(questioninfoRankModel.getRank_self().getPoint() + ""); //积分
                    item_imperial_position_tv.setText(questioninfoRankModel.getRank_self().getNumber() + "");//名次
                    // The rank number is written but the view stays hidden.
                    item_imperial_position_tv.setVisibility(View.GONE);
                    item_imperial_position_tv.setVisibility(View.GONE);
                    item_imperial_ranking_place.setText(questioninfoRankModel.getRank_self().getLevel_name());//等级名称

                    // Points pick the badge: 1600 or more shows il_one_img, from 600 up to below
                    // 1600 il_two_img, from 300 up to below 600 il_three_img. For example, 450
                    // points takes the third branch. Below 300 the badge is hidden but keeps its
                    // space (INVISIBLE).
                    if (questioninfoRankModel.getRank_self().getPoint() >= 1600) {//设置 头像旁边的logo
                        item_imperial_headwear.setImageResource(R.drawable.il_one_img);//状元
                        item_imperial_headwear.setVisibility(View.VISIBLE);
                    } else if (questioninfoRankModel.getRank_self().getPoint() < 1600 && questioninfoRankModel.getRank_self().getPoint() >= 600) {
                        item_imperial_headwear.setImageResource(R.drawable.il_two_img);//榜眼
                        item_imperial_headwear.setVisibility(View.VISIBLE);
                    } else if (questioninfoRankModel.getRank_self().getPoint() >= 300 && questioninfoRankModel.getRank_self().getPoint() < 600) {
                        item_imperial_headwear.setImageResource(R.drawable.il_three_img);//探花
                        item_imperial_headwear.setVisibility(View.VISIBLE);
                    } else {
                        item_imperial_headwear.setVisibility(View.INVISIBLE);
                    }

                    // Rows go to the list of the ranking the request was sent for. A null or
                    // empty page adds nothing, but the adapter is still given the whole list.
                    if (requestType == 1) {
                        if (bean.getRank() != null && bean.getRank().size() > 0) {
                            mDatas.addAll(bean.getRank());
                        }
                        // type1 is read again here: if the user has moved to the other ranking
                        // meanwhile, the rows are still stored but the adapter keeps showing the
                        // current ranking.
                        if (type1 == 1) {
                            imperialAdapter.setData(mDatas);
                        }
                    } else {
                        if (bean.getRank() != null && bean.getRank().size() > 0) {
                            mDatas1.addAll(bean.getRank());
                        }
                        if (type1 == 0) {
                            imperialAdapter.setData(mDatas1);
                        }
                    }

                } else {
                    // On failure a page counter advanced by load-more is stepped back, so the
                    // same page is requested again.
                    if (requestPage > 1) {
                        // Example: load-more raises wordPage from 2 to 3 and page 3 fails, so
                        // wordPage returns to 2 and the next load-more asks for 3 again. If the
                        // counter has moved on in the meantime, for instance reset by a lantern
                        // switch, it is left alone.
                        if (requestType == 1 && Page == requestPage) {
                            Page--;
                        } else if (requestType == 0 && wordPage == requestPage) {
                            wordPage--;
                        }
                    }
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    private void initListener() {
        il_return_iv.setOnClickListener(this);
        il_switch_list.setOnClickListener(this);
        il_city_lantern_iv.setOnClickListener(this);
        il_world_lantern_iv.setOnClickListener(this);
        il_friends_lantern_iv.setOnClickListener(this);

        // The counter is raised before the request, so it always holds the last page asked for.
        // Picking the friends lantern leaves type1 unchanged, so load-more keeps paging the
        // ranking shown before.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type1 == 1) {
                    Page++;
                    loadRankPage(Page);
                } else if (type1 == 0) {
                    wordPage++;
                    loadRankPage(wordPage);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_return_iv:
                finish();
                break;
            case R.id.il_switch_list://切换到评测
                // Opening SwitchListActivity also closes this screen, so going back from there
                // does not return here.
                startActivity(new Intent(ImperialListActivity.this, SwitchListActivity.class));
                finish();
                break;
            case R.id.il_city_lantern_iv://同城科举灯笼
                // Indexes for setLanternState: 0 city, 1 nationwide, 2 friends.
                setLanternState(0);
                break;
            case R.id.il_world_lantern_iv://同国内科举灯笼
                setLanternState(1);
                break;
            case R.id.il_friends_lantern_iv://同好友科举灯笼
                setLanternState(2);
                break;

        }
    }

    /**
     * 切换选中的科举灯笼（排行种类）
     */
    private void setLanternState(int index) {
        // Each case acts only when its lantern is not already selected, so tapping the selected
        // lantern neither clears nor reloads its list.
        switch (index) {
            case 0:
                if (!cityBoolean) {
                    il_city_lantern_iv.setImageResource(R.drawable.il_city_lantern_select);
                    il_world_lantern_iv.setImageResource(R.drawable.il_world_lantern_default);
                    il_friends_lantern_iv.setImageResource(R.drawable.il_friends_lantern_default);
                    cityBoolean = true;
                    worldBoolean = false;
                    friendsBoolean = false;
                    // Picking the city ranking empties its rows and starts again from page 1; the
                    // nationwide rows in mDatas1 stay until nationwide is picked again.
                    type1 = 1;
                    Page = 1;
                    mDatas.clear();
                    loadRankPage(Page);
                }
                break;
            case 1:
                if (!worldBoolean) {
                    il_city_lantern_iv.setImageResource(R.drawable.il_city_lantern_default);
                    il_world_lantern_iv.setImageResource(R.drawable.il_world_lantern_select);
                    il_friends_lantern_iv.setImageResource(R.drawable.il_friends_lantern_default);
                    cityBoolean = false;
                    worldBoolean = true;
                    friendsBoolean = false;
                    // type1 is switched before loadRankPage so the request and its callback target
                    // the nationwide list.
                    type1 = 0;
                    wordPage = 1;
                    mDatas1.clear();
                    loadRankPage(wordPage);
                }
                break;
            case 2:
                if (!friendsBoolean) {
                    il_city_lantern_iv.setImageResource(R.drawable.il_city_lantern_default);
                    il_world_lantern_iv.setImageResource(R.drawable.il_world_lantern_default);
                    // The friends lantern changes only images and flags: type1, the page counters
                    // and the shown list stay as they were, so the previous ranking stays on
                    // screen.
                    il_friends_lantern_iv.setImageResource(R.drawable.il_friends_lantern_select);
                    cityBoolean = false;
                    worldBoolean = false;
                    friendsBoolean = true;
                }
                break;

        }
    }

    @Override
    public String getUMPageName() {
        return "科举榜";
    }
}
