/*
 * Web page activity that is opened by router path, reads its page settings from injected intent
 * extras, and answers calls coming from the page. Routing, payment, picture saving and picture
 * selection report their results back through onJsCallback or eventDispatch. Audio and camera
 * needs share one flow: a caller sets permissionType and creates the matching helper, then
 * agreeHandlerNext runs the step that was waiting. Reloads follow selected dispatcher events, and
 * the subscription made in initViews is removed in onDestroy.
 */
package cn.com.alvobex.bayuwen.base.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.alvobex.old.activity.ZhNewPayWebActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.component.XLogger;
import com.alvobex.feedback.bridge.CustomPosterBridgeView;
import com.alvobex.payment.PayCallback;
import com.alvobex.payment.Payment;

import component.event.Event;
import component.event.EventDispatcher;
import component.imageselect.matisse.PickerBuilder;
import component.imageselect.matisse.crop.CropRatio;
import component.imageselect.matisse.internal.utils.ImageFileUtils;
import component.imageselect.upload.callback.UploadCallback;
import component.mtj.StatisticsHelper;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

import service.extension.web.view.BaseWebActivity;
import service.extension.web.view2.OrderPayView;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import uniform.custom.utils.permission.AudioPermissionHelper;
import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.utils.permission.CameraPermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;

import zwwl.business.live.replay.reason.ReplayRouteHandler;

@Route(
        path = "/webview/hybrid"
)
public class CommonHybridActivity extends BaseWebActivity implements OrderPayView, CustomPosterBridgeView, UploadCallback, PermissionHandler {
    @Autowired(
            name = "title"
    )
    protected String title;
    @Autowired(
            name = "url"
    )
    protected String url;
    @Autowired(
            name = "refresh"
    )
    protected boolean needRefresh;
    @Autowired(
            name = "login"
    )
    protected boolean needLogin;
    @Autowired(
            name = "share"
    )
    protected boolean needShare;
    @Autowired(
            name = "hideheader"
    )
    protected boolean hideHeader = false;
    @Autowired(
            name = "head_color"
    )
    protected String head_color;
    /**
     * Not read anywhere in this class; the payment paths pass the same "webviewPayResult" literal
     * straight to onJsCallback.
     */
    final String callbackId = "webviewPayResult";
    /**
     * Read once in the constructor from getArg with a null default. Payment results are reported
     * to the page under this name.
     */
    final String callbackFunction;
    private CameraPermissionHelper cameraHandlerPermissions;
    private RecordAudioPermissionNextListener nextListener;
    private AudioPermissionHelper recordAudioPermissions;
    /**
     * Chooses the permission flow: 1 is audio for the mini program route and 2 is camera for
     * picture selection. Any other value makes createHandlerPermissions return null.
     */
    private int permissionType = 0;
    private final int Permission_Audio = 1;
    private final int Permission_Camera = 2;
    /**
     * Crop size stored by selectPicture and read in agreeHandlerNext. A value of 0 means no crop
     * ratio.
     */
    private int imgEditWidth = 0;
    private int imgEditHeight = 0;
    /**
     * JS callback id and function saved by selectPicture and used by uploadSuccess. Both are ""
     * until selectPicture runs.
     */
    private String callbackIdSelect = "";
    private String callbackFunctionSelect = "";

    /**
     * getArg is called here in the constructor, so callbackFunction holds whatever getArg returns
     * at construction time.
     */
    public CommonHybridActivity() {
        this.callbackFunction = this.getArg("eventDispatchFunction", (String)null);
    }



