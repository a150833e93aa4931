/*
 * The contract for a screen that loads a list of push servers and measures their speed, with
 * loading shown meanwhile.
 */
package cn.com.alvobex.bayuwen.cc.contract;

import cn.com.alvobex.bayuwen.cc.base.contract.BaseContract;

import com.bokecc.sdk.mobile.push.entity.SpeedRtmpNode;

import java.util.ArrayList;

public interface SelectContract {
    interface View extends BaseContract.View {
        // 获取服务器列表成功
        void updateServers(ArrayList<SpeedRtmpNode> servers);

        // 显示Loading
        void showLoading();

        // 隐藏Loading
        void dismissLoading();
    }

    /**
     * Lowercase and not an extension of BaseContract.Presenter, so BasePresenter's type bound does
     * not apply to it.
     */
    interface presenter {
        // 动态获取服务器并测速
        void testSpeed();
    }
}
