/*
 * Routes event messages from uni mini apps to JS bridge handlers. registerEventListener installs a
 * UniEventListener with UniAppManager, and that listener passes each event's data to
 * dispatchBridgeMessage. dispatchBridgeMessage parses the message, looks up a handler method by
 * name in AgentWebChromeClient's handler map and invokes it reflectively. If no method matches, it
 * falls back to BasisView.onExtraBridge, and the resulting string goes back through the mini app's
 * callback.
 */
package zwwl.component.uni.bridge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import com.lanberio.util.log.LogUtils
import component.toolkit.utils.logger.Logger
import component.uniapp.UniAppManager
import component.uniapp.bean.BaseUniEvenModel
import component.uniapp.eventback.ZwwlAppEventBackListener

import io.dcloud.feature.sdk.DCUniMPJSCallback

import java.lang.reflect.Method

import service.web.panel.BasisView
import service.web.system.AgentWebChromeClient

object UniBridge {
    fun dispatchBridgeMessage(
        basisView: BasisView,
        eventName: String?,
        message: String?
    ): String? {
        Logger.json("uniBridge", "eventName=$eventName  message=$message")
        try {
            // The message must be a JSON object carrying handler, action, params, callbackId,
            // callbackFunction and msgType.
            val jsonObject = JSON.parseObject(message)
            val handler = jsonObject.getString("handler")
            val action = jsonObject.getString("action")
            var params: JSONObject? = null
            // params is read in its own try, so a params value that is not an object leaves it
            // null instead of aborting the dispatch.
            try {
                params = jsonObject.getJSONObject("params")
            } catch (e: Exception) {
            }
            val callbackId = jsonObject.getString("callbackId")
            val callbackFunction = jsonObject.getString("callbackFunction")
            // Only the exact text "sync" makes the call synchronous; any other value, or a missing
            // one, counts as asynchronous.
            val isSyn = jsonObject.getString("msgType") == "sync"
            val cachedMethodList: MutableMap<String, Method?> =
                AgentWebChromeClient.getJsHandlersCopy()
            val method = cachedMethodList[handler]
            return if (method != null) {
                // The receiver is null, so the handler method must be static, and its parameters
                // must take action, isSyn, callbackId, callbackFunction, params and basisView in
                // this order.
                method.invoke(
                    null,
                    action,
                    isSyn,
                    callbackId,
                    callbackFunction,
                    params,
                    basisView
                ) as String
            } else {
                basisView.onExtraBridge(
                    handler,
                    action,
                    isSyn,
                    callbackId,
                    callbackFunction,
                    params
                )
            }
        } catch (e: Exception) {
            // Any failure while parsing, looking up or invoking yields null, and that null is what
            // the mini app callback receives.
            return null
        }
    }


    fun registerEventListener(basisView: BasisView) {
        UniAppManager.getInstance().setEventListener(UniEventListener(basisView))
    }


    class UniEventListener(val view: BasisView) : ZwwlAppEventBackListener {
        override fun onEvent(model: BaseUniEvenModel?, callback: DCUniMPJSCallback?) {
            LogUtils.e( "uni", "eventName: ${model?.eventName}  eventData: ${model?.eventData}")
            val result = dispatchBridgeMessage(
                basisView = view,
                eventName = model?.eventName,
                message = model?.eventData.toString()
            )

            callback?.invoke(result)
        }

        override fun onRouterEvent(info: String?) {
        }
    }


}
