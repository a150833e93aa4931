/*
 * Web page fragment for the user's courses whose content depends on login state. The constructor
 * picks a stored or built URL. initBundleData subscribes to six event types, sets up the header
 * and shows padding state 5 when the user is logged out, and onEvent either reloads the URL or
 * switches to that state. When logged out, the padding view's button starts login, and after
 * success a 5242880 event is dispatched, which this fragment handles itself by reloading.
 */
package cn.com.alvobex.bayuwen.mine.ui.provider.page;

import android.os.Bundle;
import android.view.View;

import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

import pass.uniform.custom.util.DeviceInfo;

import service.extension.web.view.WebViewFragment;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

public class MyCourseFragment extends WebViewFragment {

    /**
     * Kept so that onEvent reloads this exact URL, not whatever page the web view has navigated to
     * since.
     */
    private String myCourseUrl;

    public MyCourseFragment() {
        String course_url = SPUtils.getInstance("sp_course_config").getString("my_course_url", "");
        LogUtils.d("WebViewUtils----服务端下发的配置url--my_course_url--" + course_url);
        // Uses the stored my_course_url only when it is non-empty and starts with http. Otherwise
        // the myCourse path is built from the base API.
        if (null != course_url && course_url.length() > 0 && (course_url.startsWith("http") || course_url.startsWith("https"))) {
            myCourseUrl = course_url;
        } else {
            myCourseUrl = ServiceTransfer.$().getBaseApi().buildH5Url("myCourse");
        }
        /*
         * url：loading url
         * refresh：下拉刷新
         * share:Android 右上角显示分享按钮
         */
        putInitialArg("url", myCourseUrl);
        putInitialArg("refresh", true);
        putInitialArg("share", false);
        putInitialArg("login", true);

        putInitialArg("hideheader", false);

        providePadding(DeviceInfo.dp2px(36.0F));
    }

    @Override
    protected void initBundleData(Bundle args) {
        super.initBundleData(args);
        // These six types mirror the unsubscribe calls in onDestroy. 1118486 is subscribed, but
        // onEvent adds nothing for it beyond super.onEvent.
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(5242884, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(1118486, this);
        EventDispatcher.getInstance().subscribe(5242880, this);
        EventDispatcher.getInstance().subscribe(29, this);

        if (null != headerView) {
            if (null != headerView.leftIcon) {
                headerView.leftIcon.setVisibility(View.GONE);
            }
            if (null != headerView.centerTitle) {
                headerView.centerTitle.setText("学习");
            }
        }

        if (!PassportManager.getInstance().isLogin()) {
            // 未登录状态
            paddingView.setViewState(5);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(5242884, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(1118486, this);
        EventDispatcher.getInstance().unsubscribe(5242880, this);
        EventDispatcher.getInstance().unsubscribe(29, this);
    }

    //点击重新加载时使用的,该方法是该页面所需重写的
    @Override
    public void onDisableNetViewClicked(View view) {
        // When logged out, the retry click is swallowed, so the parent does not reload a page that
        // needs login.
        if (!PassportManager.getInstance().isLogin()) {
            return;
        }
        super.onDisableNetViewClicked(view);
    }

    @Override
    public void onEvent(Event event) {
        if (null == event) {
            return;
        }
        super.onEvent(event);
        // Types 5242883, 5242884, 5242880 and 29 reload myCourseUrl. The reloadPage branch covers
        // a null or empty URL, for example if buildH5Url returned one.
        if (event.getType() == 5242883 || event.getType() == 5242884 || event.getType() == 5242880 || event.getType() == 29) {
            LogUtils.i("ClassFragment-----需要刷新页面--收到通知-");
            if (null != myCourseUrl && myCourseUrl.length() > 0) {
                loadUrl(myCourseUrl);
            } else {
                reloadPage();
            }
        } else if (event.getType() == 5242881) {
            if (null != paddingView) {
                paddingView.setViewState(5);
            }
        } else {
            event.getType();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.i("ClassFragment-----onHiddenChanged--1-");
            // Checked each time the fragment is shown, so a user who logged out while it was
            // hidden sees the login prompt again.
            if (!PassportManager.getInstance().isLogin()) {
                //进入 未登录状态
                paddingView.setViewState(5);
                paddingView.setTipText("登录查看课程");
                paddingView.setButtonText("去登录");
            }
            if (null != webView) {
                if (PassportManager.getInstance().isLogin()) {
                    //延迟给h5传递切换内容
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eventDispatch(getArg("eventDispatchFunction", ""), "webviewAppear", null);
                        }
                    }, 300L);
                }
            }
        } else {
            LogUtils.i("ClassFragment-----onHiddenChanged--2-");
        }
    }

    @Override
    public void onNewStyleBtnClicked(View view) {
        //请先登录
        if (!PassportManager.getInstance().isLogin()) {
            // Dispatch is switched on, so a successful login broadcasts 5242880 and the subscribed
            // fragments, this one included, reload.
            loginThenDispatch(true, 5242880);
            return;
        }
        super.onNewStyleBtnClicked(view);
    }

    @Override
    public boolean handleBack() {

        return super.handleBack();
    }

    //未登录时先去登录，登录成功后需要继续做某件事时，
    // true: 在 onLoginSuccess 时再次广播某个事件
    public void loginThenDispatch(boolean isNeedDispatch, int eventType) {
        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // The statistics event is recorded only when the product line is "1". Dispatching
                // does not depend on it.
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (isNeedDispatch) {
                    // The event type is always 5242880, and the caller's eventType travels as the
                    // second constructor argument.
                    EventDispatcher.getInstance().dispatch(new Event(5242880, eventType));
                }
            }
        });
    }

}
