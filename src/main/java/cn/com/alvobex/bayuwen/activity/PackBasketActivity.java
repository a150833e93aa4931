/*
 * Shows the current user's backpack items in two three-column grids, head frames when channel_id
 * is "2" and props for any other value, with only one grid visible at a time. onCreate picks the
 * starting tab from the "beilou" extra and builds both grids in initData. loadMyProps then fetches
 * the list for the current channel_id and fills the matching grid. Tapping a tab changes
 * channel_id and reloads. A child tap on an item either opens a detail dialog, whose use button
 * may call useProp and reload again, or opens EquipZgwElegentActivity and closes this screen.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.NonNull;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.integral.EquipZgwElegentActivity;
import cn.com.alvobex.bayuwen.adapter.PackBasketHeadFrameAdapter;
import cn.com.alvobex.bayuwen.adapter.PackBasketPropertyAdapter;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralMypropApi;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralUserPropApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralmyPropModel;
import cn.com.alvobex.bayuwen.model.integral.IntegralusePropModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 背篓页面
 */

public class PackBasketActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_headframe)
    TextView tvHeadframe;
    @BindView(R.id.headframe_line)
    ImageView headframeLine;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.property_line)
    ImageView propertyLine;
    @BindView(R.id.headRecyclerview)
    RecyclerView headRecyclerview;
    @BindView(R.id.propRecyclerview)
    RecyclerView propRecyclerview;
    private PackBasketPropertyAdapter packBasketPropertyAdapter;
    private PackBasketHeadFrameAdapter headFrameAdapter;
    /**
     * Selects both the tab and the request: "2" means the head frame grid, and any other value
     * means the prop grid. It stays "2" unless the launching intent carries a non-null "beilou"
     * extra.
     */
    private String channel_id="2";

    /**
     * Holds the last accepted response, which is only assigned when the code is 0 and the list is
     * non-empty.
     */
    private IntegralmyPropModel integralmyPropModel;
    /**
     * A single bean with an empty name, created in onCreate. This same instance is appended to the
     * end of every accepted list before it reaches an adapter.
     */
    private IntegralmyPropModel.UserProductListBean userProductListBean;
    /**
     * The list last built from a response. It is reset to a new empty list on every non-null
     * response, even one that leaves the grids unchanged.
     */
    private List<IntegralmyPropModel.UserProductListBean> userProductListBeans=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_basket);
        ButterKnife.bind(this);
        // Any non-null value replaces the default. For example, "1" opens on the prop tab and
        // requests channel "1".
        if (getIntent().getStringExtra("beilou")!=null){
            channel_id=getIntent().getStringExtra("beilou");
        }
        // Must run after bind and before loadMyProps and initItemListeners, which use the views and
        // both adapters created here.
        initData();
        // Built before the first loadMyProps so the callback always has a bean to append; its only
        // set field is the empty name.
        userProductListBean=new IntegralmyPropModel.UserProductListBean();
        userProductListBean.setName("");
        loadMyProps();
        initItemListeners();

    }

    /**
     * Child-click handling for both grids. Positions index the list the tapped grid shows.
     */
    private void initItemListeners() {
        // Head frame grid: use_linear opens the detail dialog as type 1. useframe_add starts
        // EquipZgwElegentActivity with type "1" and channel "2" and then finishes this activity.
        headFrameAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent;
                switch (view.getId()){
                    case R.id.use_linear:
                        ImmediateUseDialog(PackBasketActivity.this,position,1);
                        break;
                    case R.id.useframe_add:
                         intent = new Intent(PackBasketActivity.this, EquipZgwElegentActivity.class);
                         intent.putExtra("type","1");
                         intent.putExtra("channel","2");
                         startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        // Prop grid: the same two actions, but the dialog is type 2 and the equip screen receives
        // channel "1".
        packBasketPropertyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent;
                switch (view.getId()){
                    case R.id.use_linear:
                        ImmediateUseDialog(PackBasketActivity.this,position,2);
                        break;
                    case R.id.useframe_add:
                        intent = new Intent(PackBasketActivity.this, EquipZgwElegentActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("channel","1");
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Requests the current user's items for channel_id and shows a loading dialog until the
     * callback runs. Only a response with code 0 and a non-empty list changes what is shown. For
     * example, two returned head frames plus the appended bean become a three-item list in
     * headFrameAdapter. A non-zero code or an empty list leaves both grids as they were, and a
     * null response shows msg's description as a toast.
     */
    private void loadMyProps() {
        showLoadingDialog(true);
        new IntegralMypropApi(this, UserDataHelper.getUid(this),
                channel_id, new ResponseCallBack<IntegralmyPropModel>() {
            @Override
            public void result(IntegralmyPropModel api, ErrorMsg msg) {
                // Hidden before any branch, so the loading dialog closes on success and failure
                // alike.
                showLoadingDialog(false);
                if (api!=null){
                    userProductListBeans=new ArrayList<>();
                    if (api.getCode()==0 && api.getUser_product_list()!=null
                            && !api.getUser_product_list().isEmpty()){
                        integralmyPropModel=api;
                        userProductListBeans=integralmyPropModel.getUser_product_list();
                        // This appends to the list taken from the response itself, so the model
                        // and the adapter share one list.
                        userProductListBeans.add(userProductListBean);
                        // channel_id is read when the response arrives, not when the request was
                        // made. If the tab changed in between, the list goes to the grid of the
                        // newer tab.
                        if(channel_id.equals("2")){
                            if (userProductListBeans.size()>1) {
                                // Only the head frame channel posts this event, and it is posted
                                // just before that grid is updated.
                                EventBus.getDefault().post(new Event.LoginEvent(5));

                                headFrameAdapter.setNewData(userProductListBeans);
                            }
                        }else {
                            if (userProductListBeans.size()>1) {
                                packBasketPropertyAdapter.setNewData(userProductListBeans);
                            }
                        }
                    }
                }else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });

    }

    @Override
    protected void initData() {
        if (channel_id.equals("2")) {
            headRecyclerview.setVisibility(View.VISIBLE);
            propRecyclerview.setVisibility(View.GONE);
            tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_select));
            headframeLine.setVisibility(View.VISIBLE);
            tvProperty.setTextColor(getResources().getColor(R.color.packbasket_noselect));
            propertyLine.setVisibility(View.INVISIBLE);
        }else {
            headRecyclerview.setVisibility(View.GONE);
            propRecyclerview.setVisibility(View.VISIBLE);
            tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_noselect));
            headframeLine.setVisibility(View.INVISIBLE);
            tvProperty.setTextColor(getResources().getColor(R.color.packbasket_select));
            propertyLine.setVisibility(View.VISIBLE);
        }
        headRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        headRecyclerview.addItemDecoration(new GridItemDecoration(this));
        headFrameAdapter = new PackBasketHeadFrameAdapter(null);
        headRecyclerview.setAdapter(headFrameAdapter);

        propRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        propRecyclerview.addItemDecoration(new GridItemDecoration(this));
        packBasketPropertyAdapter = new PackBasketPropertyAdapter(null);
        propRecyclerview.setAdapter(packBasketPropertyAdapter);
    }

    /**
     * Handles the back arrow and both tab labels. A tab tap repeats the styling from initData,
     * switches the visible grid and reloads, even when that tab is already selected. The hidden
     * grid keeps its old items.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_headframe, R.id.tv_property})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_headframe:
                UmengLogUtil.PackBasketHeadFrameClick(this);
                headRecyclerview.setVisibility(View.VISIBLE);
                propRecyclerview.setVisibility(View.GONE);
                tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_select));
                headframeLine.setVisibility(View.VISIBLE);
                tvProperty.setTextColor(getResources().getColor(R.color.packbasket_noselect));
                propertyLine.setVisibility(View.INVISIBLE);
                // channel_id must change before loadMyProps, which reads it to choose the request
                // and the grid to fill.
                channel_id="2";
                loadMyProps();

                break;
            case R.id.tv_property:
                UmengLogUtil.PackBasketPropertyClick(this);
                tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_noselect));
                headframeLine.setVisibility(View.INVISIBLE);
                tvProperty.setTextColor(getResources().getColor(R.color.packbasket_select));
                propertyLine.setVisibility(View.VISIBLE);
                headRecyclerview.setVisibility(View.GONE);
                propRecyclerview.setVisibility(View.VISIBLE);
                channel_id="1";
                loadMyProps();
                break;
        }
    }

    /**
     * Holds the dialog most recently built by ImmediateUseDialog. useProp's callback dismisses
     * whatever this field holds when the response arrives.
     */
    private Dialog ImmediateDialog;

    /**
     * 添加详情内容
     */
    public Dialog ImmediateUseDialog(Context context, int position, int type) {
        ImmediateDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.packbasket_headframe_layout_item, null);
        TextView title_name = view.findViewById(R.id.title_name);
        ImageView close = view.findViewById(R.id.headframe_close);
        ImageView iv_headframe = view.findViewById(R.id.iv_headframe);
        TextView use_data = view.findViewById(R.id.use_data);
        TextView gain_method = view.findViewById(R.id.gain_method);
        TextView tv_immediate_use = view.findViewById(R.id.tv_immediate_use);
        TextView gain_name=view.findViewById(R.id.gain_name);
        // The tapped grid's own item: after a reload that brought no items, the model may be
        // the other tab's.
        IntegralmyPropModel.UserProductListBean item = type==1 ? headFrameAdapter.getItem(position)
                : packBasketPropertyAdapter.getItem(position);
        title_name.setText(item.getName());
        ImageLoader.display(context, iv_headframe, item.getIcon());
        use_data.setText(item.getValid_time());
        if (type==1){
            gain_method.setText(item.getOrder_from());
            gain_name.setText("获取方式:  ");
        }
        else {
            gain_name.setText("道具作用:  ");
            gain_method.setText(item.getRules());
        }
        // Captured now, so the use button sends the id of the item that was tapped even if the
        // adapter's data changes while the dialog is open.
        String product_id = item.getProduct_id();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImmediateDialog.dismiss();
            }
        });
        tv_immediate_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A head frame is sent to the server. A prop instead opens
                // RewardQuestionsActivity, and no request is made.
                if (type==1){
                    useProp(product_id);
                }else {
                    ImmediateDialog.dismiss();
                    startActivity(new Intent(context,RewardQuestionsActivity.class));
                }


            }
        });


        ImmediateDialog.setContentView(view);
        ImmediateDialog.setCancelable(false);//设置不能用返回键取消
        ImmediateDialog.show();
        return ImmediateDialog;
    }

    /**
     * Posts product_id and the current user's id through IntegralUserPropApi. The callback always
     * closes the loading dialog and ImmediateDialog. It then reloads on code 0, toasts the
     * response message for any other code, or toasts msg's description when there is no response.
     */
    private void useProp(String product_id) {
        showLoadingDialog(true);
        HashMap<String,String>hashMap=new HashMap<>();
        hashMap.put("product_id",product_id);
        hashMap.put("user_id", UserDataHelper.getUid(this));
        new IntegralUserPropApi(this, hashMap, new ResponseCallBack<IntegralusePropModel>() {
            @Override
            public void result(IntegralusePropModel api, ErrorMsg msg) {
                showLoadingDialog(false);
                ImmediateDialog.dismiss();
                if (api!=null){
                    if (api.getCode()==0){
                        // The reload uses whatever channel_id holds at this moment, so it
                        // refreshes the tab currently selected.
                        loadMyProps();
                    }else {
                        ToastUtil.showShortToast(api.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });

    }

    /**
     * Both tabs return the same name; the selected tab is not part of it.
     */
    @Override
    public String getUMPageName() {
        return "背篓";
    }
}
