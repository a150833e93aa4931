/*
 * Static helpers for the login flow, built on the "user_info" and "passport_sp_common_config"
 * preference stores. handleLoginResult is the entry point after a login response. It stores the k
 * value and openid. On status 200 it also writes the user fields, token and login flag, dispatches
 * a login event, may start openid binding and finishes all activities. Any other status routes to
 * a follow-up screen. clearUserInfo resets the fields written on success. The remaining helpers
 * read the stored phone numbers, toggle password visibility and color buttons.
 */
package com.alvobex.passport.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.model.UserInfoBean;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.f.request.WxBindPresenter;
import com.alvobex.passport.presentation.view.activity.StudentInformationActivity;

import component.event.Event;
import component.event.EventDispatcher;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity2.ActivityStack;
import pass.uniform.custom.util.ThemePreferences;
import pass.uniform.custom.widget.button.CommonButton;

public class LoginHelper {

    /**
     * 获取手机账号
     */
    public static List<String> getPhoneNumbers() {
        // The stored value is a JSON object whose "phone" array holds the numbers. An empty or
        // absent entry returns null rather than an empty list. The array is serialized and parsed
        // again to get a typed List of String.
        String phoneJson = SPUtils.getInstance("user_info").getString("phone_num", "");
        if (TextUtils.equals("", phoneJson)) return null;
        JSONObject jsonObject = JSON.parseObject(phoneJson);
        JSONArray phones = (JSONArray) jsonObject.get("phone");
        String phone = phones.toJSONString();
        return JSON.parseArray(phone, String.class);
    }



    /**
     * Resets the keys written by saveUserInfo, saveUserInfoJson, the token and the login flag. "k"
     * and the WeChat openid are left as stored.
     */
    public static void clearUserInfo(){
        SPUtils.getInstance("user_info").putStringRes("id","");
        // uid is reset with putLong to 0, matching the long type that saveUserInfo writes.
        SPUtils.getInstance("user_info").putLong("uid",0);
        SPUtils.getInstance("user_info").putStringRes("tel","");
        SPUtils.getInstance("user_info").putStringRes("parent_rel_name","");
        SPUtils.getInstance("user_info").putStringRes("parent_pic","");
        SPUtils.getInstance("user_info").putStringRes("parent_name","");
        SPUtils.getInstance("user_info").putStringRes("token","");
        SPUtils.getInstance("user_info").putStringRes("user_account","");
        SPUtils.getInstance("user_info").putStringRes("user_info_json","");
        SPUtils.getInstance("user_info").putBoolean("isLogin",false);

    }

    /**
     * A null bean does nothing. k and openid are saved before the status is checked, so they are
     * kept even when the login does not complete. number is passed on to the follow-up screens.
     */
    public static void handleLoginResult(Activity activity,UserDetailBean userDetailBean,String number){
        if (userDetailBean != null) {
            if (userDetailBean.getK() != null && !"".equals(userDetailBean.getK())) {
                SPUtils.getInstance("user_info").putStringRes("k", userDetailBean.getK());
            }
            if (!TextUtils.isEmpty(userDetailBean.getOpenid())) {
                SPUtils.getInstance("passport_sp_common_config").putStringRes("wx_openId", userDetailBean.getOpenid());
            }
            // The user fields, token and login flag are all written before event 1118481 is
            // dispatched and the activity stack is finished.
            if (userDetailBean.getLogin_status() == 200) {
                //保存用户基本信息
                saveUserInfo(userDetailBean);
                saveUserInfoJson(userDetailBean);
                ToastUtils.showText("登录成功");
                SPUtils.getInstance("user_info").putStringRes("token", userDetailBean.getToken());
                SPUtils.getInstance("user_info").putBoolean("isLogin", true);
                //通知登录成功
                EventDispatcher.getInstance().dispatch(new Event(1118481, ""));
                syncWechatLogin();
                ActivityStack.getInstance().finishAll();
            } else if (userDetailBean.getLogin_status() == 1) { //未设置密码
                StudentsBean studentsBean = userDetailBean.getStudent_info();
                ARouter.getInstance().build("/login/send/email")
                        .withInt("type_set_pwd", 0)
                        .withString("user_num",number)
                        .withObject("user_data", studentsBean).navigation(activity);
            }else if (userDetailBean.getLogin_status() == 2) {
                // Status 2 opens StudentInformationActivity, passing an empty second argument,
                // mode 2 and the student info.
                StudentInformationActivity.startActivity(activity,number,"", 2,userDetailBean.getStudent_info());
            } else if (userDetailBean.getLogin_status() == 4) { //未绑定用户
                ARouter.getInstance().build( "/register/for/bind/account" )
                        .withString("user_num",number)
                        .navigation(activity);
            }else if(userDetailBean.getLogin_status() == 8) {//wx快捷登陆需要绑定账号
                ARouter.getInstance().build("/login/bind/count")
                        .withBoolean("wx_bind_account",true)
                        .navigation(activity);
            }else {
                ARouter.getInstance().build("/login/send/email")
                        .withInt("type_set_pwd", 0)
                        .withString("user_num",number)
                        .navigation(activity);
            }
        }
    }


