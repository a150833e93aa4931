/*
 * Runs an in-app equipment store with two grid tabs: head frames (channel "2") and props (any
 * other channel, set to "1" by its tab). It also drives the purchase flow from a tapped item to
 * the follow-up dialogs. onCreateView picks the starting tab from the host activity's "channel"
 * extra, builds both grids, fetches the current tab's list and wires the item taps. A tap opens a
 * detail dialog whose button calls buylinsenser; its reply closes that dialog and opens either a
 * dialog for the new item or a prompt that leaves for another activity. The fields channel_id,
 * integralPropListModel, nummber and flag are shared by all these callbacks, so each one reads the
 * tab and list current when it runs.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PackBasketActivity;
import cn.com.alvobex.bayuwen.activity.RewardQuestionsActivity;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import cn.com.alvobex.bayuwen.adapter.MallEqipHeadFrameAdapter;
import cn.com.alvobex.bayuwen.adapter.MallEqipPropAdapter;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralProplistApi;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralUserPropApi;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralbuyPropApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralPropListModel;
import cn.com.alvobex.bayuwen.model.integral.IntegralbuypropModel;
import cn.com.alvobex.bayuwen.model.integral.IntegralusePropModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.LeanTextView;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EquipmentFragment extends Fragment implements View.OnClickListener {

    /**
     * These view fields are bound by ButterKnife in onCreateView and set back to null by unbind in
     * onDestroyView; the list fetch reply checks emptyLayout for that null.
     */
    @BindView(R.id.tv_headframe)
    TextView tvHeadframe;
    @BindView(R.id.headframe_line)
    ImageView headframeLine;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.property_line)
    ImageView propertyLine;
    @BindView(R.id.beilou_frame)
    FrameLayout beilouframe;

    /**
     * One empty-state panel serves both grids; only a successful fetch that returns no items for
     * the current tab makes it visible.
     */
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.em_im)
    AppCompatImageView emIm;
    @BindView(R.id.empty_content)
    AppCompatTextView emptyContent;
    @BindView(R.id.headRecyclerview)
    RecyclerView headRecyclerview;
    @BindView(R.id.propRecyclerview)
    RecyclerView propRecyclerview;

    /**
     * Holds the current tab and decides which list a fetch result fills and which detail dialog a
     * purchase reply dismisses. It is read when each reply arrives, not when the request was sent;
     * a fetch reply for a tab no longer shown is dropped.
     */
    private String channel_id = "2";
    Unbinder unbinder;

    /**
     * Each field holds the last dialog its method built, so a later network reply can dismiss it;
     * each call to a builder replaces the reference.
     */
    private Dialog propDetailDialog;
    private Dialog newPropUseDialog;
    private Dialog newHeadFrameUseDialog;
    private Dialog HeadFrameDialog;
    private Dialog noEnoughDialog;
    private Dialog goRechargeDialog;

    /**
     * Working list that every dialog method indexes by position; each successful fetch overwrites
     * it, and each grid tap overwrites it again with that grid's saved list.
     */
    private IntegralPropListModel integralPropListModel;
    /**
     * Last non-empty result for each tab. An empty result updates neither the grid's adapter nor
     * these fields, so each saved list stays in step with what its grid displays.
     */
    private IntegralPropListModel headListModel;
    private IntegralPropListModel propListModel;
    /**
     * Quantity chosen in the prop detail dialog; it is reset to 1 each time that dialog opens and
     * is read by its buy button. Head frames always buy with "1" instead.
     */
    private int nummber = 1;
    private MallEqipHeadFrameAdapter mallEqipHeadFrameAdapter;
    private MallEqipPropAdapter mallEqipPropAdapter;
    /**
     * Blocks a second purchase request while one is pending: the buy buttons clear it before
     * calling buylinsenser, and each purchase or use reply sets it back to true, whether it
     * succeeded or failed.
     */
    private boolean flag = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The starting tab comes from the host activity's intent. Without a "channel" extra,
        // channel_id keeps its default "2" and the head frame tab opens.
        Intent intent = getActivity().getIntent();
        if (intent.getStringExtra("channel") != null) {
            channel_id = intent.getStringExtra("channel");
        }

        // The empty-state panel gets its text and image once here and starts hidden until a fetch
        // reports an empty list.
        emptyContent.setText("暂无装备哦");
        emIm.setImageResource(R.drawable.empty_mall);
        emptyLayout.setVisibility(View.GONE);

        // Applies the same highlight and visibility as the tab taps in onClick, without the fetch;
        // the fetch runs after the adapters are created below.
        if (channel_id.equals("2")) {
            headRecyclerview.setVisibility(View.VISIBLE);
            propRecyclerview.setVisibility(View.GONE);
            tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_select));
            headframeLine.setVisibility(View.VISIBLE);
            tvProperty.setTextColor(getResources().getColor(R.color.packbasket_noselect));
            propertyLine.setVisibility(View.INVISIBLE);
        } else {
            tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_noselect));
            headframeLine.setVisibility(View.INVISIBLE);
            tvProperty.setTextColor(getResources().getColor(R.color.packbasket_select));
            propertyLine.setVisibility(View.VISIBLE);
            headRecyclerview.setVisibility(View.GONE);
            propRecyclerview.setVisibility(View.VISIBLE);
        }
        // Order matters: initData creates the adapters that both the fetch reply and
        // initItemListeners use, so it must run first.
        initData();
        loadPropList();
        initItemListeners();

        return view;
    }

    /**
     * Head frame taps open the detail dialog only for items whose is_buy is 0 and show a toast
     * otherwise. Prop taps open their dialog regardless of is_buy.
     */
    private void initItemListeners() {
        mallEqipHeadFrameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switches the working list to the head frame list before indexing by position,
                // because the last fetch may have been for the prop tab and replaced
                // integralPropListModel.
                integralPropListModel = headListModel;
                if (integralPropListModel.getProduct_list().get(position).getIs_buy() == 0) {
                    HeadDetailDialog(getActivity(), position);
                } else {
                    ToastUtil.showShortToast("已拥有");
                }

            }
        });

        mallEqipPropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                integralPropListModel = propListModel;
                PropDetailDialog(getActivity(), position);
            }
        });
    }

    /**
     * Both grids use three columns and start with a null list; items arrive only through
     * setNewData in the fetch reply.
     */
    private void initData() {
        headRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        headRecyclerview.addItemDecoration(new GridItemDecoration(getActivity()));
        mallEqipHeadFrameAdapter = new MallEqipHeadFrameAdapter(null);
        headRecyclerview.setAdapter(mallEqipHeadFrameAdapter);

        propRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        propRecyclerview.addItemDecoration(new GridItemDecoration(getActivity()));
        mallEqipPropAdapter = new MallEqipPropAdapter(null);
        propRecyclerview.setAdapter(mallEqipPropAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields; the fetch reply relies on that to skip touching
        // views after the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Each tab tap updates highlight and visibility, sets channel_id and refetches; the list is
     * requested again on every switch even though the previous result is kept in headListModel or
     * propListModel.
     */
    @OnClick({R.id.tv_headframe, R.id.tv_property, R.id.beilou_frame})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_headframe:
                headRecyclerview.setVisibility(View.VISIBLE);
                propRecyclerview.setVisibility(View.GONE);
                tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_select));
                headframeLine.setVisibility(View.VISIBLE);
                tvProperty.setTextColor(getResources().getColor(R.color.packbasket_noselect));
                propertyLine.setVisibility(View.INVISIBLE);
                // channel_id must be set before loadPropList, which both sends it and snapshots it
                // to match against the reply.
                channel_id = "2";
                loadPropList();
                break;
            case R.id.tv_property:
                tvHeadframe.setTextColor(getResources().getColor(R.color.packbasket_noselect));
                headframeLine.setVisibility(View.INVISIBLE);
                tvProperty.setTextColor(getResources().getColor(R.color.packbasket_select));
                propertyLine.setVisibility(View.VISIBLE);
                headRecyclerview.setVisibility(View.GONE);
                propRecyclerview.setVisibility(View.VISIBLE);
                channel_id = "1";
                loadPropList();
                break;
            // Passes the current tab to PackBasketActivity under "beilou" and finishes the host
            // activity, so back navigation from the basket does not return to this screen.
            case R.id.beilou_frame:
                Intent intent = new Intent(getActivity(), PackBasketActivity.class);
                intent.putExtra("beilou", channel_id);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * 获取装备中心接口
     */
    private void loadPropList() {
        // Snapshot used by the reply. For example, a request goes out for "2", the user then taps
        // the prop tab so channel_id becomes "1", and the late "2" reply fails the equals check
        // and is ignored.
        final String requestChannel = channel_id;
        // Result lists for both tabs go into the one integralPropListModel field. Dialog positions
        // index the list last shown in the tapped grid.
        new IntegralProplistApi(getActivity(), UserDataHelper.getUid(getActivity()), channel_id, 0, new ResponseCallBack<IntegralPropListModel>() {
            @Override
            public void result(IntegralPropListModel result, ErrorMsg errorMsg) {
                // A null emptyLayout means onDestroyView has already unbound the views, so the
                // reply must not touch any view.
                if (emptyLayout == null || !requestChannel.equals(channel_id)) {
                    return;
                }
                if (result != null) {
                    integralPropListModel = result;
                    // A non-zero code falls through silently: grids, saved lists and the empty
                    // panel all stay as they were, and no toast is shown.
                    if (integralPropListModel.getCode() == 0) {
                        if (channel_id.equals("2")) {
                            // Only a non-empty list replaces the adapter data and the saved tab
                            // list. A null or empty list just shows the empty panel and leaves the
                            // previous data in place.
                            if (integralPropListModel.getProduct_list() != null && integralPropListModel.getProduct_list().size() > 0) {
                                mallEqipHeadFrameAdapter.setNewData(integralPropListModel.getProduct_list());
                                headListModel = integralPropListModel;
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (integralPropListModel.getProduct_list() != null && integralPropListModel.getProduct_list().size() > 0) {
                                mallEqipPropAdapter.setNewData(integralPropListModel.getProduct_list());
                                propListModel = integralPropListModel;
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // A null result is treated as a request failure, and the error description is
                    // shown as a toast.
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });


    }


    /**
     * 道具详情页面
     */
    public Dialog PropDetailDialog(Context context, final int position) {

        // A new dialog is built on each call and stored in propDetailDialog so that buylinsenser's
        // reply can dismiss it.
        propDetailDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.equip_prop_detail, null);
        TextView title_name = view.findViewById(R.id.title_name);
        ImageView headframe_close = view.findViewById(R.id.headframe_close);
        ImageView iv_headframe = view.findViewById(R.id.iv_headframe);


        TextView use_data = view.findViewById(R.id.use_data);
        TextView xianjia = view.findViewById(R.id.xianjia);
        TextView yuanjia = view.findViewById(R.id.yuanjia);
        // Draws the original price struck through beside the current pay price.
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView jianqu = view.findViewById(R.id.jianqu);
        TextView buy_price = view.findViewById(R.id.buy_price);
        TextView duihuan_num = view.findViewById(R.id.duihuan_num);
        TextView add = view.findViewById(R.id.add);

        LeanTextView tv_dazhe = view.findViewById(R.id.tv_dazhe);
        RelativeLayout dazhe_relay = view.findViewById(R.id.dazhe_relay);
        // The discount badge and original price appear only when is_activity is non-zero. yuanjia
        // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (integralPropListModel.getProduct_list().get(position).getIs_activity() == 0) {
            dazhe_relay.setVisibility(View.GONE);
            yuanjia.setVisibility(View.INVISIBLE);
        } else {
            dazhe_relay.setVisibility(View.VISIBLE);
            yuanjia.setVisibility(View.VISIBLE);
            tv_dazhe.setText(integralPropListModel.getProduct_list().get(position).getActivity_name());
        }

        RelativeLayout tv_immediate_use = view.findViewById(R.id.tv_immediate_use);
        title_name.setText(integralPropListModel.getProduct_list().get(position).getName());
        ImageLoader.display(context, iv_headframe, integralPropListModel.getProduct_list().get(position).getIcon());
        use_data.setText(integralPropListModel.getProduct_list().get(position).getRules() + "");
        xianjia.setText(integralPropListModel.getProduct_list().get(position).getPay_price() + "");
        yuanjia.setText(integralPropListModel.getProduct_list().get(position).getPrice() + "");
        buy_price.setText(integralPropListModel.getProduct_list().get(position).getPay_price() + "");
        // The count shown and nummber both restart at 1, so the count from an earlier dialog does
        // not carry over.
        duihuan_num.setText("1");
        nummber = 1;
        // The unit price is captured once, and the total is unit times count: with pay_price 30
        // and count 3, buy_price shows 90.
        final int singlePrice = integralPropListModel.getProduct_list().get(position).getPay_price();
        String product_id = integralPropListModel.getProduct_list().get(position).getProduct_id();

        jianqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed back from the text view, which holds the current quantity.
                // Minus stops at 0: from 1 it goes to 0 with a total of 0, and further taps stay
                // at 0.
                int num = Integer.parseInt(duihuan_num.getText().toString());
                if (num > 0) {
                    num -= 1;
                } else {
                    num = 0;
                }
                int totalPrice = singlePrice * num;
                buy_price.setText(totalPrice + "");
                duihuan_num.setText(num + "");
                nummber = num;
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound; each tap adds one and recomputes the total from
                // singlePrice.
                int num = Integer.parseInt(duihuan_num.getText().toString());
                num += 1;
                int totalPrice = singlePrice * num;
                buy_price.setText(totalPrice + "");
                duihuan_num.setText(num + "");
                nummber = num;
            }
        });

        headframe_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                propDetailDialog.dismiss();
            }
        });

        tv_immediate_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 0 is refused with a toast. Otherwise flag lets only the first tap
                // through until a purchase reply resets it, and the count is sent as a string.
                if (nummber > 0) {
                    if (flag) {
                        flag = false;
                        buylinsenser(product_id, nummber + "", position);
                    }
                } else {
                    ToastUtil.showShortToast("兑换数量不能为0");
                }
            }
        });
        propDetailDialog.setContentView(view);
        // Not cancelable, so the back key and outside taps do not close it; only the close icon or
        // a purchase reply dismisses it.
        propDetailDialog.setCancelable(false);
        propDetailDialog.show();
        return propDetailDialog;
    }


    /**
     * 购买成功，新道具使用弹窗
     */
    public Dialog newPropUseDialog(Context context, final int position) {
        // Reads the bought item's name and icon from integralPropListModel at the purchased
        // position. buylinsenser builds this dialog before starting its refetch, so the list is
        // still the one the item was bought from.
        newPropUseDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.equip_prop_newprop, null);
        TextView prop_name = view.findViewById(R.id.prop_name);
        ImageView headframe_close = view.findViewById(R.id.headframe_close);
        ImageView iv_headframe = view.findViewById(R.id.iv_headframe);

        RelativeLayout tv_immediate_use = view.findViewById(R.id.tv_immediate_use);
        prop_name.setText(integralPropListModel.getProduct_list().get(position).getName());
        ImageLoader.display(context, iv_headframe, integralPropListModel.getProduct_list().get(position).getIcon());
        String product_id = integralPropListModel.getProduct_list().get(position).getProduct_id();
        headframe_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPropUseDialog.dismiss();
            }
        });

        tv_immediate_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and opens RewardQuestionsActivity; unlike the no-enough
                // prompt, it leaves the host activity running.
                newPropUseDialog.dismiss();
                startActivity(new Intent(getActivity(), RewardQuestionsActivity.class));
            }
        });
        newPropUseDialog.setContentView(view);
        newPropUseDialog.setCancelable(false);
        newPropUseDialog.show();
        return newPropUseDialog;
    }

    /**
     * 头像框详情
     */
    public Dialog HeadDetailDialog(Context context, final int position) {
        // Built anew on each tap and kept in HeadFrameDialog so the purchase reply can dismiss it
        // when channel_id is "2".
        HeadFrameDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.equip_headframe_detail, null);
        TextView title_name = view.findViewById(R.id.title_name);
        ImageView headframe_close = view.findViewById(R.id.headframe_close);
        ImageView iv_headframe = view.findViewById(R.id.iv_headframe);

        TextView xianjia = view.findViewById(R.id.xianjia);
        TextView yuanjia = view.findViewById(R.id.yuanjia);
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        TextView buy_price = view.findViewById(R.id.buy_price);
        TextView use_data = view.findViewById(R.id.use_data);

        LeanTextView tv_dazhe = view.findViewById(R.id.tv_dazhe);
        RelativeLayout dazhe_relay = view.findViewById(R.id.dazhe_relay);
        // This badge text from activity_measure is replaced by activity_name below when
        // is_activity is non-zero; when it is 0 the badge is hidden.
        tv_dazhe.setText(integralPropListModel.getProduct_list().get(position).getActivity_measure() + "折");
        RelativeLayout tv_immediate_use = view.findViewById(R.id.tv_immediate_use);
        title_name.setText(integralPropListModel.getProduct_list().get(position).getName());

        if (integralPropListModel.getProduct_list().get(position).getIs_activity() == 0) {
            dazhe_relay.setVisibility(View.GONE);
            yuanjia.setVisibility(View.INVISIBLE);
        } else {
            dazhe_relay.setVisibility(View.VISIBLE);
            yuanjia.setVisibility(View.VISIBLE);
            tv_dazhe.setText(integralPropListModel.getProduct_list().get(position).getActivity_name());
        }
        ImageLoader.display(context, iv_headframe, integralPropListModel.getProduct_list().get(position).getIcon());
        // Head frames show valid_time in use_data, where the prop dialog shows rules.
        use_data.setText(integralPropListModel.getProduct_list().get(position).getValid_time());
        xianjia.setText(integralPropListModel.getProduct_list().get(position).getPay_price() + "");
        yuanjia.setText(integralPropListModel.getProduct_list().get(position).getPrice() + "");
        buy_price.setText(integralPropListModel.getProduct_list().get(position).getPay_price() + "");
        final String product_id = integralPropListModel.getProduct_list().get(position).getProduct_id();
        headframe_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadFrameDialog.dismiss();
            }
        });

        tv_immediate_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Head frames are always bought one at a time, so the count is the fixed string
                // "1". flag blocks repeat taps until the reply arrives.
                if (flag) {
                    flag = false;
                    buylinsenser(product_id, "1", position);
                }
            }
        });
        HeadFrameDialog.setContentView(view);
        HeadFrameDialog.setCancelable(false);
        HeadFrameDialog.show();
        return HeadFrameDialog;
    }


    /**
     * 使用头像框接口返回
     */

    private void useProp(String product_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", product_id);
        hashMap.put("user_id", UserDataHelper.getUid(getActivity()));
        new IntegralUserPropApi(getActivity(), hashMap, new ResponseCallBack<IntegralusePropModel>() {
            @Override
            public void result(IntegralusePropModel result, ErrorMsg errorMsg) {
                // flag is set back to true on every reply, including failures and non-zero codes.
                flag = true;
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (channel_id.equals("2")) {
                            newHeadFrameUseDialog.dismiss();
                            ToastUtil.showShortToast("头像更换成功");
                            EventBus.getDefault().post(new Event.LoginEvent(5));
                        }
                    } else {
                        ToastUtil.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * 购买装备
     */
    private void buylinsenser(String product_id, String number, final int posrtion) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_id", product_id);
        hashMap.put("number", number);
        hashMap.put("user_id", UserDataHelper.getUid(getActivity()));
        new IntegralbuyPropApi(getActivity(), hashMap, new ResponseCallBack<IntegralbuypropModel>() {
            @Override
            public void result(IntegralbuypropModel result, ErrorMsg errorMsg) {
                flag = true;
                if (result != null) {
                    if (result.getCode() == 0) {
                        // The tab is read when the reply arrives to choose which detail dialog to
                        // dismiss and which follow-up dialog to open.
                        if (channel_id.equals("2")) {
                            HeadFrameDialog.dismiss();
                            // The follow-up dialog reads its item from integralPropListModel right
                            // away, before the refetch below can replace that list with a new
                            // result.
                            newHeadFrameUseDialog(getActivity(), posrtion);
                        } else {
                            propDetailDialog.dismiss();
                            newPropUseDialog(getActivity(), posrtion);
                        }
                        // Refetches the current tab so the grid shows the server's list after the
                        // purchase, then posts LoginEvent(5) to EventBus subscribers.
                        loadPropList();
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    } else if (result.getCode() == 10011) {
                        if (channel_id.equals("2")) {
                            HeadFrameDialog.dismiss();
                        } else {
                            propDetailDialog.dismiss();
                        }
                        GoMoneyHouseNoEnoughDialog(getActivity(), result.getCode(), result.getMsg());
                    } else if (result.getCode() == 10012) {
                        if (channel_id.equals("2")) {
                            HeadFrameDialog.dismiss();
                        } else {
                            propDetailDialog.dismiss();
                        }
                        GoMoneyHouseNoEnoughDialog(getActivity(), result.getCode(), result.getMsg());
                    } else {
                        // Any other code shows the server message and leaves the detail dialog
                        // open. Because flag is already back to true, the user can tap the buy
                        // button again.
                        ToastUtil.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }


    /**
     * 购买成功，新头像框使用弹窗
     */
    public Dialog newHeadFrameUseDialog(Context context, final int posrtion) {
        // product_id is captured when the dialog is built, so the use button sends the purchased
        // item even after the refetch has replaced integralPropListModel.
        newHeadFrameUseDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.equip_head_newheadframe, null);
        TextView head_name = view.findViewById(R.id.head_name);
        ImageView headframe_close = view.findViewById(R.id.headframe_close);
        ImageView iv_headframe = view.findViewById(R.id.iv_headframe);

        RelativeLayout tv_immediate_use = view.findViewById(R.id.tv_immediate_use);
        head_name.setText(integralPropListModel.getProduct_list().get(posrtion).getName());
        ImageLoader.display(context, iv_headframe, integralPropListModel.getProduct_list().get(posrtion).getIcon());
        final String product_id = integralPropListModel.getProduct_list().get(posrtion).getProduct_id();
        headframe_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newHeadFrameUseDialog.dismiss();
            }
        });

        tv_immediate_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The use button does not close the dialog itself; useProp's success reply
                // dismisses it, and only while channel_id is "2".
                useProp(product_id);
            }
        });
        newHeadFrameUseDialog.setContentView(view);
        newHeadFrameUseDialog.setCancelable(false);
        newHeadFrameUseDialog.show();
        return newHeadFrameUseDialog;
    }


    /**
     * 诸葛文和金币不足提示框
     */
    public Dialog GoMoneyHouseNoEnoughDialog(Context context, final int code, String msg) {
        noEnoughDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.money_no_enough_dialog, null);
        TextView tv_describle = view.findViewById(R.id.tv_describle);
        // The description shown is the server's message from the purchase reply, passed through
        // unchanged.
        tv_describle.setText(msg);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        LinearLayout change_linear = view.findViewById(R.id.change_linear);
        TextView change_monehouse = view.findViewById(R.id.change_monehouse);
        // Code 10011 gets one button label and leads to EquipZgwElegentActivity with type "2". Any
        // other code, which from buylinsenser can only be 10012, gets the other label and leads to
        // MoneyHouseActivity.
        if (code == 10011) {
            change_monehouse.setText("去购买诸葛文");
        } else {
            change_monehouse.setText("去钱庄兑换");

        }
        change_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches dismiss the prompt, start the next screen and finish the host
                // activity, so returning from that screen does not land back on this store.
                if (code == 10011) {
                    noEnoughDialog.dismiss();
                    Intent intent = new Intent(getActivity(), EquipZgwElegentActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                    getActivity().finish();

                } else {
                    noEnoughDialog.dismiss();
                    startActivity(new Intent(getActivity(), MoneyHouseActivity.class));
                    getActivity().finish();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses the prompt; the user stays on the store with the
                // detail dialog already closed.
                noEnoughDialog.dismiss();
            }
        });
        noEnoughDialog.setContentView(view);
        noEnoughDialog.setCancelable(false);
        noEnoughDialog.show();
        return noEnoughDialog;
    }
}
