/*
 * Base callback for requests whose models extend BaseModel. onSuccess sends a successful model to
 * handleModel and turns a null model or a failed one into a PassException passed to onFail. onFail
 * sends PassExceptions to handleBusinessError, which dispatches event 1118487 for codes 401 and
 * 403. Every other failure goes through convertException to handleError. Subclasses implement only
 * handleModel and handleError.
 */
package pass.service.net.callback;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

import pass.service.net.exception.PassException;
import service.net.model.BaseModel;

public abstract class PassCallback<T extends BaseModel> extends NetWorkCallback<T> {

    /**
     * For 401 and 403 only the event is dispatched and handleError is not called, so a subclass
     * gets no error callback for an expired token.
     */
    private void handleBusinessError(PassException businessException) {
        final int code = businessException.getCode();
        if (code == 403 || code == 401) {
            //TOKEN过期
            EventDispatcher.getInstance().dispatch(new Event(1118487, null));
        } else {
            final Exception exception = convertException(businessException);
            this.handleError(exception);
        }
    }


    /**
     * Maps transport failures to user-facing PassExceptions. Timeouts give 102. HttpException,
     * UnknownHostException and ConnectException give 101. NetWorkException and SocketException
     * give 103. A PassException with 401 or 403 becomes 103 with a re-login message. Anything
     * else, including other PassException codes, is returned unchanged. ConnectException is a
     * SocketException, so it must be excluded first; without that exclusion a refused connection
     * would get the 103 "disconnected" text instead of 101.
     */
    public static Exception convertException(Exception exception) {
        if (exception instanceof SocketTimeoutException) {
            exception = new PassException(102, "网络连接超时");
        } else if (exception instanceof ConnectTimeoutException) {
            exception = new PassException(102, "网络连接超时");
        } else if (!(exception instanceof HttpException)
                && !(exception instanceof UnknownHostException)
                && !(exception instanceof ConnectException)) {
            if (exception instanceof NetWorkException) {
                exception = new PassException(103, "服务器异常");
            } else if (exception instanceof SocketException) {
                exception = new PassException(103, "您的网络已断开");
            } else if (exception instanceof PassException) {
                final PassException businessException = (PassException) exception;
                final int code = businessException.getCode();
                if (code == 403 || code == 401) {
                    exception = new PassException(103, "您的登录已过期，请重新登录");
                }
            }
        } else {
            exception = new PassException(101, "网络异常");
        }
        return exception;
    }

    @Override
    public void onSuccess(T model) {
        super.onSuccess(model);
        // Example: a model whose isSuccess() is false, with code 500 and empty tips, gets the
        // default tips text and reaches onFail as PassException(500, that text); with code 401 it
        // would dispatch the token event instead.
        if (model == null) {
            this.onFail(new PassException(104, "解析出错"));
        } else {
            if (model.isSuccess()) {
                this.handleModel(model);
            } else {
                if (TextUtils.isEmpty(model.getTips())) {
                    model.setTips("服务器异常，请稍后重试");
                }
                this.onFail(new PassException(model.getCode(), model.getTips()));
            }
        }
    }

    @Override
    public void onFail(Exception le) {
        super.onFail(le);
        le.printStackTrace();
        if (le != null) {
            if (le instanceof PassException) {
                this.handleBusinessError((PassException) le);
            }else{
                this.handleError(convertException(le));
            }
        }else{
            this.handleError(convertException(le));
        }
    }

    /**
     * Receives the model itself, typed as BaseModel<T>, only after isSuccess() returned true.
     */
    public abstract void handleModel(BaseModel<T> response);

    public abstract void handleError(Exception e);
}
