/*
 * Shows a parent ranking screen: a header with the user's own place, credits, name, avatar and
 * frame, above a paged list of ranking entries. Tapping a lantern picks the city or world list,
 * resets that list's page counter and contents, and requests page 1. Pulling up for more asks for
 * the next page of whichever list is current. Each response fills the header, appends its entries
 * to the list kept for the current type, and hands that whole list to the adapter. Pull-to-refresh
 * is turned off, so paging only moves forward through load-more.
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
import cn.com.alvobex.bayuwen.adapter.ParentAdapter;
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
 * 家长版个人排行榜
 */
public class ParentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 返回
     */
    private ImageView parent_return_iv;
    /**
     * 切换榜单
     */
    private TextView parent_switch_list;
    /**
     * 切换城市的灯笼
     */
    private ImageView parent_city_lantern_iv;
    /**
     * 切换世界的灯笼
     */
    private ImageView parent_world_lantern_iv;
    /**
     * 切换好友的灯笼
     */
    private ImageView parent_friends_lantern_iv;
    /**
     * 用户的地位
     */
    private TextView pl_parent_place;
    /**
     * 用户头像
     */
    private CircleImageView pl_parent_iv;
    /**
     * 头像挂件
     */
    private ImageView pl_parent_headwear;
    /**
     * 用户学分
     */
    private TextView pl_parent_number;
    /**
     * 用户名字
     */
    private TextView pl_ranking_name;
    /**
     * 城市，世界，好友三个标志
     */
    private boolean cityBoolean = false;
    /**
     * After any lantern tap exactly one of the three flags is true. The world flag starts true to
     * match type1 0, so the first screen shows the world list and a tap on the world lantern then
     * does nothing.
     */
    private boolean worldBoolean = true;
    private boolean friendsBoolean = false;
    /**
     * 刷新
     */
    private SmartRefreshLayout smmart_refresh;
    /**
     * 列表
     */
    private RecyclerView parentRecyclerView;
    private ParentAdapter parentAdapter;

    /**
     * Accumulated entries of the city list (type1 1); each page's entries are appended, and the
     * adapter is always given the whole list.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas = new ArrayList<>();
    /**
     * Accumulated entries of the world list (type1 0), filled the same way as mDatas.
     */
    private List<QuestioninfoRankModel.RankBean> mDatas1 = new ArrayList<>();
    private QuestioninfoRankModel questioninfoRankModel;
    /**
     * Page is the city list's counter and wordPage the world list's; each starts at 1, is raised
     * before a load-more request, and is reset to 1 when its lantern is chosen.
     */
    private int Page = 1;
    private int wordPage = 1;
    /**
     * 0世界 ， 1城市 ， 好友
     */
    private int type1 = 0;
    /**
     * 请求的url
     */
    private String Url = UrlUtil.GetParentPointRank();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_list);
        // initView must run before initData, because the first request's callback closes
        // load-more on smmart_refresh and fills the header views.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        parent_return_iv = findViewById(R.id.parent_return_iv);
        parent_switch_list = findViewById(R.id.parent_switch_list);
        parent_city_lantern_iv = findViewById(R.id.parent_city_lantern_iv);
        parent_world_lantern_iv = findViewById(R.id.parent_world_lantern_iv);
        parent_friends_lantern_iv = findViewById(R.id.parent_friends_lantern_iv);
        pl_parent_place = findViewById(R.id.pl_parent_place);
        pl_parent_number = findViewById(R.id.pl_parent_number);
        pl_ranking_name = findViewById(R.id.pl_ranking_name);
        pl_parent_iv = findViewById(R.id.pl_parent_iv);
        pl_parent_headwear = findViewById(R.id.pl_parent_headwear);
        smmart_refresh = findViewById(R.id.smmart_refresh);
        smmart_refresh.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The RecyclerView and adapter are set up here rather than in initView, and they must
        // exist before the first response calls setData.
        parentRecyclerView = findViewById(R.id.parentRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        parentRecyclerView.setLayoutManager(linearLayoutManager);
        parentAdapter = new ParentAdapter(this);
        parentRecyclerView.setAdapter(parentAdapter);
        // The first request is page 1 of the world list, since type1 begins at 0.
        wordPage = 1;
        loadRankPage(wordPage);
    }

    /**
     * Requests one page for the current type1 and Url. The load-more state is closed when the
     * response arrives.
     */
    private void loadRankPage(int currentPage) {
        // The type is captured when the request is made, so a response that arrives after the user
        // has switched lists can be told apart from a current one.
        final int requestType = type1;
        new QuestionInfoRankApi(this, Url, currentPage, type1, new ResponseCallBack<QuestioninfoRankModel>() {
            @Override
            public void result(QuestioninfoRankModel data, ErrorMsg error) {
                //结束加载更多状态
                smmart_refresh.finishLoadMore();
                // A stale response only ends the load-more state: it leaves the header alone, adds
                // nothing to either list and rolls back no page counter.
                if (requestType != type1) {
                    return;
                }
                if (data != null) {
                    // The header comes from rank_self in every successful response, so it is
                    // rewritten on each page, not only on the first.
                    pl_parent_place.setText(data.getRank_self().getLevel_name());
                    pl_parent_number.setText(data.getRank_self().getNumber() + "");
                    pl_ranking_name.setText(data.getRank_self().getName());
                    ImageLoader.displayCircle(ParentListActivity.this, pl_parent_iv, data.getRank_self().getAvatar());
                    ImageLoader.display(ParentListActivity.this, pl_parent_headwear, data.getRank_self().getAvatar_frame());
                    // Entries go to the list of the current type: type1 1 appends to mDatas,
                    // otherwise to mDatas1. An empty or missing rank array still hands the adapter
                    // the existing list.
                    if (type1 == 1) {
                        if (data.getRank() != null && data.getRank().size() > 0) {
                            mDatas.addAll(data.getRank());
                        }
                        parentAdapter.setData(mDatas);
                    } else {
                        if (data.getRank() != null && data.getRank().size() > 0) {
                            mDatas1.addAll(data.getRank());
                        }
                        parentAdapter.setData(mDatas1);
                    }
                } else {
                    // A failed load-more steps its page counter back, so the same page is asked
                    // for again.
                    if (type1 == 1 && Page > 1) {
                        Page--;
                    } else if (type1 == 0 && wordPage > 1) {
                        wordPage--;
                    }
                    ToastUtil.showShortToast(error.getDesc());
                }
            }
        });
    }

    /**
     * 添加监听
     */
    private void initListener() {
        parent_return_iv.setOnClickListener(this);
        parent_switch_list.setOnClickListener(this);
        parent_city_lantern_iv.setOnClickListener(this);
        parent_world_lantern_iv.setOnClickListener(this);
        parent_friends_lantern_iv.setOnClickListener(this);
        smmart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Only type1 0 and 1 page. For example, the world list at wordPage 2 becomes 3,
                // and page 3 is requested and appended after the first two pages.
                if (type1 == 1) {
                    Page++;
                    loadRankPage(Page);
                } else {
                    if (type1 == 0) {
                        wordPage++;
                        loadRankPage(wordPage);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parent_return_iv:
                finish();
                break;
            case R.id.parent_switch_list:
                // This screen is finished after starting the other one, so it leaves the back
                // stack.
                Intent intent = new Intent(this, SwitchListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.parent_city_lantern_iv:
                setLanternState(0);
                break;
            case R.id.parent_world_lantern_iv:
                setLanternState(1);
                break;
            case R.id.parent_friends_lantern_iv:
                setLanternState(2);
                break;
        }
    }

    /**
     * 切换灯笼
     *
     * @param type 0城市，1世界，2好友
     */
    private void setLanternState(int type) {
        // Lantern indexes differ from type1 values: index 0 (city) sets type1 1 and index 1
        // (world) sets type1 0, which is what onLoadMore and the callback test.
        switch (type) {
            case 0:
                // The flag check makes a tap on the already chosen lantern do nothing, so its list
                // is not cleared and reloaded.
                if (!cityBoolean) {
                    parent_city_lantern_iv.setImageResource(R.drawable.parent_city_lantern_select);
                    parent_world_lantern_iv.setImageResource(R.drawable.parent_world_lantern_default);
                    parent_friends_lantern_iv.setImageResource(R.drawable.parent_friends_lantern_default);
                    cityBoolean = true;
                    worldBoolean = false;
                    friendsBoolean = false;
                    type1 = 1;
                    // The counter is reset and the list cleared before the request, so page 1
                    // starts a fresh list; without the clear, earlier city pages would stay ahead
                    // of it.
                    Page = 1;
                    mDatas.clear();
                    loadRankPage(Page);
                }
                break;
            case 1:
                if (!worldBoolean) {
                    parent_city_lantern_iv.setImageResource(R.drawable.parent_city_lantern_default);
                    parent_world_lantern_iv.setImageResource(R.drawable.parent_world_lantern_select);
                    parent_friends_lantern_iv.setImageResource(R.drawable.parent_friends_lantern_default);
                    cityBoolean = false;
                    worldBoolean = true;
                    friendsBoolean = false;
                    type1 = 0;
                    wordPage = 1;
                    mDatas1.clear();
                    loadRankPage(wordPage);

                }
                break;
            case 2:
                // Friends only swaps the images and flags. type1, both page counters and the
                // adapter contents stay as they were, so load-more keeps paging the list shown
                // before.
                if (!friendsBoolean) {
                    parent_city_lantern_iv.setImageResource(R.drawable.parent_city_lantern_default);
                    parent_world_lantern_iv.setImageResource(R.drawable.parent_world_lantern_default);
                    parent_friends_lantern_iv.setImageResource(R.drawable.parent_friends_lantern_select);
                    cityBoolean = false;
                    worldBoolean = false;
                    friendsBoolean = true;
                }
                break;
        }
    }

    /**
     * Name this screen returns when BaseActivity asks for its page name.
     */
    @Override
    public String getUMPageName() {
        return "家长榜";
    }
}
