/*
 * Shows the logged-in user's shopping cart as two lists: items that can be bought and items that
 * cannot, loaded page by page through CartListRequest. buyList and waitList are the shared state
 * behind both adapters. Quantity buttons, row selection, select-all and the edit toggle change
 * flags on the BuyBean objects in buyList, and then the selected total is recomputed. editMode
 * decides whether a tap toggles the buy flag or the delete flag. Checkout sends comma-joined cart
 * and goods ids to the pay screen only when an address is known. EventBus events from other
 * screens either reload page 1 or set the address flag, and login state from preferences decides
 * which empty view is shown.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.AddressAddActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCartAvaliableAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCartNotAvaliableAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopCarListBean;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.main.core.network.shop.CartListRequest;
import app.common.main.core.network.shop.DeleteCartRequest;
import cn.com.alvobex.old.api.shop.ShopDetailRequest;
import app.common.main.core.network.shop.UpdateCartRequest;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import app.common.main.core.util.ClickUtil;
import app.common.main.core.util.JsonUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import app.common.main.core.widget.popup.SpecDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the click listener for the back, edit, select-all, checkout, delete and
 * go-shopping views in initViews. Its onClick calls BasicFragment's onClick before its own switch.
 */
public class ShopCartFragment extends BasicFragment implements View.OnClickListener {

    private TextView rightTitleTv;
    private RecyclerView availableRecycler;
    private LinearLayout notAvailLinear;
    private RecyclerView notAvailRecycler;
    private ImageView selectAllIv;
    private TextView accountTv;
    private TextView deleteTv;
    private TextView totalPriceTv;
    private LinearLayout allSelectLinear;
    private LinearLayout checkoutLinear;
    private NestedScrollView totalScroll;
    private LinearLayout totalLinear;
    private TextView goShopTv;
    private LinearLayout emptyLinear;
    private ImageView emptyIv;
    private TextView emptyTv;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout bottomLayout;
    private ShopCartAvaliableAdapter availableAdapter;
    private ShopCartNotAvaliableAdapter notAvailableAdapter;
    private ShopCarListBean cartBean;//购物车列表数据
    private ImageView backIv;
    private TextView titleTv;
    /**
     * Backing list for purchasable rows. Every available-adapter callback indexes it with the
     * adapter position, so it has to stay in the same order as the rows the adapter shows.
     */
    private List<ShopCarListBean.GoodsListBean.BuyBean> buyList = new ArrayList<>();
    /**
     * Backing list for rows that cannot be bought. The not-available adapter's long-press handler
     * reads cart ids from it by adapter position.
     */
    private List<ShopCarListBean.GoodsListBean.WaitBean> waitList = new ArrayList<>();
    /**
     * Page that initData requests next. Page 1 replaces both lists and any higher page appends to
     * them. Load-more increments it before requesting, and every other reload resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Filled from UserUtil on each logged-in initData call. Quantity updates and deletes reuse it,
     * so they depend on at least one initData run after login.
     */
    private String userId = "";
    /**
     * Goods id of the row whose spec area was tapped. loadShopDetail reads this field, so it must
     * be assigned before that call.
     */
    private String goodsId = "";
    /**
     * The tapped row's sku title split at commas. In loadShopDetail, entry i is matched against
     * the values of spec group i.
     */
    private String[] skuTitles;
    private ShopDetailBean detailBean;
    /**
     * Spec groups parsed from the detail's attribute_list JSON. Each detail load replaces it.
     */
    private List<ShopRuleBean> ruleList = new ArrayList<>();
    /**
     * Row index saved when the spec area is tapped. loadShopDetail uses its own parameter rather
     * than this field.
     */
    private int position = 0;
    private int editMode = 1;//1 选择购买  状态  2 选择 删除状态
    private int selectAllState = 0;//0 没有选中  1 选中
    /**
     * Overwritten from every page-1 result and set to 1 by an address event. The checkout branch
     * reads it.
     */
    private int checkoutMode = 0;//0是否有地址 0：没有  1有
    /**
     * Set only by refreshLoginState. While it is false, initData sends no request.
     */
    private boolean isLogin;//是否登录

