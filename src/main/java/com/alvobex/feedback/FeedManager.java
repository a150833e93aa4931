/*
 * Entry point for other modules. init stores the Application and starts the thread manager, and
 * jumpWeb saves a token and routes to the feedback web page. init has to run first, because the
 * activity's save task and toasts use App's application and ThreadManager.
 */
package com.alvobex.feedback;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import component.thread.ThreadManager;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

// 意见反馈模块：对外接口处理
public class FeedManager {

    private static volatile FeedManager instance;

    private FeedManager() {

    }

    public static FeedManager getInstance() {
        if (instance == null) {
            instance = new FeedManager();
        }
        return instance;
    }

    /**
     * 初始化的代码需要放在application中或一开始触发登录的地方。
     */
    public void init(Application application) {
        try {
            App.getInstance().app = application;
            ThreadManager.init2(application);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("---意见反馈的初始化---异常：" + e.getMessage());
        }
    }



    //跳转H5
    public void jumpWeb(String token, String url, String authority) {

              /*保存token*/
              if (!TextUtils.isEmpty(token)) {
                  // A blank token leaves the previously stored one in place, which the activity's
                  // pushWebView relies on when it passes "".
                  SPUtils.getInstance("zwwl_sp_common_config").put("token", token);
              }

              // Both url and authority are required; otherwise only a toast is shown and nothing
              // opens.
              if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(authority)) {

                  ARouter.getInstance().build("/feedback/feedService")
                          .withString("url", url)
                          .withString("authority", authority)
                          .navigation();
              } else {
                  ToastUtils.t("URL或认证参数错误");
              }
    }


}
