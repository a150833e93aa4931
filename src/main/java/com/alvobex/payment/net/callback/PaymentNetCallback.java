/*
 * Sends each network result either to onDataResult, for a successful model, or to onErrorResult,
 * for any failure. A null model, or a model that reports failure, is routed through onFail, so the
 * base onFail hook runs in those cases as well as for transport errors. Known transport exceptions
 * are replaced by a ZwwlException that carries a numeric code and a user-facing message.
 */
package com.alvobex.payment.net.callback;

import android.text.TextUtils;

import service.net.exception.ZwwlException;
import service.net.model.BaseModel;

import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Turns every response into either onDataResult or onErrorResult, with failures carrying a
 * ZwwlException code where one applies.
 */
public abstract class PaymentNetCallback<T extends BaseModel> extends NetWorkCallback<T> {
    @Override
    public void onSuccess(T model) {
        super.onSuccess(model);
        if (model == null) {
            onFail(new ZwwlException(104, "解析出错"));
            return;
        }
        // A failed model keeps its own code. An empty tip is replaced by a default message on the
        // model itself before it is wrapped.
        if (!model.isSuccess()) {
            if (TextUtils.isEmpty(model.getTips())) {
                model.setTips("服务器异常，请稍后重试");
            }
            onFail(new ZwwlException(model.getCode(), model.getTips()));
        } else {
                onDataResult(model);

        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        e.printStackTrace();
        // Order matters here: ConnectException is a SocketException, so it must be tested before
        // the SocketException branch to get code 101 rather than 103. Exceptions of any other type
        // reach onErrorResult unchanged.
        if (e instanceof java.net.SocketTimeoutException) {
            e = new ZwwlException(102, "网络连接超时");
        } else if (e instanceof ConnectTimeoutException) {
            e = new ZwwlException(102, "网络连接超时");
        } else if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof ConnectException) {
            e = new ZwwlException(101, "网络异常");
        } else if (e instanceof NetWorkException) {
            e = new ZwwlException(103, "服务器异常");
        } else if (e instanceof SocketException) {
            e = new ZwwlException(103, "您的网络已断开");
        }
        onErrorResult(e);
    }

    public abstract void onDataResult(BaseModel<T> model);

    public abstract void onErrorResult(Exception e);
}
