/*
 * Shows a web page opened through the "/feedback/feedService" route and answers the page's bridge
 * calls: dialing, picking or cropping pictures, returning the stored token, opening another page
 * and saving a poster image. Route extras are injected in initViews before the base class builds
 * the page, and the getRouter* overrides hand them to it. A call that needs a permission first
 * records an action type and its arguments, then asks the helper from createHandlerPermissions. On
 * consent, agreeHandlerNext reads that recorded state to start the matching system screen.
 * Uploaded image URLs go back to the page under the last stored callback id and function.
 */
package com.alvobex.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvobex.feedback.bridge.CustomPosterBridgeView;
import com.alvobex.feedback.bridge.FeedServiceBridgeView;
import com.alvobex.feedback.custom.constants.ActionType;
import com.alvobex.feedback.custom.widget.LoadingDialog;
import com.alvobex.feedback.web.BaseWebActivity;

import component.imageselect.matisse.PickerBuilder;
import component.imageselect.matisse.crop.CropRatio;
import component.imageselect.matisse.internal.utils.ImageFileUtils;
import component.imageselect.upload.callback.UploadCallback;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import component.toolkit.utils.IntentUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.utils.permission.CameraPermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PhonePermissionHelper;

/**
 * 意见反馈模块：自定义海报
 */
@Route(path = "/feedback/feedService")
public class FeedBackServiceActivity extends BaseWebActivity implements FeedServiceBridgeView, CustomPosterBridgeView, PermissionHandler, UploadCallback {
    private String TAG = "FeedBackServiceActivity";

    /*权限申请*/
    private ActionType actionType;// 动作类型
    /**
     * Both helpers are created lazily in createHandlerPermissions and then reused, so each keeps
     * this activity as its handler for later requests.
     */
    private PhonePermissionHelper phoneHandlerPermissions;
    private CameraPermissionHelper cameraHandlerPermissions;

    // loading页面
    private LoadingDialog loadingDialog;


    /************************************************************** 传递的参数 **************************************************************/
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;// 是否隐藏头部

    /**
     * Each getRouter* override passes one injected route extra to BaseWebActivity; the boolean
     * flags stay false unless the caller set the matching extra.
     */
    @Override
    protected boolean getRouterHideHeader() {
        return hideHeader;
    }

    @Autowired(name = "url")
    protected String url;/*目的URL*/

    @Override
    protected String getRouterUrl() {
        return url;
    }

    /**
     * Passed to the picture picker through setAuthority and forwarded by pushWebView to
     * FeedManager.jumpWeb, which refuses to open a page when it is empty.
     */
    @Autowired(name = "authority")
    protected String authority;


    @Autowired(name = "login")
    protected boolean needLogin;/*是否需要登录*/

    @Override
    protected boolean getRouterNeedLogin() {
        return needLogin;
    }

    @Autowired(name = "share")
    protected boolean needShare;/*是否允许分享*/

    @Override
    protected boolean getRouterIsShare() {
        return needShare;
    }

    @Autowired(name = "title")
    protected String title;/*标题*/

    @Override
    protected String getRouterTitle() {
        return title;
    }

    @Autowired(name = "refresh")
    protected boolean needRefresh;/*是否支持下拉刷新*/

    @Override
    protected boolean getRouterNeedRefresh() {
        return needRefresh;
    }

    /************************************************************** 传递的参数 **************************************************************/


    private String maxCount = "1";// 图片最大数量
    /**
     * Stored by cellphone and read in agreeHandlerNext only after the permission is granted.
     */
    private String phone = ""; // 手机号

    /**
     * 向网页回传内容
     */
    private String callbackId = "";// 回调函数
    /**
     * Together with callbackId, kept from the latest selectPicture call; uploadSuccess replies
     * with these, so a newer picture request changes where an earlier upload's URL is delivered.
     */
    private String callbackFunction = "";




    /************************************************************** 生命周期 **************************************************************/

    /**
     * 关键回调
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(Intent intent) {
        // Injection must come before super.initViews so the route fields are already filled when
        // the base class can read them through the getRouter* overrides.
        loadingDialog = initLoadingDialog(this);
        ARouter.getInstance().inject(this);
        super.initViews(intent);
    }

    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    protected String getHeadBackgroundColor() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here; request code 1 is treated as the picture
        // picker's return and its data is handed to PickerBuilder.obtainPathResult, while other
        // codes reach only the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 图片选择器返回
                    PickerBuilder.obtainPathResult(data);
                    break;
            }
        }
    }



    /**
     * 传递手机号
     *
     * @param phone
     */
    @Override
    public void cellphone(String phone) {
        // The action type must be set before createHandlerPermissions, because that method picks
        // the phone helper only for CellPhone.
        actionType = ActionType.CellPhone;
        this.phone = phone;
        createHandlerPermissions().requestPermissions();
    }

