/*
 * Web page fragment that loads a course URL from stored configuration and reloads itself when any
 * of four dispatched event types arrives. The constructor sets the initial web arguments,
 * initBundleData subscribes to the events, onEvent reacts to them, and onDestroy unsubscribes the
 * same four types.
 */
package cn.com.alvobex.bayuwen.mine.ui.provider.page;

import android.os.Bundle;

import component.event.Event;
import component.event.EventDispatcher;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

import pass.uniform.custom.util.DeviceInfo;

import service.extension.web.view.WebViewFragment;
import service.interfaces.ServiceTransfer;

public class CourseFragment extends WebViewFragment {

    public CourseFragment() {
        // Falls back to buildH5Url with an empty path when the stored value is null, empty or
        // lacks an http prefix, as happens with the empty default when nothing is saved.
        String course_url = SPUtils.getInstance("sp_course_config").getString("course_url", "");
        LogUtils.d("WebViewUtils----服务端下发的配置url--course_url--" + course_url);
        if (null == course_url || course_url.length() <= 0 || !(course_url.startsWith("http") || course_url.startsWith("https"))) {
            course_url = ServiceTransfer.$().getBaseApi().buildH5Url("");
        }
        /*
         * url：loading url
         * refresh：下拉刷新
         * share:Android 右上角显示分享按钮
         */
        putInitialArg("url", course_url);
        putInitialArg("refresh", false);
        putInitialArg("share", false);
        putInitialArg("login", true);

        putInitialArg("hideheader", false);

        // 36 dp is converted to pixels for the current screen density before being used as
        // padding.
        providePadding(DeviceInfo.dp2px(36.0F));
    }

    @Override
    protected void initBundleData(Bundle args) {
        super.initBundleData(args);
        // Each type subscribed here is unsubscribed in onDestroy, so a type added to one list must
        // be added to the other.
        EventDispatcher.getInstance().subscribe(5242883, this);
        EventDispatcher.getInstance().subscribe(5242884, this);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(5242880, this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242883, this);
        EventDispatcher.getInstance().unsubscribe(5242884, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(5242880, this);
    }


    @Override
    public void onEvent(Event event) {
        // The null check comes before super.onEvent, so the parent never receives a null event.
        if (null == event) {
            return;
        }
        super.onEvent(event);
        // Any of the four subscribed types calls reloadPage, whereas MyCourseFragment loads its
        // stored URL again.
        if (event.getType() == 5242883 || event.getType() == 5242884
                || event.getType() == 5242881 || event.getType() == 5242880) {
            LogUtils.i("SelectFragment-----需要刷新页面--收到通知-" + event.getType());
            reloadPage();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.i("SelectFragment-----onHiddenChanged--1-");
        } else {
            LogUtils.i("SelectFragment-----onHiddenChanged--2-");
        }
    }


    @Override
    public boolean handleBack() {

        return super.handleBack();
    }

}
