/*
 * Shows the user's balances and a paged, tabbed list of records, and links out to sharing, a shop
 * screen and a bank screen. onCreate runs initView, initData and initListener in that order: views
 * are looked up first because every network callback writes into them. Record loading all goes
 * through getZgwRecord, which reads the shared fields tab and page_number. Pull-to-refresh,
 * load-more and tab clicks only adjust those two fields before calling it. request_seq lets the
 * callback drop responses that a later request has superseded.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.integral.EquipZgwElegentActivity;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import cn.com.alvobex.bayuwen.adapter.ZgwRecordAdapter;
import cn.com.alvobex.bayuwen.api.IntegralUserInfoApi;
import cn.com.alvobex.bayuwen.api.game.ZgwRecordApi;
import cn.com.alvobex.bayuwen.bean.ZgwBean;
import cn.com.alvobex.bayuwen.bean.ZgwRecordBean;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegraluserInfoModel;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ShareTools;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe: 我的诸葛文
 */
public class MyZgwActivity extends BaseActivity{

    private ImageView id_back;
    private TextView title_name;

    /**
     * Header action; its click opens MoneyHouseActivity.
     */
    private TextView right_title;
    /**
     * Owns both the pull-to-refresh and load-more indicators; every record response must end the
     * matching one.
     */
    private SmartRefreshLayout my_zgw_refresh;
    private RelativeLayout my_zgw_recommend_layout; //推荐有奖
    private TextView mz_gold_num_tv; //金豆数量
    private TextView mz_silver_number_tv; //诸葛银两数量
    private TextView mz_zgw_num_tv; //诸葛文数量
    private LinearLayout mz_go_shop_layout; //去商城
    private LinearLayout mz_tab1_layout; //丝弦妙音
    private LinearLayout mz_tab2_layout; //德智劳美
    private LinearLayout mz_tab3_layout; //消费提现
    private ImageView mz_tab1_line_iv;
    private ImageView mz_tab2_line_iv;
    private ImageView mz_tab3_line_iv;
    private TextView mz_tab1_tv;
    private TextView mz_tab2_tv;
    private TextView mz_tab3_tv;
    private RecyclerView mz_recyclerView;

    private ZgwRecordAdapter zgwRecordAdapter;
    /**
     * Rows the adapter displays: replaced by a page-1 response, appended to by later pages.
     */
    private List<ZgwRecordBean> mDatas=new ArrayList<>();
    /**
     * Page the next request asks for; set to 1 by refresh and tab clicks, raised by load-more, and
     * lowered again when a load-more fails.
     */
    private int page_number=1;    //当前页
    /**
     * Kept as a string because it goes straight into the request map.
     */
    private String page_limit="10";    //每页展示几条数据
    /**
     * Record category sent to the server: "i", "e" or "s" for the first, second and third tab; "s"
     * also turns on avatars in the adapter.
     */
    private String tab="i";
    /**
     * Raised for every record request, so only the response to the latest request is applied.
     */
    private int request_seq=0;

