/*
 * Routes every network result to either onModelSuccess or onError. onSuccess checks the parsed
 * BaseModel and sends null or unsuccessful models to onFail as a ZwwlException. onFail turns 401
 * and 403 business codes into a dispatched event and passes everything else through mapException
 * to onError. Subclasses implement only onModelSuccess and onError.
 */
package service.net.callback;

import android.text.TextUtils;

import component.event.EventDispatcher;
import component.event.Event;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import service.net.exception.ZwwlException;
import service.net.model.BaseModel;

public abstract class ServiceNetCallback<T extends BaseModel> extends NetWorkCallback<T> {

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);

        // A null model counts as a parse failure and gets code 104.
        if (t == null) {
            onFail(new ZwwlException(104, "解析出错"));
        } else {
            if (!t.isSuccess()) {

                // This guarantees onError a non-empty message: a failed model with code 500 and no
                // tips becomes ZwwlException(500, the default server-error text).
                if (TextUtils.isEmpty(t.getTips())) {
                    t.setTips("服务器异常，请稍后重试");
                }

                onFail(new ZwwlException(t.getCode(), t.getTips()));

            } else {
                onModelSuccess(t);
            }
        }

    }

    private void handleBusinessError(ZwwlException e) {
        final int code = e.getCode();
        // Codes 401 and 403 dispatch event code 24 with a null payload, and onError is not called
        // for them.
        switch (code) {
            case 403:
            case 401://登录失效
                EventDispatcher.getInstance().dispatch(new Event(24, null));
                break;
            default:
                Exception mappedException = mapException(e);
                onError(mappedException);
                break;
        }

    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        e.printStackTrace();
        if (e != null) {

            if (e instanceof ZwwlException) {
                handleBusinessError((ZwwlException) e);
            } else {
                Exception mappedException = mapException(e);
                onError(mappedException);
            }

        } else {
            Exception mappedException = mapException(e);
            onError(mappedException);
        }


    }

    /**
     * Turns transport exceptions into a ZwwlException with a user-facing message; anything
     * unmatched is returned unchanged.
     */
    public static Exception mapException(Exception e) {


        // Branch order matters here. ConnectException extends SocketException, so it is matched
        // first and gives 101, while other socket errors fall through to 103.
        if (e instanceof SocketTimeoutException) {//连接超时
            final int errCode1 = 102;
            e = new ZwwlException(errCode1, "网络连接超时");
        } else if (e instanceof org.apache.http.conn.ConnectTimeoutException) {//连接超时
            final int errCode2 = 102;
            e = new ZwwlException(errCode2, "网络连接超时");
        } else if (e instanceof UnknownHostException
                || e instanceof ConnectException) {//网络未连接
            final int errCode3 = 101;

            e = new ZwwlException(errCode3, "网络异常");
        } else if (e instanceof NetWorkException) {//服务器数据异常
            final int errCode4 = 103;
            e = new ZwwlException(errCode4, "服务器异常");

        } else if (e instanceof SocketException) {//网络断开

            final int errCode5 = 103;

            e = new ZwwlException(errCode5, "您的网络已断开");
        }

        return e;

    }

    /**
     * Within this class, this is called only for a non-null model whose isSuccess() is true.
     */
    public abstract void onModelSuccess(BaseModel<T> model);

    public abstract void onError(Exception e);
}