    /**
     * Only type 2 reloads the cart from page 1. Every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailGuige(EventMessage.DetailGuigeEvent event) {
        if (event.type == 2) {
            pageNum = 1;
            initData();
        }
    }

    /**
     * Type 1 marks an address as present, so the next checkout goes straight to the pay screen
     * without reloading the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(EventMessage.AddressEvent event) {
        if (event.type == 1) {
            checkoutMode = 1;
        }
    }

    /**
     * Type 1 reloads from page 1. deleteCartItem posts this same event after a successful delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCar(EventMessage.AddCarEvent event) {
        if (event.type == 1) {
            pageNum = 1;
            initData();
        }
    }

    /**
     * Login state is re-read first, so initData sees the current isLogin before deciding whether
     * to request. The reload happens only for type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event) {
        refreshLoginState();
        if (event.type == 0) {
            pageNum = 1;
            initData();
        }
    }

    /**
     * onStart can run many times while the fragment lives, but unregistering happens once in
     * onDestroy. The isRegistered check keeps the same subscriber from being registered twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {//注册eventbus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * param1 is not used. The fragment is created with no arguments.
     */
    public static ShopCartFragment newInstance(String param1) {
        ShopCartFragment fragment = new ShopCartFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart, container, false);
    }

    /**
     * Finds the views, wires the click listeners and starts in buy-selection mode. Both adapters
     * start with null data, and both recyclers have nested scrolling turned off so that the outer
     * NestedScrollView scrolls them together.
     */
    @Override
    public void initViews() {
        backIv = rootView.findViewById(R.id.id_back);
        backIv.setOnClickListener(this);
        titleTv = rootView.findViewById(R.id.title_name);
        titleTv.setText("购物车");
        rightTitleTv = rootView.findViewById(R.id.right_title);
        rightTitleTv.setVisibility(View.VISIBLE);
        editMode = 1;
        rightTitleTv.setText("编辑");
        rightTitleTv.setOnClickListener(this);
        availableRecycler = rootView.findViewById(R.id.available_recyclerview);
        notAvailLinear = rootView.findViewById(R.id.not_avali_linear);
        notAvailRecycler = rootView.findViewById(R.id.not_abailable_recyclerview);
        selectAllIv = rootView.findViewById(R.id.select_all_iv);
        selectAllIv.setOnClickListener(this);
        allSelectLinear = rootView.findViewById(R.id.all_select_linear);
        accountTv = rootView.findViewById(R.id.account_tv);
        accountTv.setOnClickListener(this);
        totalPriceTv = rootView.findViewById(R.id.total_price);
        bottomLayout = rootView.findViewById(R.id.bootom_relayout);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        deleteTv = rootView.findViewById(R.id.delete_tv);
        deleteTv.setOnClickListener(this);
        checkoutLinear = rootView.findViewById(R.id.jiesuan_linear);
        goShopTv = rootView.findViewById(R.id.go_guangguang);
        emptyLinear = rootView.findViewById(R.id.shop_empty_linear);
        emptyIv = rootView.findViewById(R.id.empty_iv);
        emptyTv = rootView.findViewById(R.id.empty_tv);
        goShopTv.setOnClickListener(this);
        totalLinear = rootView.findViewById(R.id.total_linear);
        totalScroll = rootView.findViewById(R.id.total_nestedscroll);
        availableAdapter = new ShopCartAvaliableAdapter(null);
        availableRecycler.setLayoutManager(new LinearLayoutManager(hostActivity));
        availableRecycler.setAdapter(availableAdapter);
        availableRecycler.setNestedScrollingEnabled(false);//设置不可滚动
        availableAdapter.setEditMode(editMode);

        notAvailableAdapter = new ShopCartNotAvaliableAdapter(null);
        notAvailRecycler.setLayoutManager(new LinearLayoutManager(hostActivity));
        notAvailRecycler.setNestedScrollingEnabled(false);//设置不可滚动
        notAvailRecycler.setAdapter(notAvailableAdapter);

        // Must come after all the findViewById calls above, because it sets visibility and text on
        // many of these views.
        refreshLoginState();
    }

    /**
     * Attaches the row listeners to both adapters and the load-more and refresh listeners to the
     * refresh layout. Every handler reads buyList or waitList by adapter position.
     */
    @Override
    public void loadData() {
        availableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The quantity never goes below 1. For example, a total of 3 becomes 2 on
                    // screen at once and "2" is sent to the server, while a total of 1 is left
                    // unchanged and nothing is sent.
                    case R.id.reduce:
                        // A fast repeat tap returns from the whole listener, so neither the count
                        // nor the server is touched.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        int reduceNumber = buyList.get(position).getTotal();
                        if (reduceNumber > 1) {
                            int currentNumber = reduceNumber - 1;
                            buyList.get(position).setTotal(currentNumber);
                            availableAdapter.notifyDataSetChanged();
                            updateCartNumber(userId, String.valueOf(buyList.get(position).getGoods_id()),
                                    buyList.get(position).getGoods_sku_param_id(), String.valueOf(buyList.get(position).getId()),
                                    String.valueOf(currentNumber));
                        }
                        break;
                    // The quantity is capped at the row's stock. With stock 5, a total of 4
                    // becomes 5 and is sent, while a total of 5 only shows a toast.
                    case R.id.add_tv:
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        int addNumber = buyList.get(position).getTotal();
                        if (addNumber < buyList.get(position).getStock()) {
                            int currentNumber = addNumber + 1;
                            buyList.get(position).setTotal(currentNumber);
                            availableAdapter.notifyDataSetChanged();
                            updateCartNumber(userId, String.valueOf(buyList.get(position).getGoods_id()),
                                    buyList.get(position).getGoods_sku_param_id(), String.valueOf(buyList.get(position).getId()),
                                    String.valueOf(currentNumber));
                        } else {
                            ToastUtil.show("该商品不能购买更多哦");
                        }
                        break;
                    // In buy mode this toggles isselectBuy and recomputes the price and count. In
                    // delete mode it toggles isdelete only, which does not affect the total.
                    // selectAllState and the select-all icon are not changed by single-row taps.
                    case R.id.select_iv:
                        if (editMode == 1) {//修改购买状态
                            if (buyList.get(position).isIsselectBuy()) {
                                buyList.get(position).setIsselectBuy(false);
                            } else {
                                buyList.get(position).setIsselectBuy(true);
                            }
                            applyStatusBarPadding();//计算
                        } else if (editMode == 2) {//修改删除状态
                            if (buyList.get(position).isIsdelete()) {
                                buyList.get(position).setIsdelete(false);
                            } else {
                                buyList.get(position).setIsdelete(true);
                            }
                        }
                        availableAdapter.notifyDataSetChanged();
                        break;
                    // Opens the product detail screen with the row's goods id in the "goods_id"
                    // extra. The local goodsId here hides the field of the same name, so the field
                    // is not changed.
                    case R.id.pic_iv:
                        String goodsId = String.valueOf(buyList.get(position).getGoods_id());
                        Intent intent = new Intent(hostActivity, ShopDetailActivity.class);
                        intent.putExtra("goods_id", goodsId);
                        startActivity(intent);
                        break;
                    // Saves the goods id, the split sku title and the row index in fields, then
                    // loads the product detail so the spec dialog can show the row's current
                    // choice.
                    case R.id.goods_classify:
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        ShopCartFragment.this.goodsId = "" + buyList.get(position).getGoods_id();
                        skuTitles = buyList.get(position).getSku_title().split(",");
                        ShopCartFragment.this.position = position;
                        loadShopDetail(position);
                        break;
                }
            }
        });

        // Long-pressing a purchasable row asks for confirmation, then deletes only that row's cart
        // id.
        availableAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new ConfirmDialog(hostActivity, "确认删除商品？", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String cartId = "" + buyList.get(position).getId();
                        deleteCartItem(cartId);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                return false;
            }
        });

        // Load-more moves to the next page. initData then appends that page's rows instead of
        // replacing the lists.
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                initData();
            }
        });

        // Both backing lists are cleared and handed to both adapters before page 1 is requested,
        // so rows from before the pull do not remain while the request is pending.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                buyList.clear();
                waitList.clear();
                availableAdapter.a(buyList);
                notAvailableAdapter.a(waitList);
                pageNum = 1;
                initData();
            }
        });

        // The daohuo_tv button on a not-available row only shows a toast. No request is sent.
        notAvailableAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.daohuo_tv) {
                    ToastUtil.show("设置提醒成功");
                }
            }
        });

        // Same confirm-then-delete flow as the purchasable list, but the cart id comes from
        // waitList.
        notAvailableAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                new ConfirmDialog(hostActivity, "确认删除商品？", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String cartId = "" + waitList.get(position).getId();
                        deleteCartItem(cartId);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                return false;
            }
        });

    }

    //购物车
    @Override
    public void initData() {
        // Nothing is requested while logged out. userId is read again on every call, so a login
        // that happened in between is picked up.
        if (isLogin) {
            userId = UserUtil.getUserId(hostActivity);
            new CartListRequest(hostActivity, userId, String.valueOf(pageNum), new ResultCallback<ShopCarListBean>() {
                @Override
                public void onResult(ShopCarListBean result, ErrorMsg error) {
                    try {
                        if (result != null) {
                            if (pageNum == 1) {
                                // The address flag is taken only from page-1 results. Later pages
                                // leave it as it is.
                                checkoutMode = result.getIs_have_address();
                                if (result.getGoods_list() != null) {
                                    totalScroll.setVisibility(View.VISIBLE);
                                    buyList.clear();
                                    waitList.clear();
                                    // An empty buy list hides the list, the bottom bar and the
                                    // waiting section, and shows the empty view. The next check
                                    // can still show the waiting section again. For example, with
                                    // 0 buy rows and 2 wait rows, both the empty view and the
                                    // waiting list end up visible.
                                    if (result.getGoods_list().getBuy().size() > 0) {
                                        buyList.addAll(result.getGoods_list().getBuy());
                                        availableRecycler.setVisibility(View.VISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        emptyLinear.setVisibility(View.GONE);
                                    } else {
                                        availableRecycler.setVisibility(View.GONE);
                                        bottomLayout.setVisibility(View.GONE);
                                        notAvailLinear.setVisibility(View.GONE);
                                        notAvailRecycler.setVisibility(View.GONE);
                                        emptyLinear.setVisibility(View.VISIBLE);
                                    }
                                    if (result.getGoods_list().getWait().size() > 0) {
                                        waitList.addAll(result.getGoods_list().getWait());
                                        notAvailLinear.setVisibility(View.VISIBLE);
                                        notAvailRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        notAvailLinear.setVisibility(View.GONE);
                                        notAvailRecycler.setVisibility(View.GONE);
                                    }
                                    availableAdapter.a(buyList);
                                    notAvailableAdapter.a(waitList);
                                } else {
                                    availableRecycler.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    notAvailLinear.setVisibility(View.GONE);
                                    notAvailRecycler.setVisibility(View.GONE);
                                    totalScroll.setVisibility(View.GONE);
                                    emptyLinear.setVisibility(View.VISIBLE);
                                }
                                // After page 1 the select-all state is cleared, and the total is
                                // recomputed from whatever selection flags the fresh beans carry.
                                selectAllState = 0;
                                selectAllIv.setImageResource(R.drawable.shopcar_noselect);
                                applyStatusBarPadding();//计算
                            } else {
                                // Later pages add each bean to the backing list and pass it to the
                                // adapter one at a time, which keeps the list and the adapter in
                                // the same order. Visibility is not touched on these pages.
                                if (result.getGoods_list() != null) {
                                    if (result.getGoods_list().getBuy().size() > 0) {
                                        for (ShopCarListBean.GoodsListBean.BuyBean buyBean : result.getGoods_list().getBuy()) {
                                            buyList.add(buyBean);
                                            availableAdapter.a(buyBean);
                                        }
                                    }
                                    if (result.getGoods_list().getWait().size() > 0) {
                                        for (ShopCarListBean.GoodsListBean.WaitBean waitBean : result.getGoods_list().getWait()) {
                                            waitList.add(waitBean);
                                            notAvailableAdapter.a(waitBean);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs whether or not result was null. Page 1 uses refreshLayout.e() and
                        // later pages use refreshLayout.a().
                        if (pageNum == 1) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.a();
                        }
                    } catch (Exception e) {
                        // On any exception while handling the result, the lists as they stand are
                        // handed to both adapters, and the same page-dependent refreshLayout call
                        // as the success path runs.
                        e.printStackTrace();
                        availableAdapter.a(buyList);
                        notAvailableAdapter.a(waitList);
                        if (pageNum == 1) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.a();
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "商城购物车";
    }

    /**
     * Adds up price × quantity over the selected buy rows and counts selected rows, not units. For
     * example, a selected row at "12.5" × 2, a selected row at "3" × 1 and an unselected row give
     * ¥28.0 after ListUtil.formatPrice and "结算(2)". With nothing selected the label is plain "结算".
     * A price that Double.parseDouble cannot read throws NumberFormatException.
     */
    private void applyStatusBarPadding() {
        //计算价格
        Double totalPrice = 0.0;
        int totalCount = 0;
        for (int i = 0; i < buyList.size(); i++) {
            if (buyList.get(i).isIsselectBuy()) {
                totalPrice += Double.parseDouble(buyList.get(i).getPrice()) * buyList.get(i).getTotal();
                totalCount++;
            }
        }
        totalPriceTv.setText("¥" + ListUtil.formatPrice(totalPrice));
        if (totalCount > 0) {
            accountTv.setText("结算(" + totalCount + ")");
        } else {
            accountTv.setText("结算");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            // The action depends on selectAllState, not on the actual row flags. In buy mode every
            // isselectBuy flips together, and in delete mode every isdelete does. The total is
            // recomputed afterwards in both modes.
            case R.id.select_all_iv://全选操作 1选择购买商品 2选择删除商品
                if (editMode == 1) {
                    if (selectAllState == 0) {//未全部选中
                        for (int i = 0; i < buyList.size(); i++) {
                            buyList.get(i).setIsselectBuy(true);
                        }
                        selectAllState = 1;
                        selectAllIv.setImageResource(R.drawable.shopcar_select);
                        availableAdapter.setEditMode(1);
                    } else {//全部选中
                        for (int i = 0; i < buyList.size(); i++) {
                            buyList.get(i).setIsselectBuy(false);
                        }
                        selectAllState = 0;
                        selectAllIv.setImageResource(R.drawable.shopcar_noselect);
                        availableAdapter.setEditMode(1);
                    }
                } else {
                    if (selectAllState == 0) {//未全部选中
                        for (int i = 0; i < buyList.size(); i++) {
                            buyList.get(i).setIsdelete(true);
                        }
                        selectAllIv.setImageResource(R.drawable.shopcar_select);
                        selectAllState = 1;
                        availableAdapter.setEditMode(2);
                    } else {//全部选中
                        for (int i = 0; i < buyList.size(); i++) {
                            buyList.get(i).setIsdelete(false);
                        }
                        selectAllState = 0;
                        selectAllIv.setImageResource(R.drawable.shopcar_noselect);
                        availableAdapter.setEditMode(2);
                    }
                }
                applyStatusBarPadding();//计算
                break;
            // Toggles between buy mode and delete mode, swapping the checkout bar for the delete
            // button. Entering delete mode clears only the delete flags, and leaving it clears the
            // buy flags. So after a round trip through edit and done, no row is selected for
            // purchase.
            case R.id.right_title:
                if (editMode == 1) {
                    editMode = 2;
                    rightTitleTv.setText("完成");
                    checkoutLinear.setVisibility(View.GONE);
                    deleteTv.setVisibility(View.VISIBLE);
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsdelete(false);//全部未选中
                    }
                } else if (editMode == 2) {
                    editMode = 1;
                    rightTitleTv.setText("编辑");
                    checkoutLinear.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.GONE);
                    for (int i = 0; i < buyList.size(); i++) {
                        buyList.get(i).setIsselectBuy(false);//全部未选中
                    }
                }
                applyStatusBarPadding();//计算
                selectAllIv.setImageResource(R.drawable.shopcar_noselect);
                selectAllState = 0;
                availableAdapter.setEditMode(editMode);
                break;
            // Collects the selected rows' cart ids and goods ids, each followed by a comma. For
            // example, cart ids 7 and 9 with goods 3 and 3 give "7,9" and "3,3" once the trailing
            // commas are removed.
            case R.id.account_tv:
                StringBuilder cartIdBuilder = new StringBuilder();
                StringBuilder goodsIdBuilder = new StringBuilder();
                boolean isSelectAny = false;
                for (int i = 0; i < buyList.size(); i++) {
                    if (buyList.get(i).isIsselectBuy()) {
                        cartIdBuilder.append(buyList.get(i).getId());
                        cartIdBuilder.append(",");
                        goodsIdBuilder.append(buyList.get(i).getGoods_id());
                        goodsIdBuilder.append(",");
                        isSelectAny = true;
                    }
                }
                if (isSelectAny) {
                    // The trailing commas are removed only on this path, and this path runs only
                    // when at least one row is selected, so deleteCharAt never runs on an empty
                    // builder. Without an address, the add-address prompt is shown instead of the
                    // pay screen.
                    if (checkoutMode == 1) {
                        cartIdBuilder.deleteCharAt(cartIdBuilder.length() - 1);
                        goodsIdBuilder.deleteCharAt(goodsIdBuilder.length() - 1);
                        Intent intent = new Intent(hostActivity, ShopPayActivity.class);
                        intent.putExtra("ids", cartIdBuilder.toString());
                        intent.putExtra("goods_ids", goodsIdBuilder.toString());
                        startActivity(intent);
                    } else {
                        //添加地址
                        showAddressDialog();
                    }
                } else {
                    ToastUtil.show("请选择商品");
                }
                break;
            case R.id.id_back:
                // Finishes the host activity rather than popping the fragment.
                getActivity().finish();
                break;
            // While logged out this button reads as a login button and opens LoginActivity with
            // requestPageNum 1. Once logged in it opens the shop.
            case R.id.go_guangguang:
                if (isLogin) {
                    startActivity(new Intent(hostActivity, ShopActivity.class));
                } else {
                    Intent intent = new Intent(hostActivity, LoginActivity.class);
                    intent.putExtra("requestPageNum", 1);
                    startActivity(intent);
                }
                break;
            // Deletes every row marked for deletion in one request, with the ids comma-joined.
            // When nothing is marked, no request is sent. Unlike a long press, there is no
            // confirmation step.
            case R.id.delete_tv:
                StringBuilder delIds = new StringBuilder();
                for (int i = 0; i < buyList.size(); i++) {
                    if (buyList.get(i).isIsdelete()) {
                        delIds.append(buyList.get(i).getId());
                        delIds.append(",");
                    }
                }
                if (delIds.length() > 0) {
                    delIds.deleteCharAt(delIds.length() - 1);
                    deleteCartItem(delIds.toString());
                }
                break;
        }

    }


    /**
     * Confirming opens the add-address screen. A later address event with type 1 then sets the
     * address flag.
     */
    private void showAddressDialog() {
        new ConfirmDialog(hostActivity, "请添加一个收货地址？", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(hostActivity, AddressAddActivity.class));
            }

            @Override
            public void onCancle() {

            }
        });
    }

    /**
     * Reads the login flag from preferences, with false when it is missing. Logged in, the list
     * areas and the edit button are shown along with the "empty cart" view. Logged out, everything
     * except the login prompt view and its button is hidden.
     */
    private void refreshLoginState() {
        isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        if (isLogin) {//已登录
            availableRecycler.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            notAvailLinear.setVisibility(View.VISIBLE);
            notAvailRecycler.setVisibility(View.VISIBLE);
            rightTitleTv.setVisibility(View.VISIBLE);
            totalScroll.setVisibility(View.VISIBLE);

            // Stays visible in the logged-in state until a page-1 result with purchasable rows
            // hides it in initData.
            emptyLinear.setVisibility(View.VISIBLE);
            emptyTv.setText("购物车暂无商品");
            goShopTv.setText("去逛逛");
            emptyIv.setImageResource(R.drawable.emptycar_img);
        } else {
            availableRecycler.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            notAvailLinear.setVisibility(View.GONE);
            notAvailRecycler.setVisibility(View.GONE);
            rightTitleTv.setVisibility(View.GONE);
            emptyLinear.setVisibility(View.VISIBLE);
            totalScroll.setVisibility(View.GONE);

            emptyTv.setText("您还未登录，请先登录账号～");
            goShopTv.setText("去登陆");
            emptyIv.setImageResource(R.drawable.shopcar_nologin);
        }
    }

    //加载规格
    private void loadShopDetail(int position) {
        // Fetches the detail for the goods id field, not for a parameter. On a null result the
        // error description is shown instead of the dialog.
        new ShopDetailRequest(hostActivity, goodsId, new ResultCallback<ShopDetailBean>() {
            @Override
            public void onResult(ShopDetailBean result, ErrorMsg error) {
                if (result != null) {
                    detailBean = result;
                    if (!TextUtils.isEmpty(detailBean.getAttribute_list())) {
                        ruleList = JsonUtil.parseList(ShopRuleBean.class, detailBean.getAttribute_list());
                    } else {
                        ruleList = new ArrayList<>();
                    }
                    // Only the groups that ruleList has are marked. If attribute_list is empty,
                    // ruleList is emptied.
                    for (int i = 0; i < skuTitles.length && i < ruleList.size(); i++) {
                        for (int j = 0; j < ruleList.get(i).getValue().size(); j++) {
                            // Matching is by position and exact string equality. For example, the
                            // sku title "Red,XL" selects the value "Red" in group 0 and "XL" in
                            // group 1.
                            if (skuTitles[i].equals(ruleList.get(i).getValue().get(j).getName())) {
                                ruleList.get(i).getValue().get(j).setIsselct(true);
                            }
                        }
                    }
                    // The detail's spec name, price and stock are replaced with the cart row's own
                    // values before the dialog opens, so the dialog starts from what is in the
                    // cart. SpecDialog also receives 4 and the row's cart id.
                    detailBean.setGuigename(buyList.get(position).getSku_title());
                    detailBean.setPrice(buyList.get(position).getPrice());
                    detailBean.setStock(buyList.get(position).getStock());
                    //显示规格
                    new SpecDialog(hostActivity, detailBean, ruleList, 4, "" + buyList.get(position).getId());
                } else {
                    ToastUtil.show(error.getDesc());
                }
            }
        });
    }

    //修改购物车
    private void updateCartNumber(String userId, String goodsId, String skuId, String cartId, String goodsNum) {
        // The goods id comes from String.valueOf, which never returns null, so in practice only a
        // row without a sku param id is skipped. In that case the local count has already changed
        // but nothing is sent.
        if (skuId == null || goodsId == null) {
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("user_id", userId);
        mapParams.put("goods_id", goodsId);//商品id
        mapParams.put("goods_norms_id", skuId);//商品规格id
        mapParams.put("car_id", cartId);//购物车id
        mapParams.put("total", goodsNum);//商品数量
        // The quantity was already changed locally before this request. On success the total is
        // recomputed so it reflects the new count. On error only the description is shown.
        new UpdateCartRequest(hostActivity, mapParams, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (error != null) {
                    String errorStr = error + "------" + error.getNo();
                    ToastUtil.show(error.getDesc());
                } else {
                    ToastUtil.show("修改成功");
                    applyStatusBarPadding();
                }
            }
        });
    }

    //删除购物车
    private void deleteCartItem(String cartIds) {
        // Sends the comma-joined cart ids together with the stored userId. On success it posts an
        // AddCarEvent of type 1 so other subscribers can refresh, then reloads page 1 here.
        new DeleteCartRequest(hostActivity, userId, cartIds, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    ToastUtil.show("删除成功");
                    EventBus.getDefault().post(new EventMessage.AddCarEvent(1));
                    pageNum = 1;
                    initData();
                }
            }
        });
    }


}
