/*
 * Wraps service.passport.PassportManager and StudentInfoManager behind one object. init configures
 * the passport instance. fetchStudent asks PassportServiceProvider's service for user info and
 * hands the result to StudentFetchListener, which caches it and dispatches events. Message flags
 * live in the "dsjy_sp_common_config" store under keys made of the current student id plus a fixed
 * suffix, so each student keeps separate flags. onEvent reacts to one event type by clearing the
 * student and logging out.
 */
package com.alvobex.passportservicecontainer

import android.app.Application

import com.alvobex.passport.PassportInitializer
import com.alvobex.passportservicecontainer.config.EduConfigReader
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity
import com.alvobex.passportservicecontainer.domain.repository.UserInfoSource

import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import cn.com.alvobex.bayuwen.util.ResourceUtil
import component.toolkit.utils.SPUtils

/**
 * <p>通行证及学生信息相关入口</p>
 */
object PassportManager : EventListener {
    /**
     * 清除学生信息并退出登录
     */
    fun refreshSession() {
        StudentInfoManager.getInstance().clearStudentMsg()
        service.passport.PassportManager.getInstance().logOut()
    }

    fun hasMessage(): Boolean {
        // For student id "42" the key is "42is_has_message". An unset key reads as false, and
        // setHasMessage writes this same key.
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_has_message";
        return SPUtils.getInstance("dsjy_sp_common_config").getBoolean(spKey,false)
    }


    //运营消息
    fun hasOperationMessage(): Boolean {
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_show_operation_message";
        return SPUtils.getInstance("dsjy_sp_common_config").getBoolean(spKey,false)
    }


    fun hasTabMessage(): Boolean {
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_has_tab_message";
        return SPUtils.getInstance("dsjy_sp_common_config").getBoolean(spKey,false)
    }

    fun getToken(): String {
        return service.passport.PassportManager.getInstance().token
    }

    //初始化通行证
    fun init(app: Application) {
        // After PassportInitializer.init, the image-code threshold is taken from EduConfigReader,
        // which gives 0 whenever the config cannot be read or parsed.
        PassportInitializer.init(
            app, false,
            "10001",
            "2032012351",
            null,
            null,
            null,
        )
        //忽略图形验证码次数
        com.alvobex.passport.PassportManager.getInstance().setXPageTimes(EduConfigReader.getIgnoreImageCodeCount())
        service.passport.PassportManager.getInstance()
            .setAccountState(ResourceUtil.getColor(R.color.color_6159A0), ResourceUtil.getColor(R.color.color_5a5299))
        service.passport.PassportManager.getInstance().setLoginState(false);
        val loginUsers = ArrayList<String>()
        loginUsers.add("010-55501234")
        loginUsers.add("010-55505678")
        service.passport.PassportManager.getInstance().setLoginUsers(loginUsers);
        service.passport.PassportManager.getInstance().setLoginLoseCallback()
        service.passport.PassportManager.getInstance().setUid("示例教育用户协议")
        service.passport.PassportManager.getInstance()
            .setUserName("https://mobile.example/marketing/userAgreement")
    }

    fun isLoggedIn(): Boolean {
        return service.passport.PassportManager.getInstance().isLogin
    }

    /**
     * 当用户已登录且尚未缓存学生信息时，拉取并写入 [StudentInfoManager]。
     */
    fun loadStudentIfNeeded() {
        // Both checks must pass, so a logged-out user or an already cached student causes no
        // request. This fetch sends no 0x500004 event and has no callback, which leaves only the
        // type 28 event on success.
        if (service.passport.PassportManager.getInstance().isLogin && StudentInfoManager.getInstance().getStudentMsg()==null) {
            val studentId = StudentInfoManager.getInstance().getStudentId()
            fetchStudent(studentId, 0x500000, false, null)
        }
    }

    /**
     * 拉取学生信息，成功后写入缓存并回调。
     */
    fun fetchStudent(
        studentId: String,
        tag: Any,
        sendEvent: Boolean,
        callback: StudentCallback?
    ) {
        // The tag is passed along as the data of the success events. The cache write and the
        // events happen in StudentFetchListener, not here.
        PassportServiceProvider.getService().fetchUserInfo(studentId, StudentFetchListener(sendEvent, tag, callback))
    }

    fun fetchStudentById(
        id: String,
        sendEvent: Boolean,
        callback: StudentCallback?
    ) {
        // Same as fetchStudent, with the fixed tag 0x500000 that loadStudentIfNeeded also uses.
        fetchStudent(id, 0x500000, sendEvent, callback)
    }

    /**
     * 学生信息拉取结果回调
     */
    interface StudentCallback {
        fun onSuccess(msgHolderEntity: StudentMsgHolderEntity?)
        fun onError(e: Exception?)
    }

    fun setHasMessage(hasMessage: Boolean) {
        // The student id is read at call time, so a flag written before a student change stays
        // under the previous id's key.
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_has_message";
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean(spKey, hasMessage)
    }


    fun setShowOperationMessage(hasMessage: Boolean) {
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_show_operation_message";
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean(spKey, hasMessage)
    }


    fun setHasTabMessage(hasMessage: Boolean) {
        val spKey =  StudentInfoManager.getInstance().getStudentId()+ "is_has_tab_message";
        SPUtils.getInstance("dsjy_sp_common_config").putBoolean(spKey, hasMessage)
    }

    /**
     * Only type 0x500001 is handled; a null event or any other type does nothing.
     */
    override fun onEvent(event: Event?) {
        when (event?.getType()) {
            0x500001 -> {
                refreshSession()
            }
        }
    }

    /**
     * Carries the per-request sendEvent flag, tag and optional callback from fetchStudent into the
     * result handler.
     */
    private class StudentFetchListener(
        private val sendEvent: Boolean,
        private val tag: Any?,
        private val callback: StudentCallback?
    ) : UserInfoSource.Callback {
        /**
         * The student is saved before anything is dispatched or called back. Then come the
         * optional 0x500004 event, the callback, and finally the type 28 event, which is sent on
         * every success.
         */
        override fun onSuccess(msgHolderEntity: StudentMsgHolderEntity) {
                StudentInfoManager.getInstance().saveStudentMsg(msgHolderEntity)
                if (sendEvent) {
                    val event = Event(0x500004, tag)
                    EventDispatcher.getInstance().dispatch(event)
                }
                callback?.onSuccess(msgHolderEntity)
                EventDispatcher.getInstance().dispatch(Event(28, tag))
        }

        /**
         * Failures only reach the callback: no event is sent and the cache is unchanged. With a
         * null callback the error is dropped.
         */
        override fun onError(e: Exception) {
            callback?.onError(e)
        }
    }
}
