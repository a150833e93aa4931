/*
 * Shows one after-sales (refund or return) request, fetched by the id passed in the launching
 * intent, and lets the user open its progress, fill in a return form, or withdraw the request.
 * onCreate binds the views and calls loadSalesInfo. Its callback fills the order fields and picks
 * the status text, icon and visible sections from the sales status, order type and handle status.
 * When a withdrawal confirmed in the dialog succeeds, it posts RefundSuccessEvent. This activity
 * is subscribed to that event from onStart until onDestroy and reloads on it, so the page switches
 * to the closed state without being reopened.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.bean.shop.SalesCancelBean;
import cn.com.alvobex.bayuwen.bean.shop.SalesInfoBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.view.shop.CofirmDialog;

import shared.app.lib.core.api.shop.SalesCancelRequest;
import shared.app.lib.core.api.shop.SalesInfoRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import shared.app.lib.core.util.SpannableBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundDetailActivity extends BaseActivity {

    public ImageView backButton, stateImage;
    public TextView titleName, rightTitle, subtitle, detailText, goodTitle, statusText, goodType, goodNum, option1, option2, option3, option4;
    public RelativeLayout goodLayout;
    public TextView cancelButton, fillFormButton;
    /**
     * Shared by the title bar text set in onCreate and by getPageTitle, so one change updates
     * both.
     */
    public String pageTitle = "售后详情";
    public LinearLayout campusContainer, expressContainer, refundTypeContainer,bottomContainer;
    public ImageView goodImage, rightMoreIcon;
    public TextView campusText;
    public TextView expressCompany, expressNumber;
    public TextView refundTypeText,tvTitle;
    /**
     * Holds the last successful response; each reload replaces it, and a failed reload leaves the
     * previous value and the views as they were.
     */
    public SalesInfoBean  salesInfo;
    /**
     * Kept in a field because the dialog's own button listeners, written before build returns,
     * must reach the dialog to dismiss it; the field is assigned before any button can be pressed.
     */
    public CofirmDialog confirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_detail);
        stateImage = findViewById(R.id.iv_state);
        backButton = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        tvTitle=findViewById(R.id.tv_title);
        rightTitle = findViewById(R.id.right_title);
        rightMoreIcon = findViewById(R.id.right_more_iv);
        subtitle = findViewById(R.id.subtitle);
        statusText = findViewById(R.id.status);
        detailText = findViewById(R.id.detail);
        goodLayout = findViewById(R.id.vp_good);
        goodImage = findViewById(R.id.item_good_iv);
        goodTitle = findViewById(R.id.item_good_title);
        goodType = findViewById(R.id.item_good_type);
        goodNum = findViewById(R.id.item_good_num);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        cancelButton = findViewById(R.id.cancel);
        campusContainer = findViewById(R.id.campus_container);
        campusText = findViewById(R.id.campus);
        expressContainer = findViewById(R.id.express_container);
        expressCompany = findViewById(R.id.tv_express_company);
        expressNumber = findViewById(R.id.tv_express_number);
        refundTypeContainer = findViewById(R.id.refund_type_container);
        refundTypeText = findViewById(R.id.tv_refund_type);
        bottomContainer =findViewById(R.id.bottom_container);
        fillFormButton = findViewById(R.id.fill_form);
        // Both sections start hidden and only loadSalesInfo reveals them for the statuses that
        // need them, so neither shows before the first response arrives or when it fails.
        campusContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        initCornerBackground();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText(pageTitle);

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same id this page was opened with, or -1 when the intent carried
                // none; RefundProgressActivity stores it under its own "id" key.
                RefundProgressActivity.start(RefundDetailActivity.this, getIntent().getLongExtra("order_sales_id", -1));
            }
        });
        // Both buttons use this activity as their listener, so their clicks go to onClick below
        // and are told apart by view id.
        cancelButton.setOnClickListener(this);
        fillFormButton.setOnClickListener(this);
        loadSalesInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefundSuccessEvent event) {
        loadSalesInfo();
    }

    /**
     * Left empty because this page loads through loadSalesInfo, which runs from onCreate and again
     * on each RefundSuccessEvent.
     */
    @Override
    public void loadData() {

    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fill_form:
                FillFormActivity.start(this, getIntent().getLongExtra("order_sales_id", -1));
                break;
            case R.id.cancel:
                // A new dialog is built on every tap of the cancel button, replacing the one held
                // in the field.
                confirmDialog = new CofirmDialog.Builder(this)
                        .setMessage("您将撤销本次申请\n确定继续吗？")
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissDialog();
                            }
                        })
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissDialog();
                                // Only the success path posts the event below, and the reload it
                                // triggers hides this loading indicator; a failure hides it directly.
                                showLoading(true);
                                new SalesCancelRequest(RefundDetailActivity.this, getIntent().getLongExtra("order_sales_id", -1), new ResultCallback<SalesCancelBean>() {
                                    @Override
                                    public void onResult(SalesCancelBean response, ErrorMsg error) {
                                        // Success means a non-null response whose success flag
                                        // equals 1. A null response or any other flag counts as
                                        // failure, and a toast appears only if an error object
                                        // came back.
                                        if(response!=null&&response.getSuccess()==1){
                                           EventBus.getDefault().post(new EventMessage.RefundSuccessEvent());
                                        } else {
                                            showLoading(false);
                                            if (error != null) {
                                                ToastUtil.show(error.getDesc());
                                            }
                                        }
                                    }
                                });
                            }
                        }).build();
                confirmDialog.showDialog();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps onDestroy from unregistering when the activity was never registered, for
        // example when it was destroyed before onStart ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration waits for onStart and is guarded so that a second onStart, after returning
        // from another screen, does not register twice. It stays in place until onDestroy, so an
        // event posted while another screen is on top still reloads this page.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stores the id under "order_sales_id", the key that every read in this class uses.
     */
    public static void start(Context context, long sale_id) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("order_sales_id", sale_id);
        context.startActivity(intent);
    }

    /**
     * Shows the loading indicator, fetches the request by the intent's id, and rebuilds the page
     * from the response; it is called again on every RefundSuccessEvent.
     */
    private void loadSalesInfo() {
        showLoading(true);
        new SalesInfoRequest(this, getIntent().getLongExtra("order_sales_id", -1), new ResultCallback<SalesInfoBean>() {
            @Override
            public void onResult(SalesInfoBean response, ErrorMsg error) {
                // Hidden before the null check so the indicator clears on both success and
                // failure; this is also the step that clears the indicator shown when a withdrawal
                // is confirmed.
                showLoading(false);
                if (response == null) {
                    if(error!=null){
                        ToastUtil.show(error.getDesc());
                    }
                    return;
                }
                salesInfo = response;
                tvTitle.setText(salesInfo.getSales_status_name());
                // Reset on every load so that, after a status change, a reload does not keep the
                // express or address section from the previous state.
                expressContainer.setVisibility(View.GONE);
                campusContainer.setVisibility(View.GONE);
                //初始化订单数据
                ImageLoader.load(mContext,goodImage ,salesInfo.getMain_image());
                goodTitle.setText(salesInfo.getGoods_title());
                goodType.setText(salesInfo.getGoods_norms());
                // The two values are joined with fixed labels; for example, price 12.5 and total 2
                // give "金额：¥ 12.5     申请数量：2".
                goodNum.setText("金额：¥ "+salesInfo.getGoods_price()+"     申请数量："+salesInfo.getTotal());
                // The id shown comes from the intent rather than the response, so it reads -1 if
                // the page was started without one.
                option1.setText(getIntent().getLongExtra("order_sales_id", -1) + "");
                option2.setText(salesInfo.getCreate_time());
                option3.setText(salesInfo.getSales_reason_name());
                refundTypeText.setText(salesInfo.getSales_order_type_name());
                option4.setText("¥ " + response.getSales_price());
                subtitle.setText(salesInfo.getSubtitle());

                // Order type 0 hides the refund-type row; every other type value shows it.
                if (salesInfo.getSales_order_type() == 0) {
                    refundTypeContainer.setVisibility(View.GONE);
                } else {
                    refundTypeContainer.setVisibility(View.VISIBLE);
                }
                // Sales status 0 is under review, 1 agreed, 2 goods received, 3 refunded and 4
                // closed. Any other value matches no case, so the status text, icon and bottom bar
                // keep what the layout or an earlier load set.
                switch (salesInfo.getSales_status()) {
                    //申请退款正在受理中=0
                    case 0:
                        statusText.setText("申请退款正在受理中，我们将尽快为您处理！");
                        bottomContainer.setVisibility(View.VISIBLE);
                        fillFormButton.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_review);
                        break;
                    //已同意=1
                    case 1:
                        // An agreed request always shows the address section; the branch below
                        // fills it only for order types 1 and 2.
                        campusContainer.setVisibility(View.VISIBLE);
                        // Type 1 (return by post) shows the fill-form button and finishes on the
                        // delivery icon. Type 2 (drop-off at a campus) hides the button and uses
                        // the campus icon. Type 0 only sets the review icon. The campus text is
                        // appended to a fixed instruction line.
                        switch (salesInfo.getSales_order_type()) {
                            case 0:
                                stateImage.setImageResource(R.drawable.refund_detail_review);
                                break;
                            //退货退款=1
                            case 1:
                                stateImage.setImageResource(R.drawable.refund_detail_review);
                                statusText.setText("蓝鲸书院已同意退货申请，请你尽快寄出，逾期未填写，默认关闭退款申请，交易将正常进行。");
                                campusText.setText(salesInfo.getCampus()+"\n请按照以上地址寄出商品，商品不影响二次销售，拒绝平邮或到付。");
                                fillFormButton.setVisibility(View.VISIBLE);
                                stateImage.setImageResource(R.drawable.refund_detail_delivery);
                                break;
                            case 2:
                                statusText.setText("蓝鲸书院已同意退货申请，请你尽快将商品送至已选择的校区，逾期未送至校区，默认关闭退款申请，交易将正常进行。");
                                campusText.setText(salesInfo.getCampus()+"\n请按照以上地址送至校区，商品不影响二次销售。");
                                fillFormButton.setVisibility(View.GONE);
                                stateImage.setImageResource(R.drawable.refund_detail_campus);
                                break;
                        }
                        // The bottom bar is shown for every agreed request, whatever the order
                        // type, so the cancel button stays available until the goods are received.
                        bottomContainer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        statusText.setText("蓝鲸书院收到货并确认无误，将退款给您。");
                        // The express section appears only when a company name is present and
                        // non-empty; the tracking number is shown next to it even if it is empty.
                        if (salesInfo.getExpress_company()!=null&&!salesInfo.getExpress_company().equals("")) {
                            expressCompany.setText("快递公司：" + salesInfo.getExpress_company());
                            expressNumber.setText("物流单号：" + salesInfo.getExpress_number());
                            expressContainer.setVisibility(View.VISIBLE);
                        }
                        bottomContainer.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_check);
                        break;
                    case 3:
                        // Builds the message in three appended parts, and the colour resource is
                        // set right after the amount part, for example "退款金额 " then "¥ 30" then
                        // the closing sentence.
                        SpannableBuilder.create("退款金额 ")
                                        .append((CharSequence) (  "¥ "+salesInfo.getSales_price()))
                                        .setForegroundColor(ContextCompat.getColor(RefundDetailActivity.this, R.color.f08301))
                                        .append((CharSequence) "已按原支付返回，退款成功。")
                            .into(statusText);
                        bottomContainer.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_success);
                        break;
                    //关闭 =4
                    case 4:
                        // Handle status 2 means rejected, 3 withdrawn by the user, and 4 not sent
                        // back in time. Any other value leaves statusText unchanged and only the
                        // close icon is updated.
                        switch (salesInfo.getHandle_status()){
                            case 2:
                                statusText.setText("蓝鲸书院拒绝了您的申请，交易正常进行，如有疑问，请联系客服。");
                                break;
                            case 3:
                                statusText.setText("您撤销了退货申请，交易正常进行。");
                                break;
                            case 4:
                                statusText.setText("超时未寄出。");
                                break;
                        }
                        bottomContainer.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.shop_close_icon);
                        break;
                }
            }
        });
    }

    /**
     * Gives the specification label a rounded grey background in code; the corner radius is read
     * from a dimension resource, so it scales with that resource.
     */
    private void initCornerBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(getResources().getDimension(R.dimen.dyw_px_15));
        gd.setColor(Color.parseColor("#F3F1F1"));
        goodType.setBackground(gd);
    }
}
