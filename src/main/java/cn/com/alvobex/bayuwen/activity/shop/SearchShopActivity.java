/*
 * Search entry page that shows recent and suggested search tags and forwards a query to a result
 * page. initData sends two SearchTagsRequest calls, the one given 1 filling the recent section and
 * the one given 2 filling the discover section; each response list is kept in a field so that a
 * tag click can look up its name by position. A keyboard search or a tag click starts
 * SearchGoodResultActivity or ShopOrderSerchActivity depending on type, passing the query in the
 * "name" extra. The delete icon calls clearHistory, which hides the recent section when the server
 * returns a true "data" value.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.TagAdapter;
import cn.com.alvobex.old.bean.shop.SearchTagBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.widget.flowLayout.FlowTagLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.base.common.core.api.shop.ClearHistoryRequest;
import app.base.common.core.api.shop.SearchTagsRequest;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.widget.flowLayout.OnTagClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseActivity {
    public EditText searchView;
    public TextView cancelView;
    public ImageView deleteView;
    public RelativeLayout latelyLayout;
    public FlowTagLayout latelyFlowLayout;
    public TagAdapter<SearchTagBean> latelyAdapter;
    public TextView discoverTitleView;
    public FlowTagLayout discoverFlowLayout;
    public TagAdapter<SearchTagBean> discoverAdapter;

    /**
     * Both lists are replaced by the response lists, and tag clicks index into them by position,
     * so their order must match the order the adapters were given.
     */
    public List<SearchTagBean> latelyTags = new ArrayList<>();
    public List<SearchTagBean> discoverTags = new ArrayList<>();

    // 1 searches goods, anything else searches orders
    public int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);

        // type falls back to 0 when the extra is missing, which leads to the order search.
        type = getIntent().getIntExtra("type", 0);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public String getPageTitle() {
        return "商品搜索";
    }

    private void initViews() {
        searchView = findViewById(R.id.search_view);
        cancelView = findViewById(R.id.cancel_tv);
        deleteView = findViewById(R.id.delete_iv);
        latelyLayout = findViewById(R.id.lately_linear);
        latelyFlowLayout = findViewById(R.id.lately_flow_layout);
        // Each adapter is attached before initData runs, so the tag callbacks can add items to it
        // straight away.
        latelyAdapter = new TagAdapter<>(this);
        latelyFlowLayout.setAdapter(latelyAdapter);
        discoverTitleView = findViewById(R.id.discover_tv);
        discoverFlowLayout = findViewById(R.id.discover_flow_layout);
        discoverAdapter = new TagAdapter<>(this);
        discoverFlowLayout.setAdapter(discoverAdapter);
    }

    @Override
    public void initData() {
        // Each callback touches only its own list, adapter and views, so neither request depends
        // on the other.
        new SearchTagsRequest(this, 1, new ResultCallback<List<SearchTagBean>>() {
            @Override
            public void onResult(List<SearchTagBean> result, ErrorMsg errorMsg) {
                if (result != null) {
                    // An empty recent list hides both the section header and the tag layout, while
                    // a non-empty one shows both again.
                    if (result.size() > 0) {
                        latelyTags.clear();
                        latelyTags = result;
                        latelyAdapter.addItems(latelyTags);
                        latelyLayout.setVisibility(View.VISIBLE);
                        latelyFlowLayout.setVisibility(View.VISIBLE);
                    } else {
                        latelyLayout.setVisibility(View.GONE);
                        latelyFlowLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (errorMsg == null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });

        new SearchTagsRequest(this, 2, new ResultCallback<List<SearchTagBean>>() {
            @Override
            public void onResult(List<SearchTagBean> result, ErrorMsg errorMsg) {
                if (result != null) {
                    // An empty discover list leaves that section as it is; the discover title is
                    // never changed here.
                    if (result.size() > 0) {
                        discoverTags.clear();
                        discoverTags = result;
                        discoverAdapter.addItems(discoverTags);
                    }
                } else {
                    if (errorMsg == null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * Asks the server to clear the search history, then reads the "data" flag from the JSON reply.
     */
    private void clearHistory() {
        new ClearHistoryRequest(this, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsObj = JSON.parseObject(result);
                    // Boolean.TRUE.equals treats a missing or null "data" value as false instead
                    // of unboxing it. For example, {"data":null} goes to the error branch.
                    boolean success = Boolean.TRUE.equals(jsObj.getBoolean("data"));
                    if (success) {
                        ToastUtil.showToast("清除成功");
                        // Only the views are hidden; latelyTags keeps its entries until the next
                        // initData.
                        latelyLayout.setVisibility(View.GONE);
                        latelyFlowLayout.setVisibility(View.GONE);
                    } else {
                        // With no error object or an empty description, the callback returns
                        // without a toast.
                        if (errorMsg == null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                        ToastUtil.showToast(errorMsg.getDesc());
                    }
                } else {
                    if (errorMsg == null || TextUtils.isEmpty(errorMsg.getDesc())) return;
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });
    }

    private void initListeners() {
        cancelView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search with type 1 opens the goods results, and any other type opens the
                    // order search; both pass the query in the "name" extra.
                    if (type == 1) {
                        Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                        intent.putExtra("name", ListUtil.getText(v));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                        intent.putExtra("name", ListUtil.getText(v));
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        // The clicked position indexes latelyTags, and the same type rule picks which result page
        // opens.
        latelyFlowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                if (type == 1) {
                    Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                    intent.putExtra("name", latelyTags.get(position).getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                    intent.putExtra("name", latelyTags.get(position).getName());
                    startActivity(intent);
                }
            }
        });
        // Works like the recent-tag listener, but reads the name from discoverTags.
        discoverFlowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                if (type == 1) {
                    Intent intent = new Intent(SearchShopActivity.this, SearchGoodResultActivity.class);
                    intent.putExtra("name", discoverTags.get(position).getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchShopActivity.this, ShopOrderSerchActivity.class);
                    intent.putExtra("name", discoverTags.get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the id decides whether to close the page or clear the
        // history.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.delete_iv:
                clearHistory();
                break;
            default:
                break;
        }
    }
}