    private void setRecordAudioPermissionNextListener(RecordAudioPermissionNextListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Called once the permission is granted, and acts on whichever permissionType was last set.
     * Type 1 runs the stored route listener if there is one; type 2 opens the image picker.
     */
    public void agreeHandlerNext() {
        int pt = this.permissionType;
        if (pt == 1) {
            if (this.nextListener != null) {
                this.nextListener.onPermissionGranted();
            }
        } else if (pt == 2) {
            CropRatio cropRatio = null;
            // A ratio is built only when both sides are positive. For example 3 and 4 give
            // CropRatio(3, 4), while 0 and 4 leave cropRatio null.
            if (this.imgEditWidth > 0 && this.imgEditHeight > 0) {
                cropRatio = new CropRatio(this.imgEditWidth, this.imgEditHeight);
            }

            // One image, the app's file provider authority and orientation 2. The upload result
            // later arrives in uploadSuccess.
            PickerBuilder pickerBuilder = PickerBuilder.from(this);
            pickerBuilder.setAuthority("cn.com.alvobex.bayuwen.fileprovider");
            pickerBuilder.setMaxCount(1);
            pickerBuilder.setCropRatio(cropRatio);
            pickerBuilder.setOrientation(2);
            pickerBuilder.start(this);
        }

    }

    /**
     * Helpers are created on first use and then reused, and each one gets this activity as its
     * handler. Callers must set permissionType first, or null comes back and the
     * requestPermissions call on it fails.
     */
    public BasePermissionHelper createHandlerPermissions() {
        if (this.permissionType == 1) {
            if (this.recordAudioPermissions == null) {
                this.recordAudioPermissions = new AudioPermissionHelper(this);
                this.recordAudioPermissions.setHandler(this);
            }

            return this.recordAudioPermissions;
        } else if (this.permissionType == 2) {
            if (this.cameraHandlerPermissions == null) {
                this.cameraHandlerPermissions = new CameraPermissionHelper(this);
                this.cameraHandlerPermissions.setHandler(this);
            }

            return this.cameraHandlerPermissions;
        } else {
            return null;
        }
    }

    /**
     * Checks prefixes in order: the replay route first, then the mini program route, and
     * everything else goes to the base class. An empty url does nothing.
     */
    public void exeRoute(final String url, String method, String key) {

        LogUtils.d("CommonHybridActivity-fe传递的参数="+url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("eduapp://app.example/view/video/replay")) {
            // Pop events raised by the replay handler are passed back to the page through
            // eventDispatch.
            new ReplayRouteHandler().handleReplayRoute(this, 0, url, new ReplayRouteHandler.ReasonCallback() {
                @Override
                public void onPopEvent(@NotNull String name, @NotNull String jsonBody) {
                    eventDispatch(name, jsonBody, null);
                }
            });
        } else if (url.startsWith("eduapp://app.example/view/uni/miniprogram?appid=YOUR_UNI_APP_ID")) {
            // The mini program needs the record audio permission before routing
            this.permissionType = 1;
            this.setRecordAudioPermissionNextListener(new RecordAudioPermissionNextListener() {
                public void onPermissionGranted() {
                    ServiceTransfer.$().getRouter().route(CommonHybridActivity.this, url);
                }
            });
            // permissionType was set to 1 just above, so the audio helper is returned. The route
            // runs only if the grant reaches agreeHandlerNext.
            this.createHandlerPermissions().requestPermissions();
        } else {
            super.exeRoute(url, method, key);
        }

    }

    /**
     * Runs the base class's handling and then closes this activity.
     */
    public void finishCurrentPage() {
        super.finishCurrentPage();
        this.finish();
    }


    protected String getHeadBackgroundColor() {
        return this.head_color;
    }

    protected boolean getRouterHideHeader() {
        return this.hideHeader;
    }

    protected boolean getRouterIsShare() {
        return this.needShare;
    }

    protected boolean getRouterNeedLogin() {
        return this.needLogin;
    }

    protected boolean getRouterNeedRefresh() {
        return this.needRefresh;
    }

    protected String getRouterTitle() {
        return this.title;
    }

    protected String getRouterUrl() {
        return this.url;
    }

    protected void initViews(Intent intent) {
        // Injection comes first so the router fields read by the getRouter methods are filled
        // before super.initViews runs.
        ARouter.getInstance().inject(this);
        super.initViews(intent);
        // Paired with the unsubscribe in onDestroy for the same type.
        EventDispatcher.getInstance().subscribe(5242880, this);
    }

    protected boolean isSlide() {
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242880, this);
    }

