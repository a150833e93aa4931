package component.uniapp.eventback;

import component.uniapp.bean.BaseUniEvenModel;

import io.dcloud.feature.sdk.DCUniMPJSCallback;

/**
 * Receives mini-program events through setEventListener. Router events arrive separately from all
 * other events.
 */
public interface ZwwlAppEventBackListener {
    /**
     * 路由事件
     */
    void onRouterEvent(String jsonData);
    /**
     * 其他事件
     *
     * @param eventModel 事件名称及接收到的数据
     * @param callback   发送回调信息到小程序
     */
    void onEvent(BaseUniEvenModel eventModel, DCUniMPJSCallback callback);
}
