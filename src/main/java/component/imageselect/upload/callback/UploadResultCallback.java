/*
 * Turns network-callback results into upload outcomes. onSuccess checks the parsed model and
 * either passes it to onDataReceived or raises an UploadException through onFail. onFail sends
 * UploadException to handleUploadException and maps every other exception with convertException
 * before onUploadError. Codes 401 and 403 dispatch an event instead of reaching onUploadError.
 * Subclasses supply onDataReceived and onUploadError.
 */
package component.imageselect.upload.callback;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import service.net.model.BaseModel;
import component.imageselect.upload.exception.UploadException;
import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

public abstract class UploadResultCallback<T extends BaseModel>
		extends NetWorkCallback<T> {

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(T model) {
		super.onSuccess(model);
		// A null model is reported as failure code 104 rather than delivered.
		if (model == null) {
			onFail(new UploadException(104, "\u89e3\u6790\u51fa\u9519"));
		} else {
			if (!model.isSuccess()) {
				// Empty tips get a default message before the exception is built, so the failure
				// carries text.
				if (TextUtils.isEmpty(model.getTips())) {
					model.setTips("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
				}
				onFail(new UploadException(model.getCode(), model.getTips()));
			} else {
				onDataReceived(model);
			}
		}
	}

	@Override
	public void onFail(Exception e) {
		super.onFail(e);
		e.printStackTrace();
		if (e != null) {
			// An UploadException keeps its own code for the special-case check; any other
			// exception is mapped by convertException first.
			if (e instanceof UploadException) {
				UploadException uploadException = (UploadException) e;
				handleUploadException(uploadException);
			} else {
				onUploadError(convertException(e));
			}
		} else {
			onUploadError(convertException(e));
		}
	}

	/**
	 * 处理上传文件时，需要特殊处理的错误码
	 *
	 * @param uploadException
	 */
	private void handleUploadException(UploadException uploadException) {
		switch (uploadException.getCode()) {
			case 403:
			case 401:
				// Neither code reaches onUploadError; the dispatched event is the only signal from
				// this path.
				EventDispatcher.getInstance().dispatch(new Event(24, null));
				break;
			default:
				onUploadError(convertException(uploadException));
				break;
		}
	}

	/**
	 * 将Exception转化为UploadException对象 Web 请求有3个阶段，底层网络交互（socket)-> 解析Response ->后端服务抛出错误信息
	 * 开发者需要不同的阶段作出不同的处理
	 */
	public static Exception convertException(Exception e) {
		// Checks run in order and the first match wins. ConnectException is a SocketException, so
		// it gets 101 here before the later SocketException branch could give it 103. Unmatched
		// exceptions, including null, are returned unchanged.
		if (e instanceof SocketTimeoutException) {
			e = new UploadException(102, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
		} else if (e instanceof ConnectTimeoutException) {
			e = new UploadException(102, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
		} else if (e instanceof HttpException
				|| (e instanceof UnknownHostException || e instanceof ConnectException)) {
			e = new UploadException(101, "\u7f51\u7edc\u5f02\u5e38");
		} else if (e instanceof NetWorkException) {
			e = new UploadException(103, "\u670d\u52a1\u5668\u5f02\u5e38");
		} else if (e instanceof SocketException) {
			e = new UploadException(103, "\u60a8\u7684\u7f51\u7edc\u5df2\u65ad\u5f00");
		}
		return e;
	}

	/**
	 * 数据返回
	 *
	 * @param baseModel
	 */
	public abstract void onDataReceived(BaseModel<T> baseModel);

	/**
	 * 文件上传失败
	 *
	 * @param exception
	 */
	public abstract void onUploadError(Exception exception);
}
