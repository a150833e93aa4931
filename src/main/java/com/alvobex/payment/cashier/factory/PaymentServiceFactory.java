/*
 * Builds the payment use cases on top of one shared network client and exposes the shared use-case
 * executor. The client is held only through a weak reference, so both use cases reuse it while
 * something still holds it strongly, and a new client is created once it has been collected.
 */
package com.alvobex.payment.cashier.factory;

import com.alvobex.payment.pay.api.delegate.DelegatingPayApi;
import com.alvobex.payment.pay.api.delegate.impl.DefaultPayApi;
import com.alvobex.payment.pay.api.request.PayRequestApiImpl;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * 初始化支付网络组件
 */
public class PaymentServiceFactory {
    public static WeakReference<DelegatingPayApi> cachedClient;

    public static PayInfoUseCase createOrderRepository() {
        return new PayInfoUseCase(getTaskRunner());
    }
    public static ZhPayUseCase createZhPayRepository(){
        return new ZhPayUseCase(getTaskRunner());
    }

    /**
     * Reads the referent once into a local, so the null check and the returned value see the same
     * object even if collection happens in between.
     */
    public static DelegatingPayApi getTaskRunner() {
        DelegatingPayApi client = cachedClient == null ? null : cachedClient.get();
        if(client == null){
            client = new DelegatingPayApi(new DefaultPayApi(new PayRequestApiImpl()));
            cachedClient = new WeakReference<>(client);
        }
        return client;
    }

    public static UseCaseExecutor getPaymentConfig() {
        return UseCaseExecutor.getInstance();
    }

}