    /**
     * 同意后回调的处理函数：调起系统界面进行相应处理
     */
    @Override
    public void agreeHandlerNext() {
        // Runs after consent; each branch uses the state stored by whichever bridge call last set
        // actionType.
        switch (actionType) {
            case CellPhone:
                /*调起电话*/
                startActivity(IntentUtils.getCallIntent(phone));
                break;
            case SelectPicture:
                /*调起相册，拍照*/
                try {
                    PickerBuilder picker = PickerBuilder.from(this);
                    picker.setAuthority(authority);
                    // maxCount arrives as text from the page: "3" allows three images, while a
                    // non-number such as "" throws NumberFormatException, which is caught so the
                    // picker is simply not opened.
                    picker.setMaxCount(Integer.parseInt(maxCount));
                    picker.setOrientation(1);
                    picker.start(this);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case SelectPictureEdit:
                /*调起相册，拍照并编辑*/
                CropRatio ratioCdt = null;
                // A crop ratio is set only when both sizes are positive: 750 by 1000 gives
                // CropRatio(750, 1000), while 0 for either, the default when the page omits them,
                // leaves the ratio null.
                if (imgEditWidth > 0 && imgEditHeight > 0) {
                    ratioCdt = new CropRatio(imgEditWidth, imgEditHeight);
                }

                PickerBuilder picker = PickerBuilder.from(this);
                picker.setAuthority(authority);
                picker.setMaxCount(1);
                picker.setCropRatio(ratioCdt);
                picker.setOrientation(2);
                picker.start(this);
                break;
        }
    }

    /**
     * 缺少权限而不同意后的回调处理函数
     */
    @Override
    public void refuseHandlerNext() {

    }


    /**
     * 根据请求创建权限申请器
     *
     * @return
     */
    @Override
    public BasePermissionHelper createHandlerPermissions() {
        // CellPhone gets the phone helper; every other action, both picture modes included, shares
        // the camera helper.
        if (ActionType.CellPhone == actionType) {
            if (phoneHandlerPermissions == null) {
                phoneHandlerPermissions = new PhonePermissionHelper(this);
                phoneHandlerPermissions.setHandler(this);
            }
            return phoneHandlerPermissions;
        }
        if (cameraHandlerPermissions == null) {
            cameraHandlerPermissions = new CameraPermissionHelper(this);
            cameraHandlerPermissions.setHandler(this);
        }
        return cameraHandlerPermissions;
    }


    /**
     * 关闭当前页面
     */
    @Override
    public void finishCurrentPage() {
        finish();
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(String callbackId, String callbackFunction) {
        JSONObject jsonObject = new JSONObject();
        // Only the token saved by FeedManager.jumpWeb in this preferences file is returned, as a
        // JSON object with a single "token" key.
        jsonObject.put("token", SPUtils.getInstance("zwwl_sp_common_config").getString("token"));
        onJsCallback(callbackId, callbackFunction, jsonObject.toString());
    }

    /**
     * 跳转网页
     */
    @Override
    public void pushWebView(String url) {


        // An empty token is passed so jumpWeb keeps the stored one; the current authority is
        // reused, and jumpWeb shows an error toast instead of navigating if url is empty.
        FeedManager.getInstance().jumpWeb("", url, authority);
    }

    /**
     * Crop size from the last editing selectPicture call; 0 means no fixed ratio.
     */
    private int imgEditWidth = 0;// 图片宽
    private int imgEditHeight = 0;// 图片高

    /**
     * 调起图片选择器并支持图片编辑
     *
     * @param imageWidth
     * @param imageHeight
     */
    @Override
    public void selectPicture(int imageWidth, int imageHeight, String callbackId, String callbackFunction) {
        actionType = ActionType.SelectPictureEdit;
        imgEditWidth = imageWidth;
        imgEditHeight = imageHeight;
        // Editing mode always picks one image, whatever count an earlier call stored.
        this.maxCount = "1";
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
        createHandlerPermissions().requestPermissions();
    }


    /**
     * 图片选择器不支持图片编辑
     *
     * @param maxCount
     * @param callbackId
     * @param callbackFunction
     */
    @Override
    public void selectPicture(String maxCount, String callbackId, String callbackFunction) {
        actionType = ActionType.SelectPicture;
        this.maxCount = maxCount;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
        createHandlerPermissions().requestPermissions();
    }

    @Override
    public void uploadSuccess(String imageUrl) {
        LogUtils.d("=====上传的图片URL=====" + imageUrl);
        // Sends the uploaded URL to the page using the callback id and function from the latest
        // selectPicture call.
        onJsCallback(callbackId, callbackFunction, imageUrl);/*将图片路径返回给网页*/
    }


    /************************************************************** 自定义海报 **************************************************************/

    // 保存图片到相册
    @Override
    public void savePicture(final String imgUrl) {
        try {
            // An empty or null URL does nothing: no request, no toast and no change to the loading
            // dialog.
            if (!TextUtils.isEmpty(imgUrl)) {
                /*通过Glide拿到Bitmap*/
                Glide.with(this)
                        .asBitmap()
                        .load(imgUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Glide delivers the bitmap on the main thread, so writing the
                                // file is moved to an IO task, and the result toast is posted back
                                // to the main looper.
                                TaskBuilder trBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        String fileName = System.currentTimeMillis() + ".jpg";
                                        final String filePath = ImageFileUtils.saveBitmap(App.getInstance().app, resource, fileName);
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty path from saveBitmap is treated as a
                                                // failed save.
                                                if (!TextUtils.isEmpty(filePath)) {
                                                    ToastUtils.showToast(App.getInstance().app, "保存成功");
                                                } else {
                                                    ToastUtils.showToast(App.getInstance().app, "保存失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                trBuilder.useIo();
                                trBuilder.execute2();
                                // The dialog is hidden as soon as the task is queued, before the
                                // file is written; if the image fails to load, onResourceReady
                                // never runs and this line is not reached.
                                hideLoadingDialog();
                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown while setting up the Glide request are caught here; errors
            // inside the later callbacks do not pass through this block.
            LogUtils.e("=====上传的图片URL=====savePicture=====Exception======" + e.getMessage());
            e.printStackTrace();
        }

    }
}
