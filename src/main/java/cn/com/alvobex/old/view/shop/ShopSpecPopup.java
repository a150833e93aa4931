/*
 * Shows a bottom popup where the user picks one value for each spec rule of a goods item and a
 * quantity. Depending on buyType, it then adds the item to the cart, buys it now, or updates an
 * existing cart line. Constructing it inflates the views and displays the popup at once. A tag
 * click in SpecAdapter marks a value selected and calls updateSpecSelection(). Once every rule has
 * a selection, that method hashes the chosen name/value pairs with the goods id, takes price and
 * stock from the matching attribute, and writes the spec code and name back onto the shared goods
 * bean. The action buttons read that spec code, the shown quantity and the login state, then start
 * an activity or send a request whose outcome is posted on EventBus.
 */
package cn.com.alvobex.old.view.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.AddressAddActivity;
import cn.com.alvobex.old.activity.shop.ShopPayActivity;
import cn.com.alvobex.old.adapter.shop.FlowTagAdapter;
import cn.com.alvobex.old.api.shop.ShopActionRequest;
import cn.com.alvobex.old.api.shop.ShopOrderRequest;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.IdHolder;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.Md5Utils;
import cn.com.alvobex.old.widget.flowLayout.FlowTagLayout;
import cn.com.alvobex.old.widget.flowLayout.OnTagClickListener;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.passport.PassportManager;

/**
 * Handles clicks for all its interactive views itself; onClick picks the action by view id.
 */
public class ShopSpecPopup implements View.OnClickListener{
    private List<ShopRuleBean> rules = new ArrayList<>();
    private PopupWindow popupWindow;
    private Activity activity;
    private ShopDetailBean goods;
    private TextView confirmText;
    private TextView nowPrice;
    private ImageView orderPic;
    private ImageView closeIcon;
    private TextView notStockText;
    private TextView stockNum;
    private TextView selectedText;
    private TextView addCartView;
    private TextView immediateBuyView;
    private RecyclerView recyclerView;
    private ImageView reduceIcon;
    private TextView numberText;
    private ImageView addIcon;
    private LinearLayout carImmediateLayout;
    private LinearLayout clickLayout;
    private SpecAdapter adapter;
    /**
     * Starts at 1, which the buyType 4 branch treats as an unchanged quantity. After each add or
     * reduce click it mirrors the number view.
     */
    private int quantity=1;
    /**
     * Chooses the buttons and what confirm does. With 1 the popup shows the cart and buy-now pair.
     * With 2 confirm adds to the cart, and with 4 it updates cart line carId. Any other value
     * makes confirm buy now.
     */
    private int buyType=0;
    /**
     * Cart line sent by updateCart(). It stays empty when the popup is built with the constructor
     * that takes no cart id.
     */
    private String carId="";
    /**
     * Set by the preselection scan at the end of initView(). The scan overwrites it rule by rule,
     * so it ends with the index from the last rule that has a preselected value.
     */
    private int selectedIndex=-1;
    private FrameLayout closeLayout;

    public ShopSpecPopup(Activity activity, ShopDetailBean goods, List<ShopRuleBean> rules, int buyType) {
        this.activity=activity;
        this.goods=goods;
        this.rules=rules;
        this.buyType=buyType;
        initView();
    }

    public ShopSpecPopup(Activity activity, ShopDetailBean goods, List<ShopRuleBean> rules, int buyType, String carId) {
        this.activity = activity;
        this.goods = goods;
        this.rules = rules;
        this.buyType = buyType;
        this.carId=carId;
        initView();
    }
    /**
     * Shared by every SpecAdapter row, so it holds only the position from the most recently bound
     * or clicked row.
     */
    private int tagIndex=-1;

