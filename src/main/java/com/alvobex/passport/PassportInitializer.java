/*
 * Runs the passport module's one-time setup. init stores the application, the debug flag, product
 * line, app id, wx_name and wx_type in shared-preference stores, starts the thread manager, then
 * registers implementation class names and routing. Only a full success sets the volatile
 * initialized flag, which PassportManager.getInstance checks before handing out its singleton, so
 * init must run first. setAccountInfo separately hands production and development hosts to
 * ServerEnvironment.
 */
package com.alvobex.passport;

import android.app.Application;

import component.interfaces.ComponentManager;
import component.route.RouterInitializer;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import business.interfaces.BusinessTransfer;
import pass.uniform.custom.config.AppState;
import pass.uniform.custom.config.ServerEnvironment;

import service.interfaces.ServiceTransfer;
import service.interfaces.pass.PassportServiceTransfer;

/**
 * sdk初始化
 *
 */
public class PassportInitializer {

    public static String channel =  "";
    /**
     * Set true only after every step in init succeeds; if a step throws, it stays false, so a
     * later init call repeats the whole setup.
     */
    public static volatile boolean initialized;

    /***
     * sdk input init method
     * @param application  app的上下文
     * @param isDebug     app是否是debug模式的包
     * @param productLine  项目线
     * @param appId        项目的id
     * @param channel      项目打包的渠道号
     * @param wxName       wx_name 配置
     * @param wxType       wx_type 配置
     */
    public static void init(Application application, boolean isDebug, String productLine, String appId, String channel, String wxName, String wxType){
        // After one success, later calls do nothing, so a different debug flag, channel or setting
        // passed later is ignored.
        if (!initialized) {
            try {
                App.getInstance().app = application;
                AppState.getInstance().setEnabled(isDebug);
                // PassportManager.getProductLine reads this value back from the same
                // zgxt_sp_common_config store.
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("product_line", productLine);
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("app_id", appId);
                SPUtils.getInstance("passport_sp_common_config").putStringRes("wx_name", wxName);
                SPUtils.getInstance("passport_sp_common_config").putStringRes("wx_type", wxType);
                component.thread.ThreadManager.init2(application);
                initComponents(isDebug);
                initialized = true;
                // The parameter shadows the static field, hence the class-qualified assignment.
                PassportInitializer.channel = channel;
            } catch (Exception e) {

                initialized = false;
                // Every failure reaches the caller as an IllegalStateException, with the original
                // exception as its cause.
                throw new IllegalStateException("passport init failed", e);
            }
        }
    }
    private static void initRouter(boolean isDebug) {
        RouterInitializer.initRouter(App.getInstance().app, isDebug, "pass_port", "com.alvobex.passport", null);
    }
    private static void initComponentImpl() {
        //组件
        ComponentManager.getInstance()
                .putClassName("passport_activityLifeCycle", "com.alvobex.passport.base.componentimpl.ActivityLifeCycleImpl");
        //业务
        BusinessTransfer.$().setImpl("passport_business_pass", "com.alvobex.passport.base.businessimpl.PassportImpl");

    }
    private static void initServiceImpl() {
        //基础
        ServiceTransfer.$().setImplClassName("passport_baseApi", "com.alvobex.passport.base.serviceimpl.BaseApiImpl");
        //passport模块
        PassportServiceTransfer.$().setImplClassName("passport_net_service", "com.alvobex.passport.base.serviceimpl.NetImpl");
    }
    /**
     * Component and business names are registered before routing, and service names after it.
     */
    private static void initComponents(boolean isDebug) {
        initComponentImpl();
        initRouter(isDebug);
        initServiceImpl();
    }
    /**
     * Does not check initialized, so it may be called before or after init.
     */
    public static void setAccountInfo(String prodHost, String devHost){
        ServerEnvironment.getInstance().setProdHost(prodHost);
        ServerEnvironment.getInstance().setDevHost(devHost);
    }
}