    /**
     * A null event is ignored, and everything else also reaches the base class first. Types
     * 5242883, 5242884 and 5242880 reload the router url after 200 ms. Type 34 reports "1" to the
     * page and type 35 reports "-1"; both clear the wallet flag.
     */
    public void onEvent(Event event) {
        if (event != null) {
            super.onEvent(event);
            if (event.getType() != 5242883 && event.getType() != 5242884 && event.getType() != 5242880) {
                if (event.getType() == 34) {
                    this.onJsCallback("webviewPayResult", this.callbackFunction, "1");
                    SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                    // Event 29 is sent only after a successful result, the same as in orderPay's
                    // onSuccess.
                    EventDispatcher.getInstance().dispatch(new Event(29, null));
                } else if (event.getType() == 35) {
                    this.onJsCallback("webviewPayResult", this.callbackFunction, "-1");
                    SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                }
            } else {
                // The delay goes through the web view when there is one, and otherwise through a
                // Handler on the calling thread's looper.
                if (this.mWebView != null) {
                    this.mWebView.postDelayed(new Runnable() {
                        public void run() {
                            CommonHybridActivity.this.reload(CommonHybridActivity.this.getRouterUrl());
                        }
                    }, 200L);
                } else {
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            CommonHybridActivity.this.reload(CommonHybridActivity.this.getRouterUrl());
                        }
                    }, 200L);
                }

            }
        }
    }

    /**
     * The wallet flag is set before payment starts. Cancel, success and failure clear it, while
     * the pending (bank page) answer leaves it set. Method "20" is offered only when showBdwxpay is true.
     */
    public void orderPay(final String orderNo, final String orderSign, final String appChannel, final String productName, final String payPrice, boolean showBdwxpay) {
        StatisticsHelper.onStatisticEvent(App.getInstance().app, "RE303-点击去结算按钮", "续课次页点击去结算按钮时");
        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", true);
        // With showBdwxpay false the pay methods are "1" and "2"; with it true "20" is added.
        String[] pays = showBdwxpay ? new String[]{"1", "2", "20"} : new String[]{"1", "2"};
        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", true);
        // The passport token is passed along with the order fields. The result arrives in one of
        // the four callbacks below.
        Payment.startPayActivity(this, payPrice, productName, orderNo, appChannel, orderSign, PassportManager.getInstance().getToken(),
                pays, new PayCallback() {
                    @Override
                    public void onCancel() {
                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                    }

                    @Override
                    public void onSuccess() {
                        XLogger.INSTANCE.info("pay_success", "orderNo: " + orderNo + "  productName: " + productName);
                        CommonHybridActivity.this.onJsCallback("webviewPayResult", CommonHybridActivity.this.callbackFunction, "1");
                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                        EventDispatcher.getInstance().dispatch(new Event(29, null));
                    }

                    @Override
                    public void onPending(String url) {
                        Log.e("中行支付 : ", url);
                        Intent intent = new Intent(CommonHybridActivity.this, ZhNewPayWebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        intent.putExtra("isDisplayTitleBar", false);
                        CommonHybridActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onFailure(String payFailed) {
                        XLogger.INSTANCE.info("pay_failed", "orderNo: " + orderNo + "  productName: " + productName);
                        CommonHybridActivity.this.onJsCallback("webviewPayResult", CommonHybridActivity.this.callbackFunction, "-1");
                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                    }
                });
    }

    /**
     * A refused permission leaves everything as it was: no route, no picker, and no callback to
     * the page.
     */
    public void refuseHandlerNext() {
    }

    /**
     * An empty url does nothing. Glide loads the bitmap, then an IO task saves it as the current
     * time in milliseconds plus ".jpg", and a toast reports success when saveBitmap returns a
     * non-empty path.
     */
    public void savePicture(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                            public void run() {
                                // Toasts are shown on the main thread, not on this worker thread
                                String pic_name = System.currentTimeMillis() + ".jpg";
                                final String filePath = ImageFileUtils.saveBitmap(App.getInstance().app, bitmap, pic_name);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        if (!TextUtils.isEmpty(filePath)) {
                                            ToastUtils.showToast(App.getInstance().app, "保存成功");
                                        } else {
                                            ToastUtils.showToast(App.getInstance().app, "保存失败");
                                        }
                                    }
                                });
                            }
                        });
                        taskBuilder.useIo();
                        taskBuilder.execute2();
                        // The loading dialog is hidden as soon as the save task is queued, before
                        // the file is written.
                        CommonHybridActivity.this.hideLoadingDialog();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("=====上传的图片URL=====savePicture=====Exception======" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Stores the crop size and the callback target for later steps, then asks for the camera
     * permission. The picker opens only once agreeHandlerNext runs.
     */
    public void selectPicture(int width, int height, String callbackId, String callbackFunction) {
        this.permissionType = 2;
        this.imgEditWidth = width;
        this.imgEditHeight = height;
        this.callbackIdSelect = callbackId;
        this.callbackFunctionSelect = callbackFunction;
        this.createHandlerPermissions().requestPermissions();
    }

    public void share() {
        super.share();
        // The default here is "", unlike the null default used for callbackFunction in the
        // constructor.
        this.eventDispatch(this.getArg("eventDispatchFunction", ""), "setShare", null);
    }

    /**
     * Sends the uploaded image url to the callback saved by the last selectPicture call.
     */
    public void uploadSuccess(String url) {
        LogUtils.d("=====上传的图片URL=====" + url);
        this.onJsCallback(this.callbackIdSelect, this.callbackFunctionSelect, url);
    }

    private interface RecordAudioPermissionNextListener {
        void onPermissionGranted();
    }

}