    /**
     * Reads goods, rules and buyType, so the constructors set those first. It ends by showing the
     * popup, so creating a ShopSpecPopup displays it.
     */
    public void initView() {
        View selectView = LayoutInflater.from(activity).inflate(R.layout.pop_shop_select_layout, null);
        notStockText=selectView.findViewById(R.id.not_stock);
        closeIcon=selectView.findViewById(R.id.iv_close);
        orderPic=selectView.findViewById(R.id.order_pic);
        nowPrice=selectView.findViewById(R.id.now_price);
        stockNum=selectView.findViewById(R.id.stock_num);
        selectedText=selectView.findViewById(R.id.selected_tv);
        recyclerView=selectView.findViewById(R.id.recyclerview);
        reduceIcon=selectView.findViewById(R.id.reduce);
        numberText=selectView.findViewById(R.id.number);
        addIcon=selectView.findViewById(R.id.add);
        confirmText=selectView.findViewById(R.id.confirm_tv);
        // addCartView is bound to immediate_buy and immediateBuyView to addcart_tv. onClick goes
        // by id, so addcart_tv adds to the cart and immediate_buy buys now, whatever the field
        // names say.
        addCartView=selectView.findViewById(R.id.immediate_buy);
        immediateBuyView=selectView.findViewById(R.id.addcart_tv);
        carImmediateLayout=selectView.findViewById(R.id.car_immediate_linear);
        clickLayout=selectView.findViewById(R.id.dianji_linear);
        closeLayout=selectView.findViewById(R.id.fl_close);
        if (buyType==1){
            carImmediateLayout.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.GONE);
        }else{
            carImmediateLayout.setVisibility(View.GONE);
            confirmText.setVisibility(View.VISIBLE);
        }
        closeIcon.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        reduceIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
       immediateBuyView.setOnClickListener(this);
       addCartView.setOnClickListener(this);
       clickLayout.setOnClickListener(this);
       orderPic.setOnClickListener(this);
       notStockText.setOnClickListener(this);

        if (!TextUtils.isEmpty(goods.getMain_image())){
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(
                    activity, orderPic, goods.getMain_image());
        }
        // Price and stock start from the goods item as a whole. updateSpecSelection() replaces
        // them with the matched attribute's values.
        nowPrice.setText("¥"+goods.getPrice());
        stockNum.setText("库存："+goods.getStock());

        if (!TextUtils.isEmpty(goods.getGuigename())){
            selectedText.setText("已选（"+goods.getGuigename()+"）");
        }

        // Stock overrides the buyType layout above. With stock of 0 or less, both action areas are
        // hidden and only the not-in-stock view shows; tapping it just closes the popup.
        if (goods.getStock()>0){
            notStockText.setVisibility(View.GONE);
            if (buyType==1){
                carImmediateLayout.setVisibility(View.VISIBLE);
                confirmText.setVisibility(View.GONE);
            }else{
                carImmediateLayout.setVisibility(View.GONE);
                confirmText.setVisibility(View.VISIBLE);
            }
        }else{
            carImmediateLayout.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
            notStockText.setVisibility(View.VISIBLE);
        }

        adapter=new SpecAdapter(rules);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        int heightPixels = AppHelper.getScreenMetric(activity, 2);
        int height=heightPixels*2/3;


        // The popup fills the screen, and taps on dianji_linear or fl_close dismiss it.
        popupWindow = new PopupWindow(selectView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点

        popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);

        // 设置弹窗外可点击
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(selectView, Gravity.BOTTOM, 0, 0);

