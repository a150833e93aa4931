/*
 * Runs a wallet screen for three currencies, 诸葛文, 白银 (silver) and 黄金 (gold), and exchanges one for
 * another. On start it loads the user's balances. The user picks a source currency (zgwTv) and a
 * target currency (silverTv) from a drop-down, then steps the amount up or down with plus and
 * minus buttons. Each step recomputes the amount received, the amount consumed and a fee of 3% of
 * the value counted in 文, using the rates the formulas encode: 1 gold = 10 silver and 1 silver =
 * 1000 文. The confirm dialog and the exchange request both read those computed labels back as
 * text, so the label formats are the state shared between steps. A successful exchange refreshes
 * the balances, shows a result dialog and posts an event on the default EventBus.
 */
package cn.com.alvobex.bayuwen.activity.moneyhouse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.signed.SignActivity;
import cn.com.alvobex.bayuwen.api.IntegralUserInfoApi;
import cn.com.alvobex.bayuwen.api.IntegralcrrencyApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.IntegralcurrencyModel;
import cn.com.alvobex.bayuwen.model.integral.IntegraluserInfoModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MoneyHouseActivity extends BaseActivity {

    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    ImageView titleName;
    @BindView(R.id.right_more_iv)
    ImageView rightMoreIv;
    /**
     * Header balance labels; filled by defaultZgw on start and overwritten after each successful
     * exchange.
     */
    @BindView(R.id.tv_silver)
    TextView tvSilver;
    @BindView(R.id.tv_zgw)
    TextView tvZgw;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.gain_money)
    TextView gainMoney;
    @BindView(R.id.exchange_linear)
    RelativeLayout exchangeLinear;
    @BindView(R.id.zgw_noenough_linear)
    LinearLayout zgwNoenoughLinear;
    /**
     * Label of the currency being spent; exchangeCurrency maps its text through initChange to
     * from_type, so it must hold exactly one of the strings in aa.
     */
    @BindView(R.id.zgw_tv)
    TextView zgwTv;
    /**
     * Label of the currency received; mapped through initChange to to_type.
     */
    @BindView(R.id.silver_tv)
    TextView silverTv;
    @BindView(R.id.silver_add)
    ImageView silverAdd;
    /**
     * Amount received, always ending in a unit character (两 or 文) that ChangeSilverDialog strips
     * or keeps.
     */
    @BindView(R.id.slivernum_tv)
    TextView slivernumTv;
    @BindView(R.id.silver_reduce)
    ImageView silverReduce;
    @BindView(R.id.duihuantupian)
    ImageView duihuantupian;
    @BindView(R.id.xiaohaotupian)
    ImageView xiaohaotupian;
    /**
     * Fee label; every path writes it ending in 文, and ChangeSilverDialog relies on that by
     * cutting its last character unconditionally.
     */
    @BindView(R.id.hotreduce_zgw_price)
    TextView hotreduceZgwPrice;
    /**
     * Amount consumed, ending in 两 or 文; exchangeCurrency sends this text minus its last character
     * as the number field, so it must always end in exactly one unit character.
     */
    @BindView(R.id.reduce_zgw_price)
    TextView reduceZgwPrice;
    @BindView(R.id.hotreduce_interest)
    TextView hotreduceInterest;
    /**
     * Drop-down mode: 1 edits the source label and 2 edits the target label. onClick sets it
     * before showPopupWindow so the item listener knows which label to change.
     */
    private int flag = 0;
    /**
     * Label order equals the drop-down row order; SilverAdapter and the item listener both index
     * this array by row position.
     */
    private String[] aa = {"诸葛文", "白银", "黄金"};
    private Dialog changeDialog;
    private Dialog successDialog;
    private Dialog hotreduceDialog;
    private PopupWindow changeSilverpopwindow;
    private SilverAdapter silverAdapter;
    private IntegraluserInfoModel integraluserInfoModel;
    /**
     * Step counters, one per unit size. sliver1 counts whole units received for 白银→黄金, 诸葛文→白银 and
     * 诸葛文→黄金, so those three pairs share it; each counter is reset to one step when its pair is
     * picked in the drop-down.
     */
    private int sliver1 = 1;
    private int sliver10 = 10;
    private int sliver1000 = 1000;
    private int sliver10000 = 10000;
    /**
     * Last exchange response; ChangeSuccessDialog reads it, so it must be assigned before that
     * dialog is built.
     */
    private IntegralcurrencyModel integralcurrencyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_house);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind because the balance callback writes into the bound views.
        initData();
    }

    @Override
    protected void initData() {

        // Created once and reused by every drop-down that showPopupWindow opens.
        silverAdapter = new SilverAdapter();
        defaultZgw();

    }

    //获取钱庄基础数据
    private void defaultZgw() {
        // Requests user info for the stored uid and writes gold, silver and 诸葛文 balances into the
        // header. A null model leaves the previous text in place, and msg is not read.
        new IntegralUserInfoApi(this, UserDataHelper.getUid(this), new ResponseCallBack<IntegraluserInfoModel>() {
            @Override
            public void result(IntegraluserInfoModel model, ErrorMsg msg) {
                if (model != null) {
                    integraluserInfoModel = model;

                    tvGold.setText(integraluserInfoModel.getUser_info().getGold_balance());
                    tvSilver.setText(model.getUser_info().getSilver_balance());
                    tvZgw.setText(model.getUser_info().getBalance());

                }
            }
        });
    }

    @Override
    @OnClick({R.id.right_more_iv, R.id.gain_money, R.id.id_back, R.id.exchange_linear, R.id.silver_add, R.id.silver_reduce, R.id.zgw_tv, R.id.silver_tv})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.gain_money:
                UmengLogUtil.MoneyHouseEarnClick(this);
                Intent intent = new Intent(this, SignActivity.class);
                // Passes the integer extra aa = 1 to SignActivity.
                intent.putExtra("aa", 1);
                startActivity(intent);
                break;
            case R.id.exchange_linear:
                UmengLogUtil.MoneyHouseExCHange(this);
                ChangeSilverDialog(this);
                break;
            case R.id.right_more_iv:
                //热兑
                UmengLogUtil.MoneyHouseFireClick(this);
                HotReduceDialog(this);
                break;
            case R.id.silver_add:
                //加

                addCalculate();

                break;
            case R.id.silver_reduce:
                reduceCalculate();
                break;
            case R.id.zgw_tv:
                // flag is set before the popup opens so the item listener, which runs later, edits
                // the right label.
                flag = 1;
                showPopupWindow(view);
                break;
            case R.id.silver_tv:
                flag = 2;
                showPopupWindow(view);
                break;

        }
    }

    /**
     * Raises the received amount by one step for the current source/target pair and recomputes the
     * consumed amount and the fee. For example, gold→silver with sliver10 at 10 goes to 20两
     * received, 20 / 10 = 2两 consumed, and 1000 * 20 * 3 / 100 = 600文 fee. Label pairs not matched
     * by any branch change nothing.
     */
    private void addCalculate() {
        String zgwText = zgwTv.getText().toString();
        String silverText = silverTv.getText().toString();
        if (zgwText.equals("黄金")) {
            if (silverText.equals("白银")) {
                sliver10 = sliver10 + 10;
                slivernumTv.setText(sliver10 + "两");
                duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);//兑换
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);//消耗
                reduceZgwPrice.setText((sliver10 / 10) + "两");//消耗多少
                hotreduceZgwPrice.setText("" + 1000 * sliver10 * 3 / 100 + "文");//热兑手续费
            } else if (silverText.equals("诸葛文")) {
                // For example, 20000文 received costs 20000 / 10000 = 2两 gold, with a fee of 20000
                // * 3 / 100 = 600文; steps of 10000 keep the division exact.
                sliver10000 = sliver10000 + 10000;
                slivernumTv.setText(sliver10000 + "文");
                duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                reduceZgwPrice.setText("" + (sliver10000 / 10000) + "两");
                hotreduceZgwPrice.setText("" + sliver10000 * 3 / 100 + "文");
            }
        } else if (zgwText.equals("白银")) {
            if (silverText.equals("诸葛文")) {
                // For example, 2000文 received costs 2两 silver, with a fee of 2000 * 3 / 100 = 60文.
                sliver1000 = sliver1000 + 1000;
                slivernumTv.setText(sliver1000 + "文");
                duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                reduceZgwPrice.setText("" + (sliver1000 / 1000) + "两");
                hotreduceZgwPrice.setText("" + sliver1000 * 3 / 100 + "文");
            } else if (silverText.equals("黄金")) {
                // Each gold costs 10 silver. With sliver1 = 2 that is 20两 consumed and a fee of 2
                // * 10 * 1000 * 3 / 100 = 600文.
                sliver1 = sliver1 + 1;
                slivernumTv.setText(sliver1 + "两");
                duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                reduceZgwPrice.setText("" + (sliver1 * 10) + "两");
                hotreduceZgwPrice.setText("" + sliver1 * 10 * 1000 * 3 / 100 + "文");
            }
        } else if (zgwText.equals("诸葛文")) {
            if (silverText.equals("白银")) {
                // For example, 3 silver costs 3000文, with a fee of 3000 * 3 / 100 = 90文.
                sliver1 = sliver1 + 1;
                slivernumTv.setText(sliver1 + "两");
                duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                reduceZgwPrice.setText("" + (sliver1 * 1000) + "文");
                hotreduceZgwPrice.setText("" + (sliver1 * 1000 * 3 / 100) + "文");
            } else if (silverText.equals("黄金")) {
                // For example, 2 gold costs 20000文, with a fee of 600文.
                sliver1 = sliver1 + 1;
                slivernumTv.setText(sliver1 + "两");
                duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                reduceZgwPrice.setText("" + (sliver1 * 10000) + "文");
                hotreduceZgwPrice.setText("" + (sliver1 * 10000 * 3 / 100) + "文");
            }
        }
    }

    /**
     * Mirrors addCalculate with the same formulas. Each branch steps down only while its counter
     * is above zero, so the amount stops at 0, where the labels show 0 consumed and 0文 fee.
     */
    private void reduceCalculate() {
        String zgwText = zgwTv.getText().toString();
        String silverText = silverTv.getText().toString();
        if (zgwText.equals("黄金")) {
            if (silverText.equals("白银")) {
                if (sliver10 > 0) {
                    sliver10 = sliver10 - 10;
                    slivernumTv.setText(sliver10 + "两");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                    reduceZgwPrice.setText("" + (sliver10 / 10) + "两");
                    hotreduceZgwPrice.setText("" + 1000 * sliver10 * 3 / 100 + "文");
                }
            } else if (silverText.equals("诸葛文")) {
                if (sliver10000 > 0) {
                    sliver10000 = sliver10000 - 10000;
                    slivernumTv.setText(sliver10000 + "文");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                    reduceZgwPrice.setText("" + sliver10000 / 10000 + "两");
                    hotreduceZgwPrice.setText("" + sliver10000 * 3 / 100 + "文");
                }
            }
        } else if (zgwText.equals("白银")) {
            if (silverText.equals("诸葛文")) {
                if (sliver1000 > 0) {
                    sliver1000 = sliver1000 - 1000;
                    slivernumTv.setText(sliver1000 + "文");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                    reduceZgwPrice.setText(sliver1000 / 1000 + "两");
                    hotreduceZgwPrice.setText("" + (sliver1000 * 3 / 100) + "文");
                }
            } else if (silverText.equals("黄金")) {
                if (sliver1 > 0) {
                    sliver1 = sliver1 - 1;
                    slivernumTv.setText(sliver1 + "两");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                    reduceZgwPrice.setText("" + (sliver1 * 10) + "两");
                    hotreduceZgwPrice.setText("" + sliver1 * 10 * 1000 * 3 / 100 + "文");
                }
            }
        } else if (zgwText.equals("诸葛文")) {
            if (silverText.equals("白银")) {
                if (sliver1 > 0) {
                    sliver1 = sliver1 - 1;
                    slivernumTv.setText(sliver1 + "两");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                    reduceZgwPrice.setText("" + (sliver1 * 1000) + "文");
                    hotreduceZgwPrice.setText("" + (sliver1 * 1000 * 3 / 100) + "文");
                }
            } else if (silverText.equals("黄金")) {
                if (sliver1 > 0) {
                    sliver1 = sliver1 - 1;
                    slivernumTv.setText(sliver1 + "两");
                    duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                    xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                    reduceZgwPrice.setText("" + (sliver1 * 10000) + "文");
                    hotreduceZgwPrice.setText("" + (sliver1 * 10000 * 3 / 100) + "文");
                }
            }
        }
    }

    /**
     * 兑换成功弹窗
     */
    public Dialog ChangeSuccessDialog(Context context) {
        // Shows the three new balances taken from integralcurrencyModel. setCancelable(false)
        // blocks the back key and outside taps, so only the close icon dismisses the dialog.
        successDialog = new Dialog(context, R.style.customDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.moneyhouse_success_dialog, null);
        TextView gold_num = view.findViewById(R.id.gold_num);
        TextView silver_num = view.findViewById(R.id.silver_num);
        TextView zgw_num = view.findViewById(R.id.zgw_num);

        ImageView success_close = view.findViewById(R.id.success_close);
        gold_num.setText(integralcurrencyModel.getUser_info().getGold_balance() + "黄金");
        silver_num.setText(integralcurrencyModel.getUser_info().getSilver_balance() + "白银");
        zgw_num.setText(integralcurrencyModel.getUser_info().getBalance() + "诸葛文");
        success_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                successDialog.dismiss();
            }
        });

        successDialog.setContentView(view);
        successDialog.setCancelable(false);

        successDialog.show();
        return successDialog;
    }

    /**
     * 兑换弹窗
     */
    public Dialog ChangeSilverDialog(Context context) {
        // Builds the confirm dialog only from the current label texts, so it shows exactly what
        // the plus and minus steps last computed.
        changeDialog = new Dialog(context, R.style.customDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.moneyhouse_changemoney_dialog, null);
        TextView change_money = view.findViewById(R.id.change_money);
        TextView reduce_money = view.findViewById(R.id.reduce_money);
        TextView hotreduce_money = view.findViewById(R.id.hotreduce_money);

        TextView changesilver = view.findViewById(R.id.changesilver);
        ImageView changesilver_close = view.findViewById(R.id.changesilver_close);

        String reduce1 = reduceZgwPrice.getText().toString();
        String reduce2 = "";
        // Drops a trailing 文 so the currency name can follow, e.g. 1000文 becomes 1000诸葛文; a 两
        // value keeps its unit, e.g. 2两 becomes 2两黄金.
        if (reduce1.contains("文")) {
            reduce2 = reduce1.substring(0, reduce1.length() - 1);
        } else {
            reduce2 = reduce1;
        }


        reduce_money.setText(reduce2 + zgwTv.getText().toString());
        String silver1 = slivernumTv.getText().toString();
        String silver2 = "";
        if (silver1.contains("文")) {
            silver2 = silver1.substring(0, silver1.length() - 1);
        } else {
            silver2 = silver1;
        }


        change_money.setText(silver2 + silverTv.getText().toString());

        String hotreduce1 = hotreduceZgwPrice.getText().toString();
        // The fee always ends in 文, so the last character is cut; 300文 becomes 300诸葛文.
        String hotreduce2 = hotreduce1.substring(0, hotreduce1.length() - 1);

        hotreduce_money.setText(hotreduce2 + "诸葛文");

        changesilver_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeDialog.dismiss();
            }
        });

        // Confirm only sends the request; this dialog stays open on any error code and is closed
        // by the success branch in exchangeCurrency.
        changesilver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //兑换
                exchangeCurrency();
            }
        });

        changeDialog.setContentView(view);
        changeDialog.setCancelable(false);

        changeDialog.show();
        return changeDialog;
    }

    /**
     * Maps a currency label to the type string sent to the server; any other text returns null,
     * which then goes into the request map as is.
     */
    private String initChange(String Changename) {
        if (Changename.equals("诸葛文")) {
            return "integral";
        } else if (Changename.equals("黄金")) {
            return "gold";
        } else if (Changename.equals("白银")) {
            return "silver";
        }
        return null;
    }

    /**
     * Sends the exchange built from the current labels. exchangeCurrency is called only from the
     * confirm button, which keeps changeDialog non-null when the success branch dismisses it.
     */
    private void exchangeCurrency() {

        String zgw = zgwTv.getText().toString();
        String silver = silverTv.getText().toString();
        String reduce_money = reduceZgwPrice.getText().toString();
        // Cuts the final unit character, 两 or 文, so number is the consumed amount in source units,
        // e.g. 2两 gives 2 and 1000文 gives 1000.
        String REDUCE_MONEY = reduce_money.substring(0, reduce_money.length() - 1);
        String from_type = initChange(zgw);
        String to_type = initChange(silver);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserDataHelper.getUid(this));
        map.put("from_type", from_type);
        map.put("to_type", to_type);
        map.put("number", REDUCE_MONEY);
        new IntegralcrrencyApi(this, map, new ResponseCallBack<IntegralcurrencyModel>() {
            @Override
            public void result(IntegralcurrencyModel model, ErrorMsg msg) {
                if (model != null) {
                    integralcurrencyModel = model;
                    // Code 0 is success: the header balances are refreshed, the confirm dialog is
                    // closed, and the result dialog opens after integralcurrencyModel was assigned
                    // above.
                    if (integralcurrencyModel.getCode() == 0) {
                        tvGold.setText(integralcurrencyModel.getUser_info().getGold_balance() + "");
                        tvSilver.setText(integralcurrencyModel.getUser_info().getSilver_balance() + "");
                        tvZgw.setText(integralcurrencyModel.getUser_info().getBalance() + "");
                        changeDialog.dismiss();

                        ChangeSuccessDialog(MoneyHouseActivity.this);
                        // Posts an Event.LoginEvent built with 5 to the default EventBus.
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    } else if (integralcurrencyModel.getCode() == 10010) {
                        ToastUtil.showShortToast("参数错误");
                    } else if (integralcurrencyModel.getCode() == 10011) {
                        ToastUtil.showShortToast("兑换余额不足");
                    } else if (integralcurrencyModel.getCode() == 10012) {
                        ToastUtil.showShortToast("手续费不足");
                    } else if (integralcurrencyModel.getCode() == 10013) {
                        ToastUtil.showShortToast("兑换失败");
                    } else {
                        ToastUtil.showShortToast(model.getMsg());
                    }

                }

            }
        });

    }

    /**
     * 热兑弹窗
     */
    public Dialog HotReduceDialog(Context context) {
        // Non-cancelable information dialog whose only control is the close icon.
        hotreduceDialog = new Dialog(context, R.style.customDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.money_house_hotreduce, null);
        ImageView hotreduce_close = view.findViewById(R.id.hotreduce_close);
        hotreduce_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hotreduceDialog.dismiss();
            }
        });
        hotreduceDialog.setContentView(view);
        hotreduceDialog.setCancelable(false);

        hotreduceDialog.show();
        return hotreduceDialog;
    }

    /**
     * 币种下拉选择
     *
     * @param v
     */
    public void showPopupWindow(View v) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.moneyhouse_xiala, null);
        // Lists the three labels from aa through the shared adapter, anchored under the label that
        // was clicked.
        ListView xiala_listview = contentView.findViewById(R.id.xiala_listview);
        xiala_listview.setAdapter(silverAdapter);


        //宽高
        int x = v.getMeasuredWidth();
        int y = v.getMeasuredHeight();

        // Width comes from the anchor's measured width, so the list lines up with the label; the
        // height wraps its rows.
        changeSilverpopwindow = new PopupWindow(contentView, x, ViewGroup.LayoutParams.WRAP_CONTENT);

        changeSilverpopwindow.setFocusable(true);
        //设置点击外部消失
        changeSilverpopwindow.setOutsideTouchable(true);

        changeSilverpopwindow.setAnimationStyle(R.style.fetch_image_popup_anim);

        changeSilverpopwindow.update();

        // A background drawable is set so that, together with the focusable and outside-touchable
        // flags, a tap outside the popup dismisses it on platform versions that need one.
        changeSilverpopwindow.setBackgroundDrawable(new BitmapDrawable());

        changeSilverpopwindow.showAsDropDown(v);

        xiala_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a source always forces a default target and resets that pair's counter
                // to one step. The preset labels equal what the formulas give for one step, e.g.
                // gold→silver: 10两 received, 1两 consumed, 1000 * 10 * 3 / 100 = 300文 fee.
                if (flag == 1) {

                    if (aa[position].equals("黄金")) {
                        zgwTv.setText(aa[position]);
                        silverTv.setText("白银");
                        sliver10 = 10;
                        slivernumTv.setText(sliver10 + "两");
                        duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                        xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                        reduceZgwPrice.setText("1两");
                        hotreduceZgwPrice.setText("300文");
                    } else if (aa[position].equals("白银")) {
                        zgwTv.setText(aa[position]);

                        silverTv.setText("诸葛文");
                        sliver1000 = 1000;
                        slivernumTv.setText(sliver1000 + "文");
                        duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                        xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                        reduceZgwPrice.setText("1两");
                        hotreduceZgwPrice.setText("30文");
                    } else if (aa[position].equals("诸葛文")) {
                        zgwTv.setText(aa[position]);

                        silverTv.setText("白银");
                        sliver1 = 1;
                        slivernumTv.setText(sliver1 + "两");
                        duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                        xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                        reduceZgwPrice.setText("1000文");
                        hotreduceZgwPrice.setText("30文");
                    }
                    changeSilverpopwindow.dismiss();
                } else if (flag == 2) {
                    String zgwText = zgwTv.getText().toString();
                    if (zgwText.equals("黄金")) {
                        if (aa[position].equals("白银")) {
                            silverTv.setText(aa[position]);
                            sliver10 = 10;
                            slivernumTv.setText(sliver10 + "两");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                            reduceZgwPrice.setText("1两");
                            hotreduceZgwPrice.setText("300文");
                        } else if (aa[position].equals("诸葛文")) {
                            silverTv.setText(aa[position]);
                            sliver10000 = 10000;
                            slivernumTv.setText(sliver10000 + "文");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_threegold);
                            // These presets match the gold→诸葛文 formulas for 10000: 10000 / 10000 =
                            // 1两 and 10000 * 3 / 100 = 300文.
                            reduceZgwPrice.setText("1两");
                            hotreduceZgwPrice.setText("300文");

                        } else {
                            ToastUtil.showShortToast("黄金不能直接兑换");
                        }
                    } else if (zgwText.equals("白银")) {
                        if (aa[position].equals("诸葛文")) {
                            silverTv.setText("诸葛文");
                            sliver1000 = 1000;
                            slivernumTv.setText(sliver1000 + "文");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_zgw);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                            reduceZgwPrice.setText("1两");
                            hotreduceZgwPrice.setText("30文");
                        } else if (aa[position].equals("黄金")) {
                            silverTv.setText(aa[position]);
                            sliver1 = 1;
                            slivernumTv.setText(sliver1 + "两");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_threesilver);
                            reduceZgwPrice.setText("10两");
                            hotreduceZgwPrice.setText("300文");

                        } else {
                            ToastUtil.showShortToast("白银不能直接兑换");
                        }
                    } else if (zgwText.equals("诸葛文")) {
                        if (aa[position].equals("白银")) {
                            silverTv.setText("白银");
                            sliver1 = 1;
                            slivernumTv.setText(sliver1 + "两");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_threesilver);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                            // Computed from sliver1 just after its reset to 1, so it reads 1000文.
                            reduceZgwPrice.setText(sliver1 * 1000 + "文");
                            hotreduceZgwPrice.setText("30文");
                        } else if (aa[position].equals("黄金")) {
                            silverTv.setText(aa[position]);
                            sliver1 = 1;
                            slivernumTv.setText(sliver1 + "两");
                            duihuantupian.setImageResource(R.drawable.moneyhouse_threegold);
                            xiaohaotupian.setImageResource(R.drawable.moneyhouse_zgw);
                            reduceZgwPrice.setText(sliver1 * 10000 + "文");
                            hotreduceZgwPrice.setText("300文");

                        } else {
                            ToastUtil.showShortToast("诸葛文不能直接兑换");
                        }
                    }
                    changeSilverpopwindow.dismiss();
                }
            }
        });


    }


    /**
     * Supplies the labels in aa to the drop-down. getItem returns the position itself, so the
     * listener indexes aa directly instead of asking the adapter.
     */
    class SilverAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return aa != null ? aa.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SilverAdapter.ViewHolder viewHolder = new SilverAdapter.ViewHolder();

            // The label is written only when a new row is inflated; a recycled row is returned
            // with the text it already carries.
            if (convertView == null) {//说明无缓存使用,初始化item数据
                convertView = getLayoutInflater().inflate(R.layout.layout_moneyhouse_silver_item, null);
                viewHolder.silver_name = (TextView) convertView.findViewById(R.id.silver_name);
                viewHolder.silver_name.setText(aa[position]);
                convertView.setTag(viewHolder);//如果初始化item，就放在容器中
            } else {//item缓存的不为空，使用缓存的item，获得容器的数据
                viewHolder = (SilverAdapter.ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView silver_name;
        }
    }

    /**
     * Supplies the fixed page name 钱庄 to the base class.
     */
    @Override
    public String getUMPageName() {
        return ("钱庄");
    }
}
