package zwwl.business.live.replay.reason

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alvobex.passportservicecontainer.StudentInfoManager
import component.thread.ThreadManager
import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils
import service.interfaces.ServiceTransfer
import zwwl.business.live.cache.LiveCacheHolder
import zwwl.business.live.living.presentation.view.bean.ReplayReasonToFeEntity
import zwwl.business.live.living.presentation.view.view.widget.ChooseReason4PlayBackDialog
import zwwl.business.live.living.presentation.view.view.widget.OverDueDialog
import zwwl.business.live.submit.presenter.SubmitPresenter

class ReplayRouteHandler {

    interface ReasonCallback {
        fun onPopEvent(type: String, data: String)
    }
    private var replayExpire: Boolean = false
    private var popReplayApply: Boolean = false
    private var classId = "0"
    private var courseId = "0"
    private var lessonId = "0"

    fun handleReplayRoute(activity: Activity, requestCode: Int, route: String, callback: ReasonCallback) {

        if (!parseParams(route)) {
            return
        }

        if (replayExpire) {
            OverDueDialog(activity).show()
            return
        }

        if (popReplayApply) {
            showReasonDialog(activity, requestCode, route, callback)
            return
        }

        routeInBackground(route)

    }

    /**
     * 延迟 200ms 在主线程执行路由跳转
     */
    private fun routeInBackground(route: String) {
        val mainThreadRunnableTask = ThreadManager.getInstance().newRunnableTask(Runnable {
            ServiceTransfer.`$`().router.route(App.getInstance().app, route)
        })
        mainThreadRunnableTask.useMainThread()
        mainThreadRunnableTask.delay(200)
    }

    private fun parseParams(route: String): Boolean {
        if (TextUtils.isEmpty(route)) {
            return false
        }

        if (!route.contains("&")) {
            return false
        }

        val params = route.split("[&?]".toRegex())
        if (params.isEmpty()) {
            return false
        }

        if (params.size < 3) {
            return false
        }

        params.forEach { param ->
            if (param.contains("=")) {
                val item = param.split("=")

                when(item[0]){
                    "course_id"->{
                        courseId = item[1]
                    }
                    "class_id"->{
                        classId = item[1]
                    }
                    "lesson_id"->{
                        lessonId = item[1]
                    }
                    "replay_expire"->{
                        replayExpire = item[1] == "true"
                    }
                    "pop_replay_apply"->{
                        popReplayApply = item[1] == "true"
                    }
                }
            }
        }


        LogUtils.d("fe传递的参数-解析-完成 course_id = $courseId")
        LogUtils.d("fe传递的参数-解析-完成 class_id = $classId")
        LogUtils.d("fe传递的参数-解析-完成 lesson_id = $lessonId")
        LogUtils.d("fe传递的参数-解析-完成 replay_expire = $replayExpire")
        LogUtils.d("fe传递的参数-解析-完成 pop_replay_apply = $popReplayApply")

        return true
    }

    private fun showReasonDialog(activity: Activity, requestCode: Int, route: String, callback: ReasonCallback) {
        val dialog = ChooseReason4PlayBackDialog(activity)
        dialog.routeUrl = route
        dialog.listener = object : ChooseReason4PlayBackDialog.SubmitListener {
            override fun onSubmit(typeId: Int, reasonStr: String): String {
                val presenter = SubmitPresenter(LiveCacheHolder.getStructInfo(), LiveCacheHolder.createController(), route)
                presenter.submit(StudentInfoManager.getInstance().studentId, courseId, classId, lessonId, "$typeId", reasonStr)
                presenter.setListener(object : SubmitPresenter.SubmitPresenterListener{
                    override fun onSuccess2() {
                        val replayReasonToFeEntity = ReplayReasonToFeEntity()
                        replayReasonToFeEntity.lesson_id = lessonId
                        replayReasonToFeEntity.apply = "0"
                        val replayReasonToFe = JSON.toJSONString(replayReasonToFeEntity)
                        callback.onPopEvent("changePop", replayReasonToFe)
                        dialog.dismiss()
                        routeInBackground(route)
                    }

                    override fun onFailure() {
                        dialog.hideLoading()
                    }
                })
                return ""
            }
        }
        dialog.show()
    }

}