        for (int i = 0; i < rules.size(); i++) {
            List<ShopRuleBean.ValueBean> list=rules.get(i).getValue();
            // Rules with a null or empty value list are skipped, so the inner scan never reads
            // them.
            if (list==null||list.size()==0){
                continue;
            }
            for (int j = 0; j < list.size(); j++) {
              if (list.get(j).isIsselct()){
                  selectedIndex=j;
                  break;
              }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.order_pic){
            Intent mIntent = new Intent(activity, PhotoActivity.class);
            String[] images=new String[1];
            images[0]=goods.getMain_image();
            mIntent.putExtra("images", images);
            mIntent.putExtra("position", 0);
            activity.startActivity(mIntent);
        }else if (view.getId()==R.id.not_stock){
            popupWindow.dismiss();
        }else if (view.getId()==R.id.fl_close||view.getId()==R.id.iv_close){
            popupWindow.dismiss();
        }else if (view.getId()==R.id.add){
            // Reads the count back from the text, so the visible number is what counts. For
            // example "3" becomes 4 and the goods bean's guigenum becomes 4. The text must parse
            // as an integer.
            quantity=Integer.parseInt(numberText.getText().toString().trim());
            quantity=quantity+1;
            numberText.setText(quantity+"");
            goods.setGuigenum(quantity);

        }else if (view.getId()==R.id.reduce){
            quantity=Integer.parseInt(numberText.getText().toString().trim());
            // Floors at zero: "1" becomes 0 and "0" stays 0, so a total of 0 can be sent.
            if (quantity>0){
                quantity=quantity-1;
            }
            numberText.setText(quantity+"");
            goods.setGuigenum(quantity);
        }else if (view.getId()==R.id.confirm_tv){
            // buyType 2 needs a complete spec. The popup closes first, then the item is added to
            // the cart. If the user is not logged in, loginThen() is started with the same number
            // that is passed to setLoginCallback elsewhere in this class.
            if (buyType==2){
                if (!TextUtils.isEmpty(goods.getGuigeMd5Code())){
                    popupWindow.dismiss();
                    if (PassportManager.getInstance().isLogin()){
                        addToCart();
                    }else{
                        loginThen(view.getContext(), true, 5242880);
                    }
                }else{
                    ToastUtils.showText("请选择规格");
                }

            }else if (buyType==4){
                // buyType 4: with no spec picked and the quantity left at 1, the popup just closes
                // and sends no request.
                if (TextUtils.isEmpty(goods.getGuigeMd5Code())&&quantity==1){
                    popupWindow.dismiss();
                    return;
                }
                // A changed quantity alone keeps the preselected values, whose spec code is worked
                // out here (updateSpecSelection needs at least one rule).
                if (TextUtils.isEmpty(goods.getGuigeMd5Code())&&rules.size()>0){
                    updateSpecSelection();
                }
                // If the spec code is still empty at this point, nothing happens and the popup
                // stays open.
                if (!TextUtils.isEmpty(goods.getGuigeMd5Code())){
                    popupWindow.dismiss();
                    updateCart();
                }

            }else{
                // Other buyType values buy now, but only when the goods bean reports an address.
                // Otherwise the flow goes to showAddAddressDialog(). When the user is not logged
                // in, this branch calls setLoginCallback rather than loginThen().
                if (!TextUtils.isEmpty(goods.getGuigeMd5Code())){
                    popupWindow.dismiss();
                    if (PassportManager.getInstance().isLogin()){
                        if(goods.getIs_have_address()==1){
                            buyNow();
                        }else{
                            showAddAddressDialog();
                        }

                    }else{
                        PassportManager.getInstance().setLoginCallback(true, 5242880);
                    }

                }else{
                    ToastUtils.showText("请选择规格");
                }

            }

        }else if (view.getId()==R.id.addcart_tv){
            if (!TextUtils.isEmpty(goods.getGuigeMd5Code())){
                popupWindow.dismiss();
                if (PassportManager.getInstance().isLogin()){
                    addToCart();
                }else{
                    PassportManager.getInstance().setLoginCallback(true, 5242880);
                }
            }else{
                ToastUtils.showText("请选择规格");
            }

        }else if (view.getId()==R.id.immediate_buy){
            if (!TextUtils.isEmpty(goods.getGuigeMd5Code())){
                popupWindow.dismiss();
                if (PassportManager.getInstance().isLogin()){
                    if(goods.getIs_have_address()==1){
                        buyNow();
                    }else{
                        showAddAddressDialog();
                    }

                }else{
                    PassportManager.getInstance().setLoginCallback(true, 5242880);
                }

            }else{
                ToastUtils.showText("请选择规格");
            }

        }else if (view.getId()==R.id.dianji_linear){
            popupWindow.dismiss();
        }
    }
    /**
     * Both answers close the popup. Confirming also opens AddressAddActivity so an address can be
     * added before buying.
     */
    private void showAddAddressDialog(){
        new AskDialog(activity, "请添加一个收货地址？",
                new AskDialog.OnSurePickListener() {
                    @Override
                    public void onCancel() {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onSure() {
                        popupWindow.dismiss();
                        activity.startActivity(new Intent(activity, AddressAddActivity.class));
                    }
                });
    }

    /**
     * Passes the order to ShopPayActivity as strings. The goods id goes under both goods_id and
     * goods_ids, the spec code under goods_sku and the visible quantity text under goods_total.
     */
    private void buyNow() {
        Intent intent = new Intent(activity, ShopPayActivity.class);
        intent.putExtra("goods_id", ""+goods.getId());
        intent.putExtra("goods_ids", ""+goods.getId());
        intent.putExtra("goods_sku", ""+goods.getGuigeMd5Code());
        intent.putExtra("goods_total", ""+numberText.getText().toString().trim());
        activity.startActivity(intent);
    }

    /**
     * Builds one row per rule, showing its name plus a tag layout of the rule's values.
     */
    class SpecAdapter extends BaseQuickAdapter<ShopRuleBean, BaseViewHolder> {

        public SpecAdapter(@Nullable List<ShopRuleBean> data) {
            super(R.layout.item_ship_specification, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopRuleBean item) {
            helper.setText(R.id.specifi_name, item.getName());
            FlowTagLayout tagLayout=helper.getView(R.id.discover_flow_layout);
            // A new FlowTagAdapter is created on every bind. Tag selection therefore lives in the
            // value beans' isselct flags, not in the adapter.
            FlowTagAdapter flowTagAdapter=new FlowTagAdapter(activity);
            tagLayout.setAdapter(flowTagAdapter);
            flowTagAdapter.addItems(item.getValue());
             tagIndex=flowTagAdapter.getSelectedPosition();
            tagLayout.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(FlowTagLayout parent, View view, int position) {
                   // Clearing the whole rule first means clicks leave at most one selected value
                   // per rule. The count check in updateSpecSelection() relies on this.
                   for (int i = 0; i < item.getValue().size(); i++) {
                       item.getValue().get(i).setIsselct(false);
                   }
                    item.getValue().get(position).setIsselct(true);
                    tagIndex=position;
                    flowTagAdapter.notifyDataSetChanged();
                    updateSpecSelection();

                }
            });
        }
    }