    /**
     * 保存用户基本信息
     */
    public static void saveUserInfo(UserDetailBean userDetailBean) {
        // The student and user sections are saved independently. If one is null, its keys keep
        // whatever was stored before.
        if (userDetailBean != null) {
            StudentsBean studentsBean = userDetailBean.getStudent_info();
                if (studentsBean != null) {
                    /**
                     * 学生id
                     */
                    SPUtils.getInstance("user_info").putStringRes("id", studentsBean.getId());

                }
            UserInfoBean userInfoBean = userDetailBean.getUser_info();
            if (userInfoBean != null) {
                /**
                 * 用户id
                 */
                SPUtils.getInstance("user_info").putLong("uid", userInfoBean.getUid());
                /**
                 * 手机号
                 */
                SPUtils.getInstance("user_info").putStringRes("tel", userInfoBean.getTel());
                /**
                 * 家长关系名称
                 */
                SPUtils.getInstance("user_info").putStringRes("parent_rel_name", userInfoBean.getRelName());
                /**
                 * 头像
                 */
                SPUtils.getInstance("user_info").putStringRes("parent_pic", userInfoBean.getPic());
                /**
                 * 家长姓名
                 */
                SPUtils.getInstance("user_info").putStringRes("parent_name", userInfoBean.getName());
                /**
                 * 用户账户
                 */
                SPUtils.getInstance("user_info").putStringRes("user_account", userInfoBean.getUserAccount());
            }

        }
    }

    /**
     * 以JSON形式保存用户信息
     */
    public static void saveUserInfoJson(UserDetailBean userDetailBean) {
        if (userDetailBean != null) {
            // Only the user_info part is serialized; the student info is not kept in this JSON.
            String userInfoString = JSON.toJSONString(userDetailBean.getUser_info());
            SPUtils.getInstance("user_info").putStringRes("user_info_json", userInfoString);
        }
    }

    /**
     * 按可用状态设置按钮背景色
     *
     * @param view
     * @param isParentName 为true时使用主题色，否则置灰
     */
    public static void updateButtonColors(CommonButton view, boolean isParentName) {
        // When enabled, the button uses the theme color for its normal state and the press color
        // for its pressed state. When disabled, both states are light gray.
        int primaryColor = ThemePreferences.getInstance().getThemeColor();
        int mDefaultColor = ThemePreferences.getInstance().getPressColor();
        view.setBgColor(isParentName ? primaryColor : Color.LTGRAY, isParentName ? mDefaultColor : Color.LTGRAY);
    }



    /**
     * 明文密文显示隐藏
     *
     * @param codeStateIcon
     * @param etPassword
     */
    public static void togglePasswordVisibility(AppCompatImageView codeStateIcon, AppCompatEditText etPassword) {
        // The icon's selected state marks the plain-text mode, so each call flips both the icon
        // and the field's transformation.
        if (codeStateIcon.isSelected()) {
            codeStateIcon.setSelected(false);
            // 密文
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            codeStateIcon.setSelected(true);
            // 明文
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        etPassword.setSelection(etPassword.getText().length());
    }

    private static void syncWechatLogin() {
        // Binding runs only for login_type 2. The default of -1 covers the case where no type was
        // ever stored.
        int loginType = SPUtils.getInstance("passport_sp_common_config").getInt("login_type", -1);
        if (loginType == 2) {
            // The task reads the name and openid when it runs, not when it is scheduled, and skips
            // binding if either is empty. handleLoginResult stores a non-empty openid before it
            // calls this method.
            TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    String WX_name = SPUtils.getInstance("passport_sp_common_config").getString("wx_name", "");
                    String WX_openId = SPUtils.getInstance("passport_sp_common_config").getString("wx_openId", "");
                    if (!TextUtils.isEmpty(WX_name) && !TextUtils.isEmpty(WX_openId)) {
                        WxBindPresenter wxBindPresenter = new WxBindPresenter(ServiceFactory.commonComponent(), ServiceFactory.notifyService());
                        wxBindPresenter.bindWxOpenId(WX_name,WX_openId);
                    }
                }
            });
            // useMainThread is set on the task before execute is called.
            task.useMainThread();
            task.execute();
        }
    }
}
