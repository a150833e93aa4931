package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import cn.com.alvobex.bayuwen.base.route.LoginInterceptor;

/**
 * The interceptor table of the app's Kotlin interceptors, which ARouter's annotation processor
 * (run by javac) does not see: what it writes for an @Interceptor class, here for LoginInterceptor
 * (priority 1). ARouter loads every ARouter$$Interceptors$$* table of this package at init.
 */
public class ARouter$$Interceptors$$kotlin implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, LoginInterceptor.class);
    }
}