    /**
     * Needs at least one rule, because it reads rules.get(0) without a check. It changes nothing
     * beyond the picture unless each rule has a selected value.
     */
    private void updateSpecSelection() {
        StringBuilder stringBuilder=new StringBuilder();
      // The first rule's selected value supplies the picture. Its image also replaces the goods
      // main image that the photo viewer opens.
      for (int i = 0; i < rules.get(0).getValue().size(); i++) {
            if (rules.get(0).getValue().get(i).isIsselct()){
                GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity,orderPic,rules.get(0).getValue().get(i).getImg());
                goods.setMain_image(rules.get(0).getValue().get(i).getImg());
            }
        }
       // Counts selected values across all rules. With rules Color and Size, picking only a colour
       // gives a count of 1, which is below 2, so price, stock and spec code stay as they were.
       int count=0;
        for (int i = 0; i < rules.size(); i++) {
            for (int j = 0; j < rules.get(i).getValue().size(); j++) {
                if (rules.get(i).getValue().get(j).isIsselct()){
                    count++;
                }
            }
        }
        // Only when every rule has a selected value is the spec complete
        if (count==rules.size()){
            // Builds one name/value object per selected value in rule order, e.g.
            // [{"name":"Color","value":"Red"},{"name":"Size","value":"L"}]. The value names are
            // also joined with no separator for the label, giving "RedL".
            JSONArray jsonArray=new JSONArray();
            for (int i = 0; i < rules.size(); i++) {
                for (int j = 0; j < rules.get(i).getValue().size(); j++) {
                    if (rules.get(i).getValue().get(j).isIsselct()){
                        stringBuilder.append(rules.get(i).getValue().get(j).getName());
                        try {
                            JSONObject object=new JSONObject();
                            object.put("name",rules.get(i).getName());
                            object.put("value",rules.get(i).getValue().get(j).getName());
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The spec code is the MD5 of the array's JSON text followed by the goods id. It must
            // equal an attribute's goods_spec_value_str for price and stock to change.
            String md5= Md5Utils.md5(jsonArray.toString()+goods.getId());

            // When no attribute matches, the earlier price and stock remain, yet the spec code is
            // still stored below.
            for (int i = 0; i < goods.getAttribute().size(); i++) {
                if (md5.equals(goods.getAttribute().get(i).getGoods_spec_value_str())){
                    nowPrice.setText("¥"+goods.getAttribute().get(i).getGoods_price());
                    stockNum.setText("库存："+goods.getAttribute().get(i).getGoods_stock());
                    goods.setStock(goods.getAttribute().get(i).getGoods_stock());
                    goods.setPrice(goods.getAttribute().get(i).getGoods_price());
                    goods.setStock(goods.getAttribute().get(i).getGoods_stock());

                }
            }

            if (goods.getStock()>0){
                notStockText.setVisibility(View.GONE);
                if (buyType==1){
                    carImmediateLayout.setVisibility(View.VISIBLE);
                    confirmText.setVisibility(View.GONE);
                }else{
                    carImmediateLayout.setVisibility(View.GONE);
                    confirmText.setVisibility(View.VISIBLE);
                }
            }else{
                carImmediateLayout.setVisibility(View.GONE);
                confirmText.setVisibility(View.GONE);
                notStockText.setVisibility(View.VISIBLE);
            }
            selectedText.setText("已选（"+stringBuilder.toString()+")");
            goods.setGuigename(stringBuilder.toString());
            goods.setGuigeMd5Code(md5);
            // buyType 4 edits an existing cart line, so the IdHolder(1) selection event is posted
            // only for the other types.
            if (buyType!=4){
                EventBus.getDefault().post(new IdHolder(1));
            }
        }
    }

    /**
     * Rechecks the spec code because onClick reaches this method from two buttons. The total sent
     * is the visible quantity text.
     */
    private void addToCart() {
        String num = ""+numberText.getText().toString().trim();
        HashMap params = new HashMap<>();
        if (TextUtils.isEmpty(goods.getGuigeMd5Code())) {
            ToastUtils.showText("请选择规格");
        }
        else {
            params.put("user_id", PassportManager.getInstance().getUserUid());
            params.put("goods_id", ""+goods.getId());
            params.put("goods_norms_id", ""+goods.getGuigeMd5Code());
            params.put("total", ""+num);
            // The outcome arrives in onResult. An error shows its description; success shows a
            // toast and posts IndexHolder(1).
            new ShopActionRequest(activity,params, new FetchResultListener<String>() {
                @Override
                public void onResult(String bean, ErrorMsg error) {
                    if (error!=null) {
                        ToastUtils.showText(error.getDesc());
                    }
                    else{
                        ToastUtils.showText("添加成功");
                        EventBus.getDefault().post(new IndexHolder(1));
                    }
                }
            });
        }
    }

    /**
     * Changes cart line carId to the current spec code and quantity. Success posts IdHolder(2) and
     * failure shows the error text. Callers check the spec code before calling.
     */
    private void updateCart() {
        Map params = new HashMap<>();
        params.put("user_id", PassportManager.getInstance().getUserUid());
        params.put("goods_id", ""+goods.getId());
        params.put("goods_norms_id", ""+goods.getGuigeMd5Code());
        params.put("car_id", carId);
        params.put("total", ""+numberText.getText().toString().trim());
        new ShopOrderRequest(activity, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if (errorMsg!=null) {
                    ToastUtils.showText(errorMsg.getDesc());
                }
                else{
                    ToastUtils.showText("修改成功");
                    EventBus.getDefault().post(new IdHolder(2));
                }
            }
        });
    }
    /**
     * Starts the login flow. After a successful login it records a statistics event when the
     * product line is "1". If needEvent is set, it then dispatches an Event whose first argument
     * is fixed and whose second is eventType.
     */
    public void loginThen(Context context, final boolean needEvent, final int eventType) {
        LoginManager.getInstance().startLogin(context, new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (needEvent) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, eventType));
                }
            }
        });
    }
}