    private LinearLayout my_zgw_no_record_layout;
    private ImageView prompt_message_iv;
    private TextView prompt_message_tv;
    private TextView prompt_message_btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zgw);
        // Must come before initData, whose callbacks set text on the views found here.
        initView();
        initData();
        initListener();
    }

    private void initView() {

        id_back = findViewById(R.id.id_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText(ResourceUtil.getString(R.string.my_zgw));
        right_title = findViewById(R.id.right_title);
        right_title.setText(ResourceUtil.getString(R.string.bank));
        right_title.setVisibility(View.VISIBLE);

        my_zgw_refresh = findViewById(R.id.my_zgw_refresh);

        my_zgw_recommend_layout = findViewById(R.id.my_zgw_recommend_layout);
        mz_gold_num_tv = findViewById(R.id.mz_gold_num_tv);
        mz_silver_number_tv = findViewById(R.id.mz_silver_number_tv);
        mz_zgw_num_tv = findViewById(R.id.mz_zgw_num_tv);
        mz_go_shop_layout = findViewById(R.id.mz_go_shop_layout);
        mz_tab1_layout = findViewById(R.id.mz_tab1_layout);
        mz_tab2_layout = findViewById(R.id.mz_tab2_layout);
        mz_tab3_layout = findViewById(R.id.mz_tab3_layout);
        mz_tab1_line_iv = findViewById(R.id.mz_tab1_line_iv);
        mz_tab2_line_iv = findViewById(R.id.mz_tab2_line_iv);
        mz_tab3_line_iv = findViewById(R.id.mz_tab3_line_iv);
        mz_tab1_tv = findViewById(R.id.mz_tab1_tv);
        mz_tab2_tv = findViewById(R.id.mz_tab2_tv);
        mz_tab3_tv = findViewById(R.id.mz_tab3_tv);
        mz_recyclerView = findViewById(R.id.mz_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mz_recyclerView.setLayoutManager(linearLayoutManager);
        // Stops the list dispatching nested scroll events to its parents.
        mz_recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the empty mDatas list and is handed the current list through
        // setRecords on every successful response.
        zgwRecordAdapter = new ZgwRecordAdapter(this,mDatas);
        mz_recyclerView.setAdapter(zgwRecordAdapter);

        //无记录布局
        my_zgw_no_record_layout = findViewById(R.id.my_zgw_no_record_layout);
        prompt_message_iv = findViewById(R.id.prompt_message_iv);
        prompt_message_iv.setImageResource(R.drawable.zgw_prompt_img);
        prompt_message_tv = findViewById(R.id.prompt_message_tv);
        prompt_message_tv.setText(ResourceUtil.getString(R.string.no_record));
        prompt_message_btn = findViewById(R.id.prompt_message_btn);
        String more_str = ResourceUtil.getString(R.string.go_stroll_around);
        SpannableString spannableString = new SpannableString(more_str);
        // Underlines the whole prompt text, index 0 to its length, so it reads as a link.
        spannableString.setSpan(new UnderlineSpan(), 0, more_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        prompt_message_btn.setText(spannableString);
        prompt_message_btn.setTextColor(ResourceUtil.getColor(R.color.text_red));

    }

    /**
     * Starts the balance request and the first page of records for the default tab "i".
     */
    @Override
    protected void initData() {

        //诸葛文个数总数以及用户信息
        IntegralUserInfoApi integralUserInfoApi = new IntegralUserInfoApi(this, UserDataHelper.getUid(this),
                new ResponseCallBack<IntegraluserInfoModel>() {
            @Override
            public void result(IntegraluserInfoModel data, ErrorMsg errorMsg) {
                // With null data (a failure) the three balance views keep their layout text and no
                // error is shown.
                if (data!=null){
                    mz_gold_num_tv.setText(data.getUser_info().getGold_balance());
                    mz_silver_number_tv.setText(data.getUser_info().getSilver_balance());
                    mz_zgw_num_tv.setText(data.getUser_info().getBalance());
                }
            }
        });

        //默认进来展示丝弦妙音 结果
        getZgwRecord(tab);
    }

    /**
     * Builds one record request from tab and page_number. Each call increments request_seq and
     * captures that value and the page, so the callback can tell whether it is still the newest
     * request and whether it filled page 1 or added a later page.
     */
    private void getZgwRecord(final String tab){
        // Captured because page_number can change, through load-more, refresh or a failure
        // rollback, before this response arrives.
        final int requestPage = page_number;
        final int requestId = ++request_seq;
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",UserDataHelper.getUid(mContext));
        map.put("tab",tab);
        // page_number is an int, so it is appended to "" to produce the string value the map
        // needs.
        map.put("page_number",page_number+"");
        map.put("page_limit",page_limit);
        ZgwRecordApi zgwRecordApi = new ZgwRecordApi(this,map,new ResponseCallBack<ZgwBean>() {
            @Override
            public void result(ZgwBean data, ErrorMsg errorMsg) {
                // Example: a page-2 load-more gets id 5, then a tab click raises request_seq to 6.
                // When the page-2 response returns, 5 != 6, so its data is dropped, but the
                // load-more indicator is still finished so it does not keep spinning.
                if (requestId != request_seq){
                    if(requestPage==1){
                        my_zgw_refresh.finishRefresh();
                    }else{
                        my_zgw_refresh.finishLoadMore();
                    }
                    return;
                }
                if (data!=null){
                    // The branch follows the page this request asked for. Responses to requests
                    // superseded by a later refresh, load-more or tab switch are not applied.
                    if (requestPage==1){
                        // The new list replaces the old one entirely, so the rows of a previous
                        // tab or an earlier refresh do not remain.
                        mDatas.clear();
                        mDatas = data.getList();
                        // An empty first page hides the list and shows the no-record prompt; the
                        // adapter is not updated in that case.
                        if (mDatas.size()>0){
                            zgwRecordAdapter.setRecords(mDatas);
                            // The avatar flag is reapplied on every response because the same
                            // adapter serves all three tabs.
                            if ("s".equals(tab)){
                                zgwRecordAdapter.setShowAvatar(true);
                            }else {
                                zgwRecordAdapter.setShowAvatar(false);
                            }
                            zgwRecordAdapter.notifyDataSetChanged();
                            mz_recyclerView.setVisibility(View.VISIBLE);
                            my_zgw_no_record_layout.setVisibility(View.GONE);
                        }else {
                            mz_recyclerView.setVisibility(View.GONE);
                            my_zgw_no_record_layout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Later pages are appended to mDatas, so with a limit of 10, page 3 brings
                        // the list to at most 30 rows.
                        List<ZgwRecordBean> list = data.getList();
                        if (list.size()>0){
                            for (ZgwRecordBean itemBean : list){
                                mDatas.add(itemBean);
                            }
                            zgwRecordAdapter.setRecords(mDatas);
                            if ("s".equals(tab)){
                                zgwRecordAdapter.setShowAvatar(true);
                            }else {
                                zgwRecordAdapter.setShowAvatar(false);
                            }
                            zgwRecordAdapter.notifyDataSetChanged();
                        }else {
                            // An empty later page only shows a toast; page_number stays at the
                            // value that was requested.
                            ToastUtil.showShortToast("没有更多数据了");
                        }
                    }

                }else {
                    // Steps back a failed load-more. Example: page 3 fails, page_number becomes 2,
                    // and the next load-more asks for page 3 again. A failed page 1 needs no
                    // change.
                    if (requestPage>1){
                        page_number = requestPage-1;
                    }
                    // A failure message is shown only when the error object has a non-empty
                    // description.
                    if (null != errorMsg && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.showShortToast(errorMsg.getDesc());
                    }
                }
                // This runs for success and failure alike, so the refresh or load-more indicator
                // always stops. The branch follows the same requested-page test as above.
                if(requestPage==1){
                    my_zgw_refresh.finishRefresh();
                }else{
                    my_zgw_refresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Click handling for every listed view goes to onClick. The refresh and load-more listeners
     * only set page_number and reuse the current tab.
     */
    private void initListener() {

        id_back.setOnClickListener(this);
        right_title.setOnClickListener(this);
        my_zgw_recommend_layout.setOnClickListener(this);
        mz_go_shop_layout.setOnClickListener(this);
        mz_tab1_layout.setOnClickListener(this);
        mz_tab2_layout.setOnClickListener(this);
        mz_tab3_layout.setOnClickListener(this);
        prompt_message_btn.setOnClickListener(this);

        my_zgw_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging, so the response replaces the list instead of appending to it.
                page_number = 1;
                getZgwRecord(tab);
            }
        });

        my_zgw_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request. If that request fails, the callback lowers it
                // again.
                page_number+=1;
                getZgwRecord(tab);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then acts on the view id.
        super.onClick(v);
        Intent intent;
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
            case R.id.my_zgw_recommend_layout: //推荐有奖
                // Appends the user id as a "uid" query parameter to the invite URL, then shares
                // that link.
                String shareUrl =  AppValue.inviteAwardUrl + "?uid=" + UserDataHelper.getUid(mContext);
                ShareTools.doShareWeb((BaseActivity) mContext, "推荐有奖", shareUrl, "推荐有奖");
                break;
            case R.id.mz_go_shop_layout: //去商城
                // Unlike the prompt button below, this launch passes the extra "type" = "2" to the
                // same activity.
                intent = new Intent(mContext,EquipZgwElegentActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.mz_tab1_layout: //丝弦妙音
                // Each tab click restyles the tabs, sets the category, resets to page 1 and
                // requests again. The old rows stay visible until the new page-1 response replaces
                // them. Any response still in flight for the previous tab is dropped by the
                // request_seq check.
                switchTab(0);
                tab = "i";
                page_number=1;
                getZgwRecord(tab);
                break;
            case R.id.mz_tab2_layout: //德智劳美
                switchTab(1);
                tab = "e";
                page_number=1;
                getZgwRecord(tab);
                break;
            case R.id.mz_tab3_layout: //消费提现
                switchTab(2);
                tab = "s";
                page_number=1;
                getZgwRecord(tab);
                break;
            case R.id.prompt_message_btn: //去逛逛
                intent = new Intent(mContext,EquipZgwElegentActivity.class);
                startActivity(intent);
                break;
            case R.id.right_title:
                startActivity(new Intent(mContext, MoneyHouseActivity.class));
                break;
        }
    }

    /**
     * Colours the chosen tab's text red and shows its underline image, and greys and hides the
     * other two; an index outside 0 to 2 changes nothing.
     */
    private void switchTab(int index){
        switch (index){
            case 0:
                mz_tab1_tv.setTextColor(ResourceUtil.getColor(R.color.text_red));
                mz_tab2_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab3_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab1_line_iv.setVisibility(View.VISIBLE);
                mz_tab2_line_iv.setVisibility(View.GONE);
                mz_tab3_line_iv.setVisibility(View.GONE);
                break;
            case 1:
                mz_tab1_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab2_tv.setTextColor(ResourceUtil.getColor(R.color.text_red));
                mz_tab3_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab1_line_iv.setVisibility(View.GONE);
                mz_tab2_line_iv.setVisibility(View.VISIBLE);
                mz_tab3_line_iv.setVisibility(View.GONE);
                break;
            case 2:
                mz_tab1_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab2_tv.setTextColor(ResourceUtil.getColor(R.color.comment_content_color));
                mz_tab3_tv.setTextColor(ResourceUtil.getColor(R.color.text_red));
                mz_tab1_line_iv.setVisibility(View.GONE);
                mz_tab2_line_iv.setVisibility(View.GONE);
                mz_tab3_line_iv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public String getUMPageName() {
        // Fixed page name returned to the base class's caller.
        return "我的诸葛文";
    }
}
