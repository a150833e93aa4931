/*
 * Runs a daily sign-in screen. It loads the user's three balances and a sign sheet from the
 * server, and the sheet fills a date grid, a horizontal strip of props for sale and a task list.
 * From here the user can sign in, claim task rewards, share an invite link or buy a prop. Each of
 * these actions that succeeds calls defaultZgw and loadSignSheet again and posts
 * Event.LoginEvent(5) on EventBus. The click handlers read entries from signSheetModel by adapter
 * position, so the model and the adapter lists must always come from the same response. The int
 * extra "aa", stored in ss, changes how the page scrolls and what task "6" does.
 */
package cn.com.alvobex.bayuwen.activity.signed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.fm.XuanKeFmActivity;
import cn.com.alvobex.bayuwen.activity.integral.EquipZgwElegentActivity;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import cn.com.alvobex.bayuwen.adapter.SignDoTaskAdapter;
import cn.com.alvobex.bayuwen.adapter.SignHotChargeAdapter;
import cn.com.alvobex.bayuwen.adapter.SignedTodayAdapter;
import cn.com.alvobex.bayuwen.api.IntegralUserInfoApi;
import cn.com.alvobex.bayuwen.api.SignCreateApi;
import cn.com.alvobex.bayuwen.api.SignSheetApi;
import cn.com.alvobex.bayuwen.api.SignTaskCashApi;
import cn.com.alvobex.bayuwen.api.SignTaskfollowApi;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralbuyPropApi;
import cn.com.alvobex.bayuwen.bean.TaskfollowBean;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.SignCreateModel;
import cn.com.alvobex.bayuwen.model.SignSheetModel;
import cn.com.alvobex.bayuwen.model.integral.IntegralbuypropModel;
import cn.com.alvobex.bayuwen.model.integral.IntegraluserInfoModel;
import cn.com.alvobex.old.push.PushHelper;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignActivity extends BaseActivity {
    @BindView(R.id.tomattrow_tv)
    TextView tomattrowTv;
    @BindView(R.id.total_num)
    TextView totalNum;
    @BindView(R.id.have_received)
    TextView haveReceived;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.im_moneyhouse)
    ImageView imMoneyhouse;
    @BindView(R.id.im_store)
    ImageView imStore;
    @BindView(R.id.gold_num)
    TextView goldNum;
    @BindView(R.id.yin_num)
    TextView yinNum;
    @BindView(R.id.zgw_num)
    TextView zgwNum;
    @BindView(R.id.sign_gridview)
    NoScrollGridView signgridview;
    @BindView(R.id.hotchange_recyclervew)
    RecyclerView hotchangeRecyclervew;
    @BindView(R.id.task_chargemoney)
    RecyclerView taskChargemoney;
    @BindView(R.id.immediate_sign)
    TextView immediateSign;
    @BindView(R.id.nest_scroll)
    NestedScrollView nestScroll;
    private SignedTodayAdapter signedTodayAdapter;
    private SignHotChargeAdapter signHotChargeAdapter;
    private SignDoTaskAdapter signDoTaskAdapter;
    /**
     * Read once from the "aa" extra in onCreate and defaults to 0. When it is 1, every successful
     * sheet load scrolls the page to the bottom, and task "6" signs in directly instead of
     * scrolling up.
     */
    private int ss = 0;
    /**
     * Holds the last balance response that was not null. It is stored here, and the three balance
     * labels are set from the same response.
     */
    private IntegraluserInfoModel integraluserInfoModel;
    /**
     * Latest sign sheet, replaced only when a response is not null. Its prop and task lists are
     * the lists passed to the adapters in that same callback, so adapter position i refers to
     * entry i here.
     */
    private SignSheetModel signSheetModel;
    /**
     * Replaced each time BuyHotPropUseDialog runs. HotLinsenser dismisses whichever dialog this
     * field holds when a purchase succeeds.
     */
    private Dialog buyHotPropDialog;
    /**
     * Set when the confirm button is tapped and cleared when the purchase response arrives,
     * whatever the outcome. Repeated taps while a request is in flight therefore send only one
     * purchase.
     */
    private boolean buyingProp = false;
    @BindView(R.id.sign_openorclose)
    ImageView signOpenorclose;
    /**
     * Local state of the push toggle. It starts false, so the first tap enables push and shows the
     * open image. It is never read back from PushHelper.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        ss = getIntent().getIntExtra("aa", 0);
        ImageLoader.display(this, userHead, UserDataHelper.getPic(this), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        // initData must run before loadSignSheet, because the sheet callback calls setNewData on
        // the adapters created there. The balance and sheet requests run on their own and may
        // finish in either order.
        initData();
        defaultZgw();
        loadSignSheet();
    }

    @Override
    protected void initData() {
        signedTodayAdapter = new SignedTodayAdapter(this);
        signgridview.setAdapter(signedTodayAdapter);

        //热销道具
        signHotChargeAdapter = new SignHotChargeAdapter(null);
        LinearLayoutManager hotLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the props form a single row that scrolls sideways.
        hotLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotchangeRecyclervew.setLayoutManager(hotLayoutManager);
        hotchangeRecyclervew.setAdapter(signHotChargeAdapter);
        // Clicks index into signSheetModel.getProp_list(), the list handed to this adapter in
        // loadSignSheet. Before the first sheet response the adapter is empty, so no click can
        // arrive while signSheetModel is still null.
        signHotChargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BuyHotPropUseDialog(SignActivity.this,position);
            }
        });

        //做任务赚道具
        signDoTaskAdapter = new SignDoTaskAdapter(null);
        taskChargemoney.setLayoutManager(new LinearLayoutManager(mContext));
        taskChargemoney.addItemDecoration(new DividerItemDecoration(getResources(),R.color.signed_bg,R.dimen.dp_3,1));
        // With nested scrolling off, the task list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        taskChargemoney.setNestedScrollingEnabled(false);
        taskChargemoney.setAdapter(signDoTaskAdapter);
        signDoTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // gain_tv always claims the task's reward through TaskCash. proceed_tv branches on
                // the task id string, and any id not matched below does nothing.
                switch (view.getId()){
                    case R.id.gain_tv:
                        //任务领取
                        TaskCash(signSheetModel.getUser_task().get(position).getTask_id());
                        break;
                    case R.id.proceed_tv:
                        //任务进行中
                        if (signSheetModel.getUser_task().get(position).getTask_id().equals("1")){
                            if (signSheetModel.getUser_task().get(position).getIs_done().equals("1")){
                                UmengLogUtil.SignSHare(SignActivity.this);
                                doShareWeb(SignActivity.this, signSheetModel.getUser_task().get(position).getTask_id());
                            }
                            else {
                                TaskCash(signSheetModel.getUser_task().get(position).getTask_id());
                            }
                        }
                        else if (signSheetModel.getUser_task().get(position).getTask_id().equals("2")){
                            // Tasks "2" and "5" only close this screen.
                            finish();
                        }
                        else if (signSheetModel.getUser_task().get(position).getTask_id().equals("3")){
                            startActivity(new Intent(SignActivity.this,EquipZgwElegentActivity.class));
                        }
                        else if (signSheetModel.getUser_task().get(position).getTask_id().equals("4")){
                            UmengLogUtil.SignReceiveFM(SignActivity.this);
                            startActivity(new Intent(SignActivity.this, XuanKeFmActivity.class));
                        }
                        else if (signSheetModel.getUser_task().get(position).getTask_id().equals("5")){
                            finish();
                        }
                        else if (signSheetModel.getUser_task().get(position).getTask_id().equals("6")){
                            // For task "6", a page opened with ss == 1 signs in at once. Otherwise
                            // the page only scrolls to the top.
                            if (ss==1){
                                initSignCreate();
                            }
                            else {
                                // Posted to the view's queue so the scroll runs after any pending
                                // layout.
                                nestScroll.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        nestScroll.fullScroll(View.FOCUS_UP);
                                    }
                                });
                            }
                        }
                        break;
                        default:
                            break;
                }
            }
        });

    }

    /**
     * Sends task_id with a loading dialog that stays up until the response. A code of 0 refreshes
     * balances and sheet and posts the event. Any other code shows the server's msg, and a null
     * bean shows the error description.
     */
    private void TaskCash(String task_id) {
        Map<String ,String> map = new HashMap<>();
        map.put("task_id",task_id);
        showLoadingDialog(true);
        new SignTaskCashApi(this, map, new ResponseCallBack<TaskfollowBean>() {
            @Override
            public void result(TaskfollowBean bean, ErrorMsg msg) {
                showLoadingDialog(false);
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        defaultZgw();
                        loadSignSheet();
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    }
                    else {
                        ToastUtil.showShortToast(bean.getMsg());
                    }
                }
                else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });

    }

    //分享网页链接
    public void doShareWeb(BaseActivity activity, final String task_id) {
        UMWeb web = new UMWeb(AppValue.inviteUrl+"?uid="+(UserDataHelper.getUid(this)));
        web.setTitle("邀请好友加入大语文");
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        web.setDescription("邀请好友加入大语文");
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        toast("分享成功");
                        Taskfollow(task_id);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        toast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        toast("分享取消");
                    }
                })
                .share();
    }
    /**
     * Wraps ToastUtil in runOnUiThread so the share callbacks can call it whatever thread they run
     * on.
     */
    private void toast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(content);
            }
        });

    }

    /**
     * Reports one unit of progress ("number" = "1") for the task. Unlike TaskCash there is no
     * loading dialog, and a null bean shows nothing.
     */
    private void Taskfollow (String task_id){
        Map<String ,String> map = new HashMap<>();
        map.put("task_id",task_id);
        map.put("number","1");
        new SignTaskfollowApi(this, map, new ResponseCallBack<TaskfollowBean>() {
            @Override
            public void result(TaskfollowBean bean, ErrorMsg msg) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        defaultZgw();
                        loadSignSheet();
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    }
                    else {
                        ToastUtil.showShortToast(bean.getMsg());
                    }
                }
            }
        });

    }
    /**
     * Fetches balances for the stored uid and writes gold, silver and the plain balance into the
     * three labels. A null model leaves the previous values in place without a message.
     */
    private void defaultZgw() {
        new IntegralUserInfoApi(SignActivity.this, (UserDataHelper.getUid(this)), new ResponseCallBack<IntegraluserInfoModel>() {
            @Override
            public void result(IntegraluserInfoModel model, ErrorMsg msg) {
                if (model != null) {
                    integraluserInfoModel = model;
                    goldNum.setText(integraluserInfoModel.getUser_info().getGold_balance());
                    yinNum.setText(model.getUser_info().getSilver_balance());
                    zgwNum.setText(model.getUser_info().getBalance());
                }
            }
        });
    }

    /**
     * On success, stores the model and refreshes the header texts, the sign button and all three
     * adapters from it. On failure, it toasts the error and leaves the old model and lists in
     * place.
     */
    private void loadSignSheet() {
        new SignSheetApi(SignActivity.this, new ResponseCallBack<SignSheetModel>() {
            @Override
            public void result(SignSheetModel model, ErrorMsg msg) {
                if (model != null) {
                    signSheetModel = model;
                    tomattrowTv.setText("+"+ signSheetModel.getTomorrow_integral()+"文");
                    totalNum.setText(signSheetModel.getUser_task_total() + "文");
                    haveReceived.setText("已领" + signSheetModel.getUser_task_cash() + "文");
                    //今日签到
                    if (signSheetModel.getToday_sign_status() == 1) {
                        immediateSign.setText("你已连续签到" + signSheetModel.getContinue_sign_max()+"天");
                        immediateSign.setBackgroundResource(R.drawable.immediate_signed_bg);
                        immediateSign.setEnabled(false);
                    } else {
                        immediateSign.setText("开始签到");
                        immediateSign.setEnabled(true);
                        immediateSign.setBackgroundResource(R.drawable.immediate_sign_bn);
                    }
                    // Replacing the adapter data in the same callback that set signSheetModel
                    // keeps click positions in step with the model.
                    signHotChargeAdapter.setNewData(signSheetModel.getProp_list());
                    signDoTaskAdapter.setNewData(signSheetModel.getUser_task());
                    signedTodayAdapter.setData(signSheetModel.getSign_date_list());
                    // This also happens on refreshes after task, sign or purchase actions, so with
                    // ss == 1 the page returns to the bottom each time.
                    if (ss == 1) {
                        nestScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                nestScroll.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                }
                else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    /**
     * Runs the base class handler first, then routes the bound views. The push toggle flips flag
     * and calls enablePush or disablePush to match.
     */
    @Override
    @OnClick({R.id.id_back,R.id.im_moneyhouse,R.id.im_store,R.id.immediate_sign,R.id.sign_openorclose})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
            case R.id.im_moneyhouse:
                UmengLogUtil.SignMoneyHouse(SignActivity.this);
                startActivity(new Intent(SignActivity.this,MoneyHouseActivity.class));
                break;
            case R.id.im_store:
                UmengLogUtil.SignStore(SignActivity.this);
                startActivity(new Intent(SignActivity.this,EquipZgwElegentActivity.class));
                break;
            case R.id.immediate_sign:
                initSignCreate();
                break;
            case R.id.sign_openorclose:
                if (!flag) {
                    signOpenorclose.setImageResource(R.drawable.sign_open);
                    PushHelper.getInstance(mContext).enablePush(mContext);
                    flag = true;
                } else {
                    signOpenorclose.setImageResource(R.drawable.sign_close);
                    PushHelper.getInstance(mContext).disablePush(mContext);
                    flag = false;
                }
                break;

        }
    }

    /**
     * Logs the event, then calls the sign-create API behind a loading dialog. Status 1 updates the
     * button at once from getDays, then the refresh from loadSignSheet rewrites it from
     * getContinue_sign_max. Any other status shows nothing, and a null model toasts the error.
     */
    private void initSignCreate() {
        UmengLogUtil.StartSigned(SignActivity.this);
        showLoadingDialog(true);
        new SignCreateApi(SignActivity.this, new ResponseCallBack<SignCreateModel>() {
            @Override
            public void result(SignCreateModel model, ErrorMsg msg) {
                showLoadingDialog(false);
                if (model != null) {
                    if (model.getStatus() == 1) {
                        immediateSign.setText("你已连续签到"+model.getDays()+"天");
                        immediateSign.setBackgroundResource(R.drawable.immediate_signed_bg);
                        immediateSign.setEnabled(false);
                        defaultZgw();
                        loadSignSheet();
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    }
                }
                else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    /**
     * Reads the product id when the dialog opens and keeps it in a final local, so confirm buys
     * that product even if the sheet refreshes while the dialog is up. The dialog is not
     * cancelable, so it closes only through the cancel button or a successful purchase. It is
     * returned as well as stored in buyHotPropDialog.
     */
    public Dialog BuyHotPropUseDialog(Context context, final int position) {
        buyHotPropDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.sign_hot_charge_dialog, null);
        TextView tvName = layout.findViewById(R.id.tv_name);
        TextView tvCancel = layout.findViewById(R.id.quxiao_tv);
        TextView tvConfirm = layout.findViewById(R.id.queding_tv);
        final String product_id = signSheetModel.getProp_list().get(position).getProduct_id();
        tvName.setText("确定花费"+signSheetModel.getProp_list().get(position).getPay_price()+"文兑换"+signSheetModel.getProp_list().get(position).getName());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyHotPropDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a purchase request is still pending.
                if (buyingProp) {
                    return;
                }
                buyingProp = true;
                UmengLogUtil.SignHotProp(SignActivity.this,product_id);
                HotLinsenser(product_id);
            }
        });

        buyHotPropDialog.setContentView(layout);
        buyHotPropDialog.setCancelable(false);
        buyHotPropDialog.show();
        return buyHotPropDialog;
    }

    /**
     * Buys one unit of product_id for the stored uid. buyingProp is cleared first, so every
     * response path allows another attempt. Only code 0 dismisses the dialog and refreshes. Codes
     * 10010, 10011 and 10012 each show a fixed local message, other codes show the server's msg,
     * and in all of these the dialog stays open for a retry or cancel.
     */
    private void HotLinsenser(String product_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("number", "1");
        map.put("user_id", UserDataHelper.getUid(this));
        new IntegralbuyPropApi(SignActivity.this, map, new ResponseCallBack<IntegralbuypropModel>() {
            @Override
            public void result(IntegralbuypropModel model, ErrorMsg msg) {
                buyingProp = false;
                if (model != null) {
                    if (model.getCode() == 0) {
                        buyHotPropDialog.dismiss();
                        ToastUtil.showShortToast( "兑换成功");
                        defaultZgw();
                        loadSignSheet();
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    } else if (model.getCode() == 10010) {
                        ToastUtil.showShortToast("参数错误");
                    } else if (model.getCode() == 10011) {
                        ToastUtil.showShortToast("兑换余额不足");
                    } else if (model.getCode() == 10012) {
                        ToastUtil.showShortToast("手续费不足，去兑换");
                    } else {
                        ToastUtil.showShortToast(model.getMsg());
                    }
                }
                else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    /**
     * After the base class, every activity result is also passed to UMShareAPI, the library that
     * runs the share flow started in doShareWeb.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public String getUMPageName() {
        return "签到";
    }
}
