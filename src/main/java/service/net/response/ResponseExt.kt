package service.net.response

import service.net.exception.ZwwlException
import service.net.model.BaseModel

/**
 * The data of a reply read by a blocking request. A failed reply throws ZwwlException with the
 * server's code and tips, as ServiceNetCallback reports it to enqueued requests; a missing reply
 * or data counts as a parse failure (104).
 */
fun <T> BaseModel<*>?.unwrapData(): T {
    if (this == null) {
        throw ZwwlException(104, "解析出错")
    }
    if (!isSuccess) {
        throw ZwwlException(code, if (tips.isNullOrEmpty()) "服务器异常，请稍后重试" else tips)
    }
    @Suppress("UNCHECKED_CAST")
    return data as T? ?: throw ZwwlException(104, "解析出错")
}
