/*
 * Shows one after-sales request, identified by the "order_sales_id" intent extra. onCreate binds
 * the views, hides the campus and bottom areas and calls loadSalesInfo, which fetches the request
 * and fills the screen. It picks status text, icon and visible containers from the sales status
 * and the order type. The cancel button confirms through a dialog and sends a cancel request; on
 * success it posts a RefundRefreshEvent. This activity receives that event while registered, from
 * onStart until onDestroy, and reloads. The detail link and the fill-form button open other
 * screens with the same id.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.shop.SalesCancelApi;
import cn.com.alvobex.old.api.shop.SalesInfoApi;
import cn.com.alvobex.old.bean.shop.SalesCancelBean;
import cn.com.alvobex.old.bean.shop.SalesInfoBean;
import cn.com.alvobex.old.event.RefundRefreshEvent;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.TextSpans;
import cn.com.alvobex.old.view.shop.ShopConfirmDialog;

import component.toolkit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundDetailActivity extends BaseActivity {

    private ImageView stateImage;
    private ImageView backImage;
    private TextView titleNameText;
    private TextView statusTitleText;
    private TextView subtitleText;
    private TextView statusText;
    private TextView detailText;

    private ImageView goodImage;
    private TextView goodTitleText;
    private TextView goodTypeText;
    private TextView goodNumText;
    private TextView orderIdText;
    private TextView createTimeText;
    private TextView reasonText;
    private TextView salesPriceText;
    private TextView cancelButton;

    private LinearLayout campusContainer;
    private TextView campusText;
    private LinearLayout expressContainer;
    private TextView expressCompanyText;
    private TextView expressNumberText;
    private LinearLayout refundTypeContainer;
    private TextView refundTypeText;

    private LinearLayout bottomContainer;
    private TextView fillFormButton;

    String titleString = "售后详情";
    ShopConfirmDialog dialog;

    /**
     * Shows a loading indicator and requests the sales info for the extra id, which is -1 when the
     * extra is absent. The callback hides the indicator first, so it clears on both success and
     * failure. On null data it shows a toast only if an error object exists, and the screen keeps
     * its previous contents. Each successful load hides the express and campus containers before
     * the status switch, so a reload does not keep rows from an earlier status; the switch then
     * shows the ones that apply.
     */
    private void loadSalesInfo(){

        showLoadingCancelable(true);

        new SalesInfoApi(this,getIntent().getLongExtra("order_sales_id",-1L), new FetchResultListener<SalesInfoBean>() {
            @Override
            public void onResult(SalesInfoBean data, ErrorMsg error) {

                showLoadingCancelable(false);

                if(data == null){
                    if(error!=null) {
                        ToastUtils.showText(error.getDesc());
                    }

                    return;
                }

                // Only a successful response is stored, so salesInfo is never set to null here.
                salesInfo = data;

                statusTitleText.setText(salesInfo.getSales_status_name());
                expressContainer.setVisibility(View.GONE);
                campusContainer.setVisibility(View.GONE);

                GlideImageLoader.loadCroppedWithDefaultPlaceholder(context,goodImage,salesInfo.getMain_image());

                goodTitleText.setText(salesInfo.getGoods_title());
                goodTypeText.setText(salesInfo.getGoods_norms());
                // Example: a price of 12.5 and a total of 2 give "金额：¥ 12.5     申请数量：2".
                goodNumText.setText("金额：¥ "+salesInfo.getGoods_price()+"     申请数量："+salesInfo.getTotal());

                // The order number comes from the intent, not from the response, so a missing
                // extra shows "-1".
                orderIdText.setText(""+getIntent().getLongExtra("order_sales_id",-1L));
                createTimeText.setText(salesInfo.getCreate_time());
                reasonText.setText(salesInfo.getSales_reason_name());
                refundTypeText.setText(salesInfo.getSales_order_type_name());
                salesPriceText.setText("¥ "+salesInfo.getSales_price());

                subtitleText.setText(salesInfo.getSubtitle());

                // Order type 0 hides the refund-type row; any other value shows it.
                if(salesInfo.getSales_order_type()==0){
                    refundTypeContainer.setVisibility(View.GONE);

                }else
                        {
                    refundTypeContainer.setVisibility(View.VISIBLE);
                }

                // Status values 0 to 4 are handled. Any other value leaves statusText, the icon
                // and the bottom bar as they were. On a first load that means the layout defaults
                // and the bar hidden by onCreate.
                switch (salesInfo.getSales_status()){
                    case 0:
                        statusText.setText("申请退款正在受理中，我们将尽快为您处理！");
                        // Under review: the bottom bar, with its cancel button, is shown, but
                        // filling in shipping details is not offered yet.
                        bottomContainer.setVisibility(View.VISIBLE);
                        fillFormButton.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_review);
                        break;
                    case 1:

                        // Approved: the campus row is shown for every order type. Only types 1 and
                        // 2 write campusText, and type 0 changes only the icon and leaves
                        // statusText as it was.
                        campusContainer.setVisibility(View.VISIBLE);

                        if(salesInfo.getSales_order_type()==0){
                            stateImage.setImageResource(R.drawable.refund_detail_review);

                        }else if(salesInfo.getSales_order_type()==1){
                            // 寄回商品
                            stateImage.setImageResource(R.drawable.refund_detail_review);
                            statusText.setText("星桥学苑已同意退货申请，请你尽快寄出，逾期未填写，默认关闭退款申请，交易将正常进行。");
                            campusText.setText(salesInfo.getCampus()+"\n请按照以上地址寄出商品，商品不影响二次销售，拒绝平邮或到付。");
                            // Only the mail-back type offers the fill-form button, which opens
                            // FillFormActivity.
                            fillFormButton.setVisibility(View.VISIBLE);
                            // This later call replaces the review icon set at the start of this
                            // branch, so type 1 ends with the delivery icon.
                            stateImage.setImageResource(R.drawable.refund_detail_delivery);

                        }else if(salesInfo.getSales_order_type()==2){
                            // 送至校区
                            statusText.setText("星桥学苑已同意退货申请，请你尽快将商品送至已选择的校区，逾期未送至校区，默认关闭退款申请，交易将正常进行。");
                            campusText.setText(salesInfo.getCampus()+"\n请按照以上地址送至校区，商品不影响二次销售。");
                            // Goods taken to a campus need no shipping form, so the button is
                            // hidden.
                            fillFormButton.setVisibility(View.GONE);
                            stateImage.setImageResource(R.drawable.refund_detail_campus);

                        }
                        // For every order type under status 1, the bottom bar stays visible, so
                        // the request can still be cancelled.
                        bottomContainer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        statusText.setText("星桥学苑收到货并确认无误，将退款给您。");
                        // The express row appears only when a non-empty company name exists; the
                        // tracking number is shown alongside it without its own check.
                        if(salesInfo.getExpress_company()!=null&& ! salesInfo.getExpress_company().equals("")){
                            expressCompanyText.setText("快递公司："+salesInfo.getExpress_company());
                            expressNumberText.setText("物流单号："+salesInfo.getExpress_number());
                            expressContainer.setVisibility(View.VISIBLE);
                        }
                        // Once the goods are received, cancelling is no longer offered.
                        bottomContainer.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_check);
                        break;
                    case 3:
                        // Refund completed: TextSpans builds the status line from the label, the
                        // amount and a closing sentence, with a foreground colour from
                        // R.color.f08301 set after the amount. setInto then writes the result to
                        // statusText.
                        TextSpans.SpanBuilder spanBuilder = TextSpans.from("退款金额 ");
                        spanBuilder.setText("¥ "+salesInfo.getSales_price());
                        spanBuilder.setForegroundColor(ContextCompat.getColor(RefundDetailActivity.this, R.color.f08301));
                        spanBuilder.setText("已按原支付返回，退款成功。");
                        spanBuilder.setInto(statusText);
                        bottomContainer.setVisibility(View.GONE);
                        stateImage.setImageResource(R.drawable.refund_detail_success);
                        break;
                    case 4:

                        // Closed: handle_status 2, 3 and 4 pick the reason text. Another value
                        // leaves statusText unchanged, but the closed icon and the hidden bar
                        // still apply.
                        switch (salesInfo.getHandle_status()){
                            case 2:
                                statusText.setText("星桥学苑拒绝了您的申请，交易正常进行，如有疑问，请联系客服。");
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
     * Last successfully loaded request; null until the first load succeeds, and written only in
     * the loadSalesInfo callback.
     */
    SalesInfoBean salesInfo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.refund_detail);

        stateImage = findViewById(R.id.iv_state);

        backImage = findViewById(R.id.id_back);
        titleNameText = findViewById(R.id.title_name);
        statusTitleText = findViewById(R.id.tv_title);
        TextView rightTitleText = findViewById(R.id.right_title);
        ImageView rightMoreImage = findViewById(R.id.right_more_iv);
        subtitleText = findViewById(R.id.subtitle);
        statusText = findViewById(R.id.status);
        detailText = findViewById(R.id.detail);

        RelativeLayout goodRl = findViewById(R.id.vp_good);
        goodImage = findViewById(R.id.item_good_iv);
        goodTitleText = findViewById(R.id.item_good_title);
        goodTypeText = findViewById(R.id.item_good_type);
        goodNumText = findViewById(R.id.item_good_num);
        orderIdText = findViewById(R.id.option1);
        createTimeText = findViewById(R.id.option2);
        reasonText = findViewById(R.id.option3);
        salesPriceText = findViewById(R.id.option4);
        cancelButton= findViewById(R.id.cancel);
        campusContainer = findViewById(R.id.campus_container);
        campusText = findViewById(R.id.campus);
        expressContainer = findViewById(R.id.express_container);
        expressCompanyText = findViewById(R.id.tv_express_company);
        expressNumberText = findViewById(R.id.tv_express_number);

        refundTypeContainer = findViewById(R.id.refund_type_container);
        refundTypeText = findViewById(R.id.tv_refund_type);

        bottomContainer = findViewById(R.id.bottom_container);
        fillFormButton = findViewById(R.id.fill_form);

        // Hidden until data arrives, so cancel and fill-form are not reachable before the status
        // is known.
        campusContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        // Must run after goodTypeText is bound, because it sets that view's background.
        initCardBackground();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleNameText.setText(titleString);

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the progress list for the same request; that screen reads the id under its
                // own "id" key.
                RefundProgressActivity.start(RefundDetailActivity.this, getIntent().getLongExtra("order_sales_id", -1L));

            }
        });

        // Both buttons route to this activity's onClick, which dispatches by view id.
        cancelButton.setOnClickListener(this);
        fillFormButton.setOnClickListener(this);
        loadSalesInfo();

    }

    /**
     * Gives the goods-spec label a grey fill with rounded corners; the radius comes from a
     * dimension resource.
     */
    private void initCardBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDimension(R.dimen.dyw_px_15));
        drawable.setColor(Color.parseColor("#F3F1F1"));
        goodTypeText.setBackground(drawable);
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each tap builds a new dialog. Its listeners dismiss it through the dialog field, which
        // is assigned before show, so the field always holds the dialog being clicked.
        if (id == R.id.cancel) {

                ShopConfirmDialog.ShopConfirmDialogBuilder builder = new ShopConfirmDialog.ShopConfirmDialogBuilder(this);
                builder.setMessage("您将撤销本次申请\n确定继续吗？");
                builder.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        // The posted event reloads this screen, and the load callback hides this
                        // indicator; a failure hides it directly.
                        showLoadingCancelable(true);
                        new SalesCancelApi(RefundDetailActivity.this, getIntent().getLongExtra("order_sales_id",-1L), new FetchResultListener<SalesCancelBean>() {
                            @Override
                            public void onResult(SalesCancelBean data, ErrorMsg error) {
                                // Success requires non-null data with getSuccess() equal to 1.
                                // Otherwise the indicator is hidden and a toast appears only for a
                                // non-empty description.
                                if(data!=null&&data.getSuccess()==1){
                                    // Delivered to every registered subscriber, including this
                                    // activity's refreshEvent.
                                    EventBus.getDefault().post(new RefundRefreshEvent());
                                } else {
                                    showLoadingCancelable(false);
                                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                                        ToastUtils.showText(error.getDesc());
                                    }
                                }
                            }
                        });
                    }
                });

                dialog = builder.build();
                dialog.show();

        } else if (id == R.id.fill_form) {
                // Opens the shipping form for mail-back returns, passing the same request id.
                FillFormActivity.start(this,getIntent().getLongExtra("order_sales_id",-1L));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart to onDestroy and survives onStop. A refresh posted while
        // another screen, such as the shipping form, is on top still reloads this one. The
        // isRegistered checks keep repeated onStart calls from registering twice.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN thread mode, so loadSalesInfo touches views on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefundRefreshEvent event) {
        //刷新界面
        loadSalesInfo();
    }

    /**
     * Stores the id under "order_sales_id", the key every lookup in this class reads.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("order_sales_id",id);
        context.startActivity(intent);
    }
}
