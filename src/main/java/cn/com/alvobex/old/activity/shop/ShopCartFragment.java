package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.AddressAddActivity;
import cn.com.alvobex.old.adapter.shop.CartAvailableAdapter;
import cn.com.alvobex.old.adapter.shop.CartUnavailableAdapter;
import cn.com.alvobex.old.api.shop.CartDeleteRequest;
import cn.com.alvobex.old.api.shop.ShopCartListRequest;
import cn.com.alvobex.old.api.shop.ShopOrderRequest;
import cn.com.alvobex.old.api.shop.ShopDetailRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopCarListBean;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.event.IdHolder;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ClickFilter;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.JsonUtils2;
import cn.com.alvobex.old.view.shop.ShopSpecPopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.login.component.LoginManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;
import service.passport.PassportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shopping cart screen. buyList and waitList hold the same beans as the two adapters, in the same
 * order, so an adapter position always indexes straight into the matching list.
 */
public class ShopCartFragment extends BasicFragment implements View.OnClickListener, EventListener {

    private TextView goShoppingTv;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private NestedScrollView totalScroll;
    private LinearLayout settleLayout;
    private TextView deleteText;
    private ImageView backIcon;
    private TextView titleText, rightTitle;
    private RecyclerView availableList;
    private LinearLayout unavailableLayout;
    private RecyclerView unavailableList;
    private ImageView selectAllImage;
    private TextView accountText, totalPriceText;
    private RelativeLayout bottomLayout;
    private CartAvailableAdapter availableAdapter;
    private CartUnavailableAdapter unavailableAdapter;
    private SmartRefreshLayout refreshLayout;   //刷新控件
    /**
     * Lines that can be bought; adapter click positions index this list, so every add or clear
     * here is mirrored in availableAdapter.
     */
    private List<ShopCarListBean.GoodsListBean.BuyBean> buyList = new ArrayList<>();
    /**
     * Lines that cannot be bought now, mirrored in unavailableAdapter the same way.
     */
    private List<ShopCarListBean.GoodsListBean.WaitBean> waitList = new ArrayList<>();
    /**
     * Page 1 replaces both lists; any higher page appends to them.
     */
    private int pageNo = 1;
    private String userId = "";
    private String goodsId = "";
    private List<ShopRuleBean> ruleList = new ArrayList<>();
    /**
     * Comma-separated parts of the tapped line's sku title, in order, for matching against the
     * attribute groups.
     */
    private String[] selectedSkuValues;

    private int editMode = 1;   //商品编辑模式，1普通，2为删除选择模式
    private int selectAllState = 0; //全选状态,1为已选中,0为未选中
    private int selectedPosition;
    /**
     * Set from the page-1 response and from CountHolder events; checkout goes ahead only when this
     * is 1.
     */
    private int hasAddress = 0; //是否有收货地址

