/*
 * Records the application in the shared App holder and starts the thread manager in every process.
 * Then, only in the process whose name equals the package name, it registers passport
 * implementation class names and sets up routing. These are the same three registrations, in the
 * same order, as PassportInitializer.initComponents, but routing debug is fixed to true and
 * PassportInitializer.initialized is left untouched.
 */
package com.alvobex.passport;

import android.app.Application;

import component.interfaces.ComponentManager;
import component.route.RouterInitializer;
import component.toolkit.utils.App;

import business.interfaces.BusinessTransfer;
import pass.uniform.custom.util.ProcessUtils;

import service.interfaces.ServiceTransfer;
import service.interfaces.pass.PassportServiceTransfer;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before onAppCreate, because initARouter reads App.getInstance().app back.
        App.getInstance().app = this;
        component.thread.ThreadManager.init2(getApplicationContext());
        onAppCreate();

    }

    private void onAppCreate() {
        // Secondary processes have a name different from the package name and skip all
        // registrations below.
        String processFlag = ProcessUtils.getCurrentProcessName(this);
        String pkgName = getPackageName();
        //只在主进程进行初始化操作
        if (pkgName.equals(processFlag)) {
            injectComponentImpl();
            initARouter();
            injectServiceImpl();
        }
    }

    private void injectComponentImpl() {
        //组件
        ComponentManager.getInstance()
                .putClassName("passport_activityLifeCycle", "com.alvobex.passport.base.componentimpl.ActivityLifeCycleImpl");

        //业务
        BusinessTransfer.$().setImpl("passport_business_pass", "com.alvobex.passport.base.businessimpl.PassportImpl");

    }

    private void initARouter() {
        // The debug argument is hard-wired to true here, whereas PassportInitializer passes the
        // caller's flag.
        RouterInitializer.initRouter(App.getInstance().app, true, "pass_port", "com.alvobex.passport", null);
    }

    private void injectServiceImpl() {
        //基础
        ServiceTransfer.$().setImplClassName("passport_baseApi", "com.alvobex.passport.base.serviceimpl.BaseApiImpl");
        //passport模块
        PassportServiceTransfer.$().setImplClassName("passport_net_service", "com.alvobex.passport.base.serviceimpl.NetImpl");
    }
}
