/*
 * Runs suspend work in viewModelScope and turns its failures into toasts and ZwwlException values.
 * launch catches any exception from the block. Cancellation goes to onCancel. Every other
 * exception passes through dispatchException, which sends a ZwwlException to handleServiceError
 * and any other exception to mapException. A null result from that chain means the error was
 * consumed, so onError is skipped.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONException
import component.event.Event
import component.event.EventDispatcher
import component.net.exception.NetWorkException
import component.toolkit.utils.ToastUtils
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.apache.http.conn.ConnectTimeoutException
import service.net.exception.ZwwlException
import uniform.custom.base.status.LoadState

open class BaseViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val loadState = MutableLiveData<LoadState>()

    /**
     * Codes 403 and 401 dispatch event 24 and return null, so the launch caller never gets
     * onError. Any other code goes to mapException, whose else branch shows the exception's
     * toString() as a toast and returns it unchanged.
     */
    private fun handleServiceError(zwwlException: ZwwlException): Exception? {
        return when (zwwlException.code) {
            403, 401 -> {
                // 鉴权失败时派发事件 24，不再向上抛出
                EventDispatcher.getInstance().dispatch(Event(24, null))
                null
            }
            else -> {
                mapException(zwwlException)
            }
        }
    }

    private fun dispatchException(exception: Exception): Exception? {
        return when (exception) {
            is ZwwlException -> {
                handleServiceError(exception)
            }
            else -> {
                mapException(exception)
            }
        }
    }

    /**
     * Branches are tested top to bottom. The first match replaces the exception with a new
     * ZwwlException carrying code 101–104 and shows the same message as a toast. For example, a
     * SocketTimeoutException becomes ZwwlException(102, "网络连接超时").
     */
    private fun mapException(exception: Exception): Exception? {
        var customException: Exception? = exception
        when (exception) {
            is SocketTimeoutException -> {
                customException = ZwwlException(102, "网络连接超时")
                ToastUtils.showText("网络连接超时")
            }
            is ConnectTimeoutException -> {
                customException = ZwwlException(102, "网络连接超时")
                ToastUtils.showText("网络连接超时")
            }
            is NetWorkException -> {
                customException = ZwwlException(103, "服务器异常")
                ToastUtils.showText("服务器异常")
            }
            is SocketException -> {
                customException = ZwwlException(103, "您的网络已断开")
                ToastUtils.showText("您的网络已断开")
            }
            is JSONException -> {
                customException = ZwwlException(104, "解析出错")
                ToastUtils.showText("解析出错")
            }
            is UnknownHostException, -> {
                customException = ZwwlException(101, "网络异常")
                ToastUtils.showText("网络异常")
            }
            is ConnectException -> {
                customException = ZwwlException(101, "网络异常")
                ToastUtils.showText("网络异常")
            }
            else -> {
                ToastUtils.showText(exception.toString())
            }
        }

        return customException
    }

    protected fun launch(
        block: suspend () -> Unit,
        onError: (suspend (e: Exception) -> Unit)? = null,
        onCancel: (suspend (e: Exception) -> Unit)? = null
    ): Job {
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared. On the JVM, kotlinx's CancellationException is this java.util.concurrent type,
        // so cancellation reaches onCancel and is not rethrown.
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                when (e) {
                    is CancellationException -> {
                        onCancel?.invoke(e)
                    }
                    else -> {
                        // A null target means the error was already handled, as with a 401 or 403,
                        // so onError is skipped.
                        val target = dispatchException(e)
                        target?.apply {
                            onError?.invoke(target)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike launch, this does no mapping or toasting. A failure in the block surfaces when the
     * Deferred is awaited.
     */
    protected fun <T> async(block: suspend () -> T): Deferred<T> {
        return viewModelScope.async { block() }
    }

}
