/*
 * Shows paged product search results for a keyword passed in the "name" extra, with
 * pull-to-refresh, load-more and a switch between a list and a two-column grid. onCreate runs
 * initView, which builds the first list adapter, then initData for page 1, then initListener,
 * which needs that adapter to exist. initData sends the page and keyword. Its callback either
 * replaces goodList and rebuilds the list adapter for page 1, or appends to goodList and notifies
 * the adapter for later pages. The refresh, load-more and search-key handlers only change page or
 * keyword and call initData again, so those two fields are the state every request shares.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopWholeAdapter;
import cn.com.alvobex.old.api.shop.WholeListRequest2;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.old.bean.shop.WholeListBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchGoodResultActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private ImageView emptyImageView,backImageView,switchImageView;
    private EditText searchEditText;
    private TextView emptyTextView,goShopButton;
    private  ShopWholeAdapter goodAdapter;
    /**
     * Backs whichever adapter is current. A page-1 response replaces this reference with the
     * response's list object, and the item-click handlers read ids from it by position.
     */
    private List<GoodBean> goodList = new ArrayList<>();
    /**
     * 1 for the list layout and 2 for the grid; showListLayout and showGridLayout set it, and the
     * switch button in onClick reads it.
     */
    private int layoutType = 1;
    /**
     * Page to request next. Refresh and a new search reset it to 1, load-more raises it before the
     * request, and a failed later page lowers it again, so after a failed page 3 the next
     * load-more asks for page 3 again.
     */
    private int page = 1;

    private String keyword = "";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_good_result);

        // Null when the extra is absent; initView only fills the search box when this has text.
        keyword = getIntent().getStringExtra("name");
        // initView must run before initData, because the response callback uses the refresh
        // layout, switch icon and empty views that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        emptyImageView = findViewById(R.id.empty_iv);
        emptyTextView = findViewById(R.id.empty_tv);
        goShopButton = findViewById(R.id.go_guangguang);
        goShopButton.setOnClickListener(this);
        emptyLayout = findViewById(R.id.shop_empty_linear);
        emptyLayout.setVisibility(View.GONE);
        emptyTextView.setText("抱歉，暂无相关商品");
        emptyImageView.setImageResource(R.drawable.empty_goods);

        backImageView = findViewById(R.id.search_good_back);
        switchImageView = findViewById(R.id.search_good_switch);
        searchEditText = findViewById(R.id.search_good_edt);
        if (!TextUtils.isEmpty(keyword)){
            searchEditText.setText(keyword);
            // Places the cursor after the prefilled keyword, e.g. at index 4 for a four-character
            // keyword.
            searchEditText.setSelection(keyword.length());
        }
        refreshLayout = findViewById(R.id.smart_refresh);
        recyclerView = findViewById(R.id.sgRecyclerView);

        layoutType=1;
        switchImageView.setImageResource(R.drawable.switch_list_icon);
        // Creates the first adapter, which initListener then gives a listener, so this call must
        // come before initListener.
        showListLayout();
    }


    private void showGridLayout(){

        // Replaces the layout manager and builds a new two-column adapter over the current
        // goodList, then sets a click handler that opens the detail page with the item's id as a
        // string.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        goodAdapter = new ShopWholeAdapter(this, goodList,2);
        recyclerView.setAdapter(goodAdapter);
        layoutType=2;

        goodAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes goodList, so the adapter has to be built over the same list
                // object that is read here.
                String goodId = String.valueOf(goodList.get(position).getId());
                Intent intent = new Intent(SearchGoodResultActivity.this, ShopDetailActivity.class);
                intent.putExtra("goods_id",goodId);
                startActivity(intent);
            }
        });
    }

    private void showListLayout(){

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A third argument of 1 selects the single-column item style, against 2 in showGridLayout.
        goodAdapter = new ShopWholeAdapter(this, goodList,1);
        recyclerView.setAdapter(goodAdapter);
        layoutType=1;

        goodAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String goodId = String.valueOf(goodList.get(position).getId());
                Intent intent = new Intent(SearchGoodResultActivity.this, ShopDetailActivity.class);
                intent.putExtra("goods_id",goodId);
                startActivity(intent);
            }
        });
    }

    private void initListener() {

        backImageView.setOnClickListener(this);
        switchImageView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, whatever page was loaded before.
                page=1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request because initData reads it; the failure branch lowers
                // it again.
                page++;
                initData();
            }
        });

        // Replaces the listener that showListLayout put on the current adapter; any later rebuild
        // of the adapter, by a page-1 result or the switch button, installs the detail-page
        // listener again.
        goodAdapter.setOnItemClickListener(new ShopWholeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(SearchGoodResultActivity.this, ShopOrderDetailActivity.class);
                startActivity(intent);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 这里的if可以用来判断是回车建还是搜索建或者是完成键之类，从而做出相应的操作了
                if(actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    hideSoftInput();
                    page=1;
                    // The trimmed box text becomes the new keyword, and page is reset first so the
                    // result replaces the list instead of being appended.
                    keyword=CommonUtil2.getTrimmedText(v);
                    initData();
                    // Only the search action is consumed; other editor actions return false and
                    // keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        HashMap<String, String> params = new HashMap<>();
        // Both values are read when the request is built, so callers must update page and keyword
        // before calling initData.
        params.put("page", String.valueOf(page));
        params.put("name", keyword);

        new WholeListRequest2(SearchGoodResultActivity.this, params, new FetchResultListener<WholeListBean>() {
            @Override
            public void onResult(WholeListBean bean, ErrorMsg msg) {
                if (bean != null) {
                    if (page==1){
                        goodList.clear();
                        // Empties the old list, then points goodList at the response's list
                        // object; the list adapter rebuilt below is created over that new object.
                        goodList = bean.getData();

                        // A page-1 result returns to the list layout, even if the grid was
                        // showing.
                        layoutType=1;
                        switchImageView.setImageResource(R.drawable.switch_list_icon);
                        showListLayout();

                    }else {
                        // A later page is appended in order, e.g. 20 loaded items plus 10 new ones
                        // give 30, and then the adapter is told to redraw.
                        List<GoodBean> list = bean.getData();

                        if (list.size()>0){
                            for (GoodBean goodBean : list) {
                                goodList.add(goodBean);
                            }

                            goodAdapter.notifyDataSetChanged();

                        }else {
                            // An empty later page only shows a toast; page keeps its raised value.
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    // Ends whichever gesture started this request, chosen by the page that was
                    // requested.
                    if(page==1){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                    // The empty view takes the list's place whenever the merged list has no items,
                    // as after a page-1 result with no matches.
                    if(goodList.size()>0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the list and views stay as they were, the refresh or load-more is
                    // finished and a failed later page is given back. A toast appears only if the
                    // message has text.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                    if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                        ToastUtils.showText(msg.getDesc());
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the branches below then handle this
        // screen's three buttons.
        super.onClick(v);

        int id = v.getId();
        if(id==R.id.search_good_back){
            finish();
        }else if(id==R.id.search_good_switch){

            // Each branch sets the icon and rebuilds the adapter through showGridLayout or
            // showListLayout before storing layoutType.
            if(layoutType==2){
                switchImageView.setImageResource(R.drawable.switch_grid_icon);
                showGridLayout();
                layoutType=1;
            }else {
                switchImageView.setImageResource(R.drawable.switch_list_icon);
                showListLayout();
                layoutType=2;
            }
        }else if(id==R.id.go_guangguang){
            // The button on the empty-result view opens the shop home screen.
            startActivity(new Intent(SearchGoodResultActivity.this,ShopActivity.class));
        }
    }
}
