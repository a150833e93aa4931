package service.push.listener;

import android.content.Context;

/**
 * 消息推送接收回调
 *
 */
public interface INotificationReviceListener {

    /**
     * 推送开启之后，有消息过来之后，回调此函数
     */
    void onNotificationReceived(Context context);

}
