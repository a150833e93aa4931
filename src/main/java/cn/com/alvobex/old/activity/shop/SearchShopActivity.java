/*
 * Search entry screen that shows recent and suggested search tags and forwards a search to a
 * result screen. searchType is read once from the "type" extra and picks the target: 1 opens
 * SearchGoodResultActivity and any other value opens ShopOrderSerchActivity, each receiving the
 * keyword in the "name" extra. initData sends two independent tag requests, kind 1 for the recent
 * list and kind 2 for the suggested list, whose callbacks store the tags in latelyTags and
 * discoverTags and feed the adapters. Tag clicks look up the tapped tag in those same lists by
 * position, so each list and its adapter must be filled from the same data. The delete button asks
 * the server to clear the history and hides the recent section on success.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.FlowTagAdapter;
import cn.com.alvobex.old.api.shop.NoParamStringRequest;
import cn.com.alvobex.old.api.shop.SearchTagRequest;
import cn.com.alvobex.old.bean.shop.SearchTagBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.flowLayout.FlowTagLayout;
import cn.com.alvobex.old.widget.flowLayout.OnTagClickListener;

import com.alibaba.fastjson.JSON;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseActivity {

    private EditText searchView;
    private TextView cancelTextView;
    private ImageView deleteImageView;
    private RelativeLayout latelyLayout;
    private FlowTagLayout latelyFlowLayout;
    private FlowTagAdapter<SearchTagBean> latelyAdapter;

    private FlowTagLayout discoverFlowLayout;
    private FlowTagAdapter<SearchTagBean> discoverAdapter;
    /**
     * Replaced by the response list in initData; tag clicks read names from it by position.
     */
    List<SearchTagBean> latelyTags = new ArrayList<>();
    List<SearchTagBean> discoverTags = new ArrayList<>();

    /**
     * 0 when the extra is missing, which sends searches to ShopOrderSerchActivity.
     */
    private int searchType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);

        searchType = getIntent().getIntExtra("type", 0);
        // initView creates the adapters before initData's callbacks use them and before
        // initListener attaches the tag listeners.
        initView();
        initData();
        initListener();
    }

    private void clearHistory() {

        // The callback gets the raw response text; a non-empty text is parsed as JSON, and its
        // boolean "data" field decides success.
        new NoParamStringRequest(SearchShopActivity.this, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg msg) {
                if (!TextUtils.isEmpty(s)) {

                    // On success only the section's visibility changes; latelyTags and the
                    // adapter's items are left as they are.
                    if(JSON.parseObject(s).getBooleanValue("data")){
                        ToastUtils.showText("清除成功");
                        latelyLayout.setVisibility(View.GONE);
                        latelyFlowLayout.setVisibility(View.GONE);

                    }else {
                        // A false "data" field and an empty response are both reported through the
                        // message alone, and only when it has text.
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtils.showText(msg.getDesc());
                        }
                    }

                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }

            }
        });

    }

    private void initView() {

        searchView = findViewById(R.id.search_view);
        cancelTextView = findViewById(R.id.cancel_tv);

        deleteImageView = findViewById(R.id.delete_iv);
        latelyLayout = findViewById(R.id.lately_linear);
        latelyFlowLayout = findViewById(R.id.lately_flow_layout);
        latelyAdapter = new FlowTagAdapter<>(this);
        latelyFlowLayout.setAdapter(latelyAdapter);

        TextView titleTextView = findViewById(R.id.discover_tv);
        discoverFlowLayout = findViewById(R.id.discover_flow_layout);
        discoverAdapter = new FlowTagAdapter<>(this);
        discoverFlowLayout.setAdapter(discoverAdapter);
    }

    private void initListener() {
        cancelTextView.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 这里的if可以用来判断是回车建还是搜索建或者是完成键之类，从而做出相应的操作了
                if(actionId == EditorInfo.IME_ACTION_SEARCH ) {

                    // The same routing rule applies to typed searches and to taps in both tag
                    // lists.
                    if(searchType==1){

                        Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                        // No emptiness check is made here; the trimmed text is passed on as it is.
                        intent.putExtra("name",CommonUtil2.getTrimmedText(v));
                        startActivity(intent);
                    }else {

                        Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                        intent.putExtra("name",CommonUtil2.getTrimmedText(v));
                        startActivity(intent);
                    }
                    // Only the search action is consumed; other actions fall through with false.
                    return true;
                }
                return false;
            }
        });

        latelyFlowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                if(searchType==1){

                    Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                    // position is the tag's index in latelyTags, which is the same list handed to
                    // latelyAdapter.
                    intent.putExtra("name",latelyTags.get(position).getName());
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                    intent.putExtra("name",latelyTags.get(position).getName());
                    startActivity(intent);
                }
            }
        });

        discoverFlowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {

                if(searchType==1){

                    Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                    intent.putExtra("name",discoverTags.get(position).getName());
                    startActivity(intent);
                }else {

                    Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                    intent.putExtra("name",discoverTags.get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Kind 1 loads the recent tags; this callback may run before or after the kind 2 callback.
        new SearchTagRequest(this, 1, new FetchResultListener<List<SearchTagBean>>() {
            @Override
            public void onResult(List<SearchTagBean> tags, ErrorMsg msg) {
                if (tags != null) {
                    // A non-empty result replaces latelyTags and shows the section; an empty one
                    // hides it, as when no history exists.
                    if(tags.size()>0){
                        latelyTags.clear();
                        latelyTags = tags;
                        latelyAdapter.addItems(latelyTags);
                        latelyLayout.setVisibility(View.VISIBLE);
                        latelyFlowLayout.setVisibility(View.VISIBLE);
                    }else {
                        latelyLayout.setVisibility(View.GONE);
                        latelyFlowLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }

            }
        });

        new SearchTagRequest(this, 2, new FetchResultListener<List<SearchTagBean>>() {
            @Override
            public void onResult(List<SearchTagBean> tags, ErrorMsg msg) {
                if (tags != null) {
                    // Only a non-empty result changes the suggested tags; an empty one leaves that
                    // section as laid out.
                    if(tags.size()>0){
                        discoverTags.clear();
                        discoverTags = tags;
                        discoverAdapter.addItems(discoverTags);
                    }
                } else {
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // After the base handler, cancel closes the screen and the delete icon starts
        // clearHistory.
        if (id == R.id.cancel_tv) {
            finish();
        } else if (id == R.id.delete_iv) {
            clearHistory();
        }
    }
}
