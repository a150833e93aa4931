/*
 * Reads course, class and lesson ids and two flags from a route string's query parameters, then
 * chooses one of three outcomes: an expiry dialog, a reason dialog that submits a replay request,
 * or a delayed jump to the route. openRoute drives the flow and runs parseRoute first, because the
 * dialog and the submit request read the fields that parsing fills. After a successful submit, the
 * caller's callback gets a changePop event carrying JSON for the lesson; then the dialog closes
 * and the route opens through RouteRunnable on a task executor.
 */
package zwwl.business.live.living.presentation.view.view.activity

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alvobex.passportservicecontainer.UserInfoData
import component.struct.usecase.TaskExecutor
import com.lanberio.util.log.LogUtils
import zwwl.business.live.living.presentation.view.bean.ReplayReasonToFeEntity
import zwwl.business.live.living.presentation.view.view.widget.ChooseReason4PlayBackDialog
import zwwl.business.live.living.presentation.view.view.widget.OverDueDialog
import zwwl.business.live.submit.model.request.ReplaySubmitRequest
import zwwl.business.live.submit.model.config.ReplayInfoProvider

/**
 * 用于界面路由 和 fe 的交互
 * 弹窗 <-> 发起网络请求 <-> 路由  <-> fe交互
 */
class ReplayReasonUtils {
    private val TAG: String = "ReplayReasonUtils"
    /**
     * These keep their "0" or false defaults when a key is absent and are never reset, so a later
     * route that lacks a key still sees the value from an earlier parse on the same instance.
     */
    private var classId = "0"
    private var courseId = "0"
    private var lessonId = "0"
    private var replayExpire = false
    private var popReplayApply = false

    /**
     * Receives a named event with a string payload; the only event sent here is "changePop" with a
     * JSON body.
     */
    interface ResultCallback {
        fun onEvent(event: String, data: String)
    }

    /**
     * Nothing happens when parsing fails. Expiry wins over the apply flag, so replay_expire=true
     * shows OverDueDialog even when pop_replay_apply=true; with neither flag set, the route opens
     * directly.
     */
    fun openRoute(activity: Activity, type: Int, route: String, callback: ResultCallback) {
        if (!parseRoute(route)) {
            return
        }
        if (replayExpire) {
            OverDueDialog(activity).show()
        } else if (popReplayApply) {
            showReasonDialog(activity, type, route, callback)
        } else {
            routeToUrl(route)
        }
    }

    private fun showReasonDialog(context: Activity, type: Int, route: String, callback: ResultCallback) {
        val dialog = ChooseReason4PlayBackDialog(context)
        dialog.routeUrl = route
        //弹框触发后 发送网络请求
        dialog.setSubmitListener(object : ChooseReason4PlayBackDialog.SubmitListener {
            override fun onSubmit(selectIndex: Int, reason: String): String {
                // Sends the option index as text along with the reason, the user id from the
                // shared UserInfoData instance, and the ids from the last parse.
                ReplaySubmitRequest(
                    ReplayInfoProvider.getBaseUrl(),
                    ReplayInfoProvider.getToken(),
                    route
                )
                    .submit(
                        UserInfoData.getInstance().getUserId(),
                        courseId,
                        classId,
                        lessonId,
                        selectIndex.toString(),
                        reason
                    ).setCallback(object : ReplaySubmitRequest.SubmitCallback {
                        override fun onSuccess() {
                            val entity = ReplayReasonToFeEntity()
                            run {
                                entity.lesson_id = lessonId
                                // The event is sent before the dialog is dismissed and the route
                                // is opened.
                                entity.apply = "0"
                                val msg = JSON.toJSONString(entity)
                                callback.onEvent("changePop", msg)
                                dialog?.dismiss()
                                routeToUrl(route)
                            }
                        }

                        override fun onFailure() {
                            // On failure the dialog stays open and only its loading state is
                            // hidden.
                            dialog?.hideLoading()
                        }
                    })
                return ""
            }
        })
        dialog?.show()
    }

    private fun routeToUrl(route: String) {
        // Navigation is queued on the task executor with a delay of 200 instead of running inline.
        TaskExecutor.getInstance().newTask(RouteRunnable(route)).build().executeDelayed(200)
    }

    //解析原始url
    private fun parseRoute(route: String): Boolean {
        // Splitting on both '&' and '?' turns "host?course_id=1&class_id=2" into three pieces and
        // passes, while "course_id=1&class_id=2" gives only two and fails.
        if (!TextUtils.isEmpty(route) && route.contains("&")) {
            val regex = Regex("[&?]")
            val proList = regex.split(route)
            if (proList.isEmpty()) {
                return false
            }
            if (proList.size < 3) {
                return false
            }
            for (pro in proList) {
                // Pieces without '=' are skipped, and unknown keys are ignored. A flag becomes
                // true only for the exact text "true", so "1" or "True" sets it to false.
                if (pro.contains("=")) {
                    val keyValue: Array<String> = pro.split("=").toTypedArray()
                    when (keyValue[0]) {
                        "course_id" -> courseId = keyValue[1]
                        "class_id" -> classId = keyValue[1]
                        "lesson_id" -> lessonId = keyValue[1]
                        "replay_expire" -> replayExpire = keyValue[1] == "true"
                        "pop_replay_apply" -> popReplayApply = keyValue[1] == "true"
                        else -> {
                        }
                    }
                }
            }
            LogUtils.d("fe传递的参数-解析-完成 course_id = $courseId");
            LogUtils.d("fe传递的参数-解析-完成 class_id = $classId");
            LogUtils.d("fe传递的参数-解析-完成 lesson_id = $lessonId");
            LogUtils.d("fe传递的参数-解析-完成 replay_expire = $replayExpire");
            LogUtils.d("fe传递的参数-解析-完成 pop_replay_apply = $popReplayApply");
            return true
        }
        return false
    }

}