    private ShopDetailBean goodsDetail;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false);
    }

    @Override
    public void initViews() {
        backIcon = rootView.findViewById(R.id.id_back);
        backIcon.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.title_name);
        titleText.setText("购物车");
        rightTitle = rootView.findViewById(R.id.right_title);
        rightTitle.setVisibility(View.VISIBLE);
        editMode = 1;
        rightTitle.setText("编辑");
        rightTitle.setOnClickListener(this);
        availableList = rootView.findViewById(R.id.available_recyclerview);
        unavailableLayout = rootView.findViewById(R.id.not_avali_linear);
        unavailableList = rootView.findViewById(R.id.not_abailable_recyclerview);
        selectAllImage = rootView.findViewById(R.id.select_all_iv);
        selectAllImage.setOnClickListener(this);
        LinearLayout allSelectLinear = rootView.findViewById(R.id.all_select_linear);
        accountText = rootView.findViewById(R.id.account_tv);
        accountText.setOnClickListener(this);
        totalPriceText = rootView.findViewById(R.id.total_price);
        bottomLayout = rootView.findViewById(R.id.bootom_relayout);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        deleteText = rootView.findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);
        settleLayout = rootView.findViewById(R.id.jiesuan_linear);
        goShoppingTv = rootView.findViewById(R.id.go_guangguang);
        emptyLayout = rootView.findViewById(R.id.shop_empty_linear);
        emptyImage = rootView.findViewById(R.id.empty_iv);
        emptyText = rootView.findViewById(R.id.empty_tv);
        goShoppingTv.setOnClickListener(this);
        LinearLayout totalLinear = rootView.findViewById(R.id.total_linear);
        totalScroll = rootView.findViewById(R.id.total_nestedscroll);
        // Both adapters start empty and are filled by initData.
        availableAdapter = new CartAvailableAdapter(null);
        availableList.setLayoutManager(new LinearLayoutManager(activity));
        availableList.setAdapter(availableAdapter);
        availableList.setNestedScrollingEnabled(false);
        availableAdapter.setEditMode(editMode);
        unavailableAdapter = new CartUnavailableAdapter(null);
        unavailableList.setLayoutManager(new LinearLayoutManager(activity));
        unavailableList.setNestedScrollingEnabled(false);
        unavailableList.setAdapter(unavailableAdapter);
        // Sets the login or logged-out layout before any data arrives.
        updateViewState();
    }

    @Override
    public void initEvents() {
        availableAdapter.addChildClickViewIds(R.id.select_iv, R.id.reduce, R.id.add_tv, R.id.goods_classify, R.id.pic_iv);
        availableAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.select_iv) {
                    // Mode 1 toggles the checkout selection, which changes the total; mode 2
                    // toggles only the delete mark, which leaves the price alone.
                    if (editMode == 1) {
                        if (buyList.get(position).isIsselectBuy()) {
                            buyList.get(position).setIsselectBuy(false);
                            // Clearing one line always breaks "all selected", so no scan is needed
                            // here.
                            selectAllState = 0;
                            selectAllImage.setImageResource(R.drawable.shopcar_noselect);
                        } else {
                            buyList.get(position).setIsselectBuy(true);
                            // Selecting one line may complete the set, so every line must be
                            // checked.
                            updateSelectAllIcon();
                        }
                        availableAdapter.notifyItemChanged(position);
                        refreshTotalPrice();
                    } else if (editMode == 2) {
                        if (buyList.get(position).isIsdelete()) {
                            buyList.get(position).setIsdelete(false);
                        } else {
                            buyList.get(position).setIsdelete(true);
                        }
                    }
                    availableAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.reduce) {
                    // Repeated fast taps are dropped so one tap sends one count update.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    int curNum = buyList.get(position).getTotal();
                    // The count never goes below 1; at 1 the tap does nothing, and removing the
                    // line goes through delete.
                    if (curNum > 1) {
                        curNum = curNum - 1;
                        // The local total changes before the request; on a failed request only the
                        // error toast is shown and the local value stays.
                        buyList.get(position).setTotal(curNum);
                        availableAdapter.notifyDataSetChanged();
                        //传值到后台
                        updateCartCount(userId, buyList.get(position).getGoods_id() + "", buyList.get(position).getGoods_sku_param_id(), buyList.get(position).getId() + "", curNum + "");
                    }
                } else if (view.getId() == R.id.add_tv) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    int curNum = buyList.get(position).getTotal();
                    // The count is capped at the line's stock, e.g. stock 5 and count 5 shows the
                    // toast and sends nothing.
                    if (curNum < buyList.get(position).getStock()) {
                        curNum = curNum + 1;
                        buyList.get(position).setTotal(curNum);
                        availableAdapter.notifyDataSetChanged();
                        //传值到后台
                        updateCartCount(userId, buyList.get(position).getGoods_id() + "", buyList.get(position).getGoods_sku_param_id(), buyList.get(position).getId() + "", curNum + "");
                    } else {
                        ToastUtils.t("该商品不能购买更多哦");
                    }
                } else if (view.getId() == R.id.goods_classify) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    goodsId = buyList.get(position).getGoods_id()+"";
                    // The popup pre-selects values by position, so the sku title is expected to
                    // list one value per attribute group, in group order, separated by commas.
                    selectedSkuValues = buyList.get(position).getSku_title().split(",");
                    // Read back when the spec request returns.
                    selectedPosition = position;
                    showGoodsSpec(position);
                } else if (view.getId() == R.id.pic_iv) {
                    String goods_id = String.valueOf(buyList.get(position).getGoods_id());
                    Intent detailIntent = new Intent(activity, ShopDetailActivity.class);
                    detailIntent.putExtra("goods_id", goods_id);
                    startActivity(detailIntent);
                }
            }
        });
        availableAdapter.addChildLongClickViewIds(R.id.layout_item_cart);
        availableAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Long press deletes just this one line after confirmation.
                new AskDialog(activity, "确认删除商品？", new AskDialog.OnSurePickListener() {
                    @Override
                    public void onSure() {
                        String idStr = buyList.get(position).getId() + "";
                        deleteCartItems(idStr);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return false;
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                initData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both lists are emptied before the reload; the page-1 branch of initData clears
                // them again before filling.
                buyList.clear();
                waitList.clear();
                availableAdapter.setList(buyList);
                unavailableAdapter.setList(waitList);
                pageNo = 1;
                initData();
            }
        });
        unavailableAdapter.addChildClickViewIds(R.id.daohuo_tv);
        unavailableAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.daohuo_tv) {
                    ToastUtils.t("设置提醒成功");
                }
            }
        });
        unavailableAdapter.addChildLongClickViewIds(R.id.layout_item_not_cart);
        unavailableAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new AskDialog(activity, "确认删除商品？", new AskDialog.OnSurePickListener() {
                    @Override
                    public void onSure() {
                        // Lines in the unavailable list are deleted by their own cart id, through
                        // the same request as buyable lines.
                        String idStr = waitList.get(position).getId() + "";
                        deleteCartItems(idStr);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                return false;
            }
        });
    }

    /**
     * 展示商品规格
     */
    private void showGoodsSpec(final int position) {
        new ShopDetailRequest(activity, goodsId, new FetchResultListener<ShopDetailBean>() {
            @Override
            public void onResult(ShopDetailBean shopDetailBean, ErrorMsg error) {
                if (shopDetailBean != null) {
                    goodsDetail = shopDetailBean;
                    // When attribute_list is empty, ruleList is emptied.
                    if (!TextUtils.isEmpty(goodsDetail.getAttribute_list())) {
                        ruleList = JsonUtils2.fromJsonList(ShopRuleBean.class, goodsDetail.getAttribute_list());
                    } else {
                        ruleList = new ArrayList<>();
                    }
                    // Value j of group i is marked selected when it equals the i-th part of the
                    // line's sku title, e.g. "Red,XL" marks "Red" in group 0 and "XL" in group 1.
                    for (int i = 0; i < selectedSkuValues.length && i < ruleList.size(); i++) {
                        for (int j = 0; j < ruleList.get(i).getValue().size(); j++) {
                            if (selectedSkuValues[i].equals(ruleList.get(i).getValue().get(j).getName())) {
                                ruleList.get(i).getValue().get(j).setIsselct(true);
                            }
                        }
                    }
                    // The product detail is overwritten with the cart line's own spec, price and
                    // stock, so the popup opens on what this line currently holds rather than on
                    // product defaults.
                    goodsDetail.setGuigename(buyList.get(position).getSku_title());
                    goodsDetail.setPrice(buyList.get(position).getPrice());
                    goodsDetail.setStock(buyList.get(position).getStock());
                    // The cart id is passed along with the detail.
                    new ShopSpecPopup(activity, goodsDetail, ruleList, 4, buyList.get(position).getId() + "");
                } else {
                    ToastUtils.t(error.getDesc());
                }
            }
        });
    }

    /**
     * 删除购物车中所选商品
     */
    private void deleteCartItems(String idStr) {
        new CartDeleteRequest(activity, userId, idStr, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg error) {
                if (error != null) {
                    ToastUtils.t(error.getDesc());
                } else {
                    ToastUtils.t("删除成功");
                    EventBus.getDefault().post(new IndexHolder(1));
                    pageNo = 1;
                    initData();
                }
            }
        });
    }

    /**
     * 更新界面元素布局
     */
    private void updateViewState() {
        if (PassportManager.getInstance().isLogin()) {
            availableList.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            unavailableLayout.setVisibility(View.VISIBLE);
            unavailableList.setVisibility(View.VISIBLE);
            rightTitle.setVisibility(View.VISIBLE);
            totalScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("购物车暂无商品");
            goShoppingTv.setText("去逛逛");
            emptyImage.setImageResource(R.drawable.emptycar_img);
        } else {
            availableList.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.GONE);
            unavailableList.setVisibility(View.GONE);
            rightTitle.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            totalScroll.setVisibility(View.GONE);
            emptyText.setText("您还未登录，请先登录账号～");
            goShoppingTv.setText("去登陆");
            emptyImage.setImageResource(R.drawable.shopcar_nologin);
        }
    }


    @Override
    public void initData() {
        // Nothing is loaded while logged out; userId is refreshed on each load so a new login is
        // picked up.
        if (PassportManager.getInstance().isLogin()) {
            userId = PassportManager.getInstance().getUserUid();
            new ShopCartListRequest(activity, userId, String.valueOf(pageNo), new FetchResultListener<ShopCarListBean>() {
                @Override
                public void onResult(ShopCarListBean shopCarListBean, ErrorMsg error) {
                    try {
                        if (shopCarListBean != null) {
                            // A first page rebuilds everything: both lists, adapters, the empty
                            // view, the address flag and the selection state.
                            if (pageNo == 1) {
                                hasAddress = shopCarListBean.getIs_have_address();
                                if (shopCarListBean.getGoods_list() != null) {
                                    totalScroll.setVisibility(View.VISIBLE);
                                    buyList.clear();
                                    waitList.clear();
                                    // With no buyable lines the unavailable area is hidden here as
                                    // well; the wait check below shows it again if any exist.
                                    if (shopCarListBean.getGoods_list().getBuy().size() > 0) {
                                        buyList.addAll(shopCarListBean.getGoods_list().getBuy());
                                        availableList.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    } else {
                                        availableList.setVisibility(View.GONE);
                                        bottomLayout.setVisibility(View.GONE);
                                        unavailableLayout.setVisibility(View.GONE);
                                        unavailableList.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (shopCarListBean.getGoods_list().getWait().size() > 0) {
                                        waitList.addAll(shopCarListBean.getGoods_list().getWait());
                                        unavailableLayout.setVisibility(View.VISIBLE);
                                        unavailableList.setVisibility(View.VISIBLE);
                                    } else {
                                        unavailableLayout.setVisibility(View.GONE);
                                        unavailableList.setVisibility(View.GONE);
                                    }
                                    // Both adapters get the lists themselves, which keeps
                                    // positions and beans in step.
                                    availableAdapter.setList(buyList);
                                    unavailableAdapter.setList(waitList);
                                } else {
                                    availableList.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    unavailableLayout.setVisibility(View.GONE);
                                    unavailableList.setVisibility(View.GONE);
                                    totalScroll.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                                // All beans are new after a first-page load, so select-all and the
                                // total start from zero.
                                selectAllState = 0;
                                selectAllImage.setImageResource(R.drawable.shopcar_noselect);
                                refreshTotalPrice();
                            } else {
                                // Later pages append each bean to the list and to its adapter
                                // together, keeping the two the same length.
                                if (shopCarListBean.getGoods_list() != null) {
                                    if (shopCarListBean.getGoods_list().getBuy().size() > 0) {
                                        for (ShopCarListBean.GoodsListBean.BuyBean buyBean : shopCarListBean.getGoods_list().getBuy()) {
                                            buyList.add(buyBean);
                                            availableAdapter.addData(buyBean);
                                        }
                                    }
                                    if (shopCarListBean.getGoods_list().getWait().size() > 0) {
                                        for (ShopCarListBean.GoodsListBean.WaitBean waitBean : shopCarListBean.getGoods_list().getWait()) {
                                            waitList.add(waitBean);
                                            unavailableAdapter.addData(waitBean);
                                        }
                                    }
                                }
                            }
                        }
                        if (pageNo == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        availableAdapter.setList(buyList);
                        unavailableAdapter.setList(waitList);
                        if (pageNo == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新购物车商品数量
     */
    private void updateCartCount(String userId, String goodId, String skuId, String cartId, String curNum) {
        // Without a sku or goods id no request is sent; the count already shown locally is kept.
        if (skuId == null || goodId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("goods_id", goodId);
        map.put("goods_norms_id", skuId);
        map.put("car_id", cartId);
        // All values travel as strings; total is the new count, not a change in count.
        map.put("total", curNum);
        new ShopOrderRequest(activity, map, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg error) {
                if (error != null) {
                    ToastUtils.t(error.getDesc());
                } else {
                    ToastUtils.t("修改成功");
                    // The price is summed again only after the server accepts the new count.
                    refreshTotalPrice();
                }
            }
        });
    }

    /**
     * 刷新总价和结算按钮数量
     */
    private void refreshTotalPrice() {
        int count = 0;
        Double price = 0.0;
        for (int i = 0; i < buyList.size(); i++) {
            if (buyList.get(i).isIsselectBuy()) {
                price = price + (Double.parseDouble(buyList.get(i).getPrice())) * buyList.get(i).getTotal();
                count++;
            }
        }
        totalPriceText.setText("¥" + CommonUtil2.formatMoney(price));
        if (count > 0) {
            accountText.setText("结算(" + count + ")");
        } else {
            accountText.setText("结算");
        }
    }

    /**
     * 更新全选框状态
     */
    private void updateSelectAllIcon() {
        for (int i = 0; i < buyList.size(); i++) {
            if (!buyList.get(i).isIsselectBuy()) {
                selectAllState = 0;
                break;
            } else {
                selectAllState = 1;
            }
        }
        if (selectAllState == 0) {
            selectAllImage.setImageResource(R.drawable.shopcar_noselect);
        } else if (selectAllState == 1) {
            selectAllImage.setImageResource(R.drawable.shopcar_select);
        }
    }

    /**
     * 登录
     */
    public void requireLogin(boolean isGotoLogin, int type) {
        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                String productLine = LoginManager.getInstance().getProductLine();
                if ("1".equals(productLine)) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (isGotoLogin) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, type));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in onStart; each removal must match its subscription,
        // including event type 28.
        EventDispatcher.getInstance().unsubscribe(28, this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventDispatcher.getInstance().subscribe(28, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event == null)
            return;
        switch (event.getType()) {
            // Type 28 is the type subscribed in onStart; the layout is reset first because the
            // login state may have changed, then the first page is loaded.
            case 28:
                updateViewState();
                pageNo = 1;
                initData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.select_all_iv) {
            // In mode 1 select-all flips the checkout selection of every line; in mode 2 it flips
            // the delete mark, which leaves the total unchanged.
            if (editMode == 1) {
                if (selectAllState == 0) {
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsselectBuy(true);
                    }
                    selectAllState = 1;
                    selectAllImage.setImageResource(R.drawable.shopcar_select);
                    availableAdapter.setEditMode(editMode);
                } else {
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsselectBuy(false);
                    }
                    selectAllState = 0;
                    selectAllImage.setImageResource(R.drawable.shopcar_noselect);
                    availableAdapter.setEditMode(editMode);
                }
            } else {
                if (selectAllState == 0) {
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsdelete(true);
                    }
                    selectAllImage.setImageResource(R.drawable.shopcar_select);
                    selectAllState = 1;
                    availableAdapter.setEditMode(editMode);
                } else {
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsdelete(false);
                    }
                    selectAllState = 0;
                    selectAllImage.setImageResource(R.drawable.shopcar_noselect);
                    availableAdapter.setEditMode(editMode);
                }
            }
            refreshTotalPrice();
        } else if (v.getId() == R.id.right_title) {
            // Switching modes clears the other mode's marks: entering delete mode clears delete
            // marks, leaving it clears checkout selections. Select-all is reset either way.
            if (editMode == 1) {
                editMode = 2;
                rightTitle.setText("完成");
                settleLayout.setVisibility(View.GONE);
                deleteText.setVisibility(View.VISIBLE);
                for (int i = 0; i < buyList.size(); i++) {
                    buyList.get(i).setIsdelete(false);
                }
            } else if (editMode == 2) {
                editMode = 1;
                rightTitle.setText("编辑");
                settleLayout.setVisibility(View.VISIBLE);
                deleteText.setVisibility(View.GONE);
                for (int i = 0; i < buyList.size(); i++) {
                    buyList.get(i).setIsselectBuy(false);
                }
            }
            refreshTotalPrice();
            selectAllImage.setImageResource(R.drawable.shopcar_noselect);
            selectAllState = 0;
            availableAdapter.setEditMode(editMode);
        } else if (v.getId() == R.id.delete_tv) {
            // Marked ids are joined as "5,9,"; the trailing comma is cut before sending, and
            // nothing is sent when no line is marked.
            StringBuilder delIds = new StringBuilder();
            for (int i = 0; i < buyList.size(); i++) {
                if (buyList.get(i).isIsdelete()) {
                    delIds.append(buyList.get(i).getId() + "").append(",");
                }
            }
            if (delIds.length() > 0) {
                delIds.deleteCharAt(delIds.length() - 1);
                deleteCartItems(delIds.toString());
            }
        } else if (v.getId() == R.id.account_tv) {
            // ids and goodsIds are built in the same order, so the n-th cart id pairs with the
            // n-th goods id.
            boolean isSelect = false;
            StringBuilder ids = new StringBuilder();
            StringBuilder goodsIds = new StringBuilder();
            for (int i = 0; i < buyList.size(); i++) {
                if (buyList.get(i).isIsselectBuy()) {
                    isSelect = true;
                    ids.append(buyList.get(i).getId() + "").append(",");
                    goodsIds.append(buyList.get(i).getGoods_id() + "").append(",");
                }
            }
            if (isSelect) {
                // Checkout needs a saved address; without one the user is sent to add an address
                // instead.
                if (hasAddress == 1) {
                    ids.deleteCharAt(ids.length() - 1);
                    goodsIds.deleteCharAt(goodsIds.length() - 1);
                    Intent buyIntent = new Intent(activity, ShopPayActivity.class);
                    buyIntent.putExtra("ids", ids.toString());
                    buyIntent.putExtra("goods_ids", goodsIds.toString());
                    startActivity(buyIntent);
                } else {
                    showAddressDialog();
                }
            } else {
                ToastUtils.t("请选择商品");
            }
        } else if (v.getId() == R.id.go_guangguang) {
            // The same button means "go shopping" when logged in and "log in" when not, matching
            // the text set in updateViewState.
            if (PassportManager.getInstance().isLogin()) {
                startActivity(new Intent(activity, ShopActivity.class));
            } else {
                requireLogin(true, 5242880);
            }
        }
    }

    /**
     * 提示添加收货地址
     */
    private void showAddressDialog() {
        new AskDialog(activity, "请添加一个收货地址？", new AskDialog.OnSurePickListener() {
            @Override
            public void onSure() {
                startActivity(new Intent(activity, AddressAddActivity.class));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCar(IndexHolder holder) {
        // Only value 1 reloads; every reload starts from the first page.
        if (holder.value == 1) {
            pageNo = 1;
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(CountHolder holder) {
        // Value 1 marks an address as present and 3 marks it as absent; any other value leaves
        // hasAddress unchanged.
        switch (holder.value) {
            case 1:
                hasAddress = 1;
                break;
            case 3:
                hasAddress = 0;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailGuige(IdHolder holder) {
        // Only value 2 triggers a first-page reload.
        if (holder.value == 2) {
            pageNo = 1;
            initData();
        }
    }
}
