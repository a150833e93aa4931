/*
 * Serves as the host app's single entry point into the passport module once
 * PassportInitializer.init has succeeded. Getters read user and config values from named
 * shared-preference stores, and setters write theme and config values. The open and logout methods
 * store a callback in a field, subscribe this object to numeric event types on EventDispatcher,
 * then start a passport page through ARouter or the logout presenter. onEvent matches the event
 * type, tracks it, calls the stored callback and then unsubscribes from that type. Because each
 * kind of callback lives in one field, a later call replaces the earlier listener of that kind.
 */
package com.alvobex.passport;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.component.track.EventTracker;
import com.alvobex.passport.data.model.PhoneNum;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.logout.LogoutPresenter;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.SPUtils;

import java.util.List;

import pass.uniform.custom.util.ThemePreferences;

/**
 * 用户模块对外的入口
 *
 */
public class PassportManager implements EventListener {

	/**
	 * 是否展示用户协议
	 */
	private boolean agreementEnabled = true;

	/**
	 * 是否强制登录
	 */
	private boolean forceLogin = false;

	/**
	 * 协议标题
	 */
	private String agreementTitle = "示例平台用户协议";

	/**
	 * 协议地址
	 */
	private String agreementUrl = "http://h5.test.example/agreementContent";

	/**
	 * 网络错误icon
	 */
	private int netErrorIcon = R.drawable.ic_custom_net_error;

	/**
	 * 登录回调
	 */
	private IPassportListener.LoginListener loginListener;

	/**
	 * 登出回调
	 */
	private IPassportListener.LogOutListener logOutListener;

	/**
	 * 登陆丢失回调
	 */
	private IPassportListener.LoginLoseListener loginLoseListener;

	/**
	 * 修改手机号回调
	 */
	private IPassportListener.RevisePhoneNumListener revisePhoneNumListener;

	/**
	 * 刷新用户信息回调
	 */
	private IPassportListener.RefreshUserInfoListener refreshUserInfoListener;


	/**
	 * 登出（协议）manager
	 */
	private LogoutPresenter agreementManager;

	/**
	 * 埋点数据回调
	 */
	private IPassportListener.EventDataListener eventDataListener;

	/**
	 * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile PassportManager instance;

	/**
	 * 获取用户登录管理单例（必须先初始化后使用，否者抛出异常）
	 * @return PassportManager 实例
	 * @throws InitException sdk初始化后才可以使用
	 */
    public static PassportManager getInstance() {
	    // Checked before the instance is created or returned, so no caller gets the manager until
	    // init has succeeded.
	    if (!PassportInitializer.initialized) {
		    throw new InitException("Passport::Init::Invoke init(context) first!");
	    }

        if (instance == null) {
	        synchronized (PassportManager.class){
		        // The second null check inside the lock stops two threads that both saw null from
		        // creating two instances.
		        if (instance == null) {
			        instance = new PassportManager();
		        }
	        }
        }
        return instance;
    }

	/**
	*  按登录类型分发埋点
	 *
	 */
	private void dispatchLoginType() {
		if (eventDataListener == null) return;

		// login_type defaults to -1 when absent, and only 0 (password) and 1 (SMS) trigger a
		// callback; any other value dispatches nothing.
		int loginType = SPUtils.getInstance("passport_sp_common_config").getInt("login_type", -1);

		if (loginType == 0) {
			eventDataListener.onPasswordLogin();
		} else if (loginType == 1) {
			eventDataListener.onSmsLogin();
		}
	}

	/**
	 * 保存主题色配置
	 * @param themeColorResId theme color
	 * @param themeColorPressedResId  theme color pressed
	 */
	public void setThemeColors(int themeColorResId, int themeColorPressedResId){
		SPUtils.getInstance("theme").putInt("theme_color", themeColorResId);
		SPUtils.getInstance("theme").putInt("press_color", themeColorPressedResId);
	}

	/**
	 * 保存 xpage_times 配置
	 *
	 * @param errTime 次数
	 */
	public void setXPageTimes(int errTime){
		SPUtils.getInstance("gsp").putInt("xpage_times", errTime);
	}

	/**
	 * 清除登录状态
	 */
	public void clearLoginState(){
		LoginHelper.clearUserInfo();
	}

	/**
	 * 获取网络错误时展示的ICON
	 */
	public int getNetErrorIcon(){
		return netErrorIcon;
	}

	/**
	 * 获取协议标题
	 * @return String 协议标题
	 */
	public String getAgreementTitle() {
		return agreementTitle;
	}

	/**
	 * 获取协议地址
	 * @return String 协议地址
	 */
	public String getAgreementUrl() {
		return agreementUrl;
	}

	/**
	 * 是否强制登录
	 * @return boolean
	 */
	public boolean isForceLogin() {
		return forceLogin;
	}

	/**
	 * 是否展示协议
	 * @return boolean
	 */
	public boolean isAgreementEnabled() {
		return agreementEnabled;
	}

	/***
	 * 获取用户头像
	 */
	public String getParentPic(){
		return SPUtils.getInstance("user_info").getString("parent_pic");
	}

	/**
	 * 获取产品线
	 * @return String productLine
	 */
	public String getProductLine() {
		// Reads the value init wrote to zgxt_sp_common_config, or the empty string if none was
		// stored.
		return SPUtils.getInstance("zgxt_sp_common_config").getString("product_line", "");
	}

	/**
	 * 获取用户绑定的手机号
	 * @return String
	 */
	public String getTel() {
		return SPUtils.getInstance("user_info").getString("tel");
	}

	/**
	 * 获取用户session
	 * @return String
	 */
	public String getSessionToken() {
		// This is the same token that isLoggedIn tests.
		return ThemePreferences.getInstance().getToken();
	}

	/**
	 * 获取用户数据Json
	 * @return String
	 */
	public String getUserInfoJson() {
		return SPUtils.getInstance("user_info").getString("user_info_json");
	}

	/**
	 * 获取用户姓名
	 * @return String
	 */
	public String getParentName() {
		return SPUtils.getInstance("user_info").getString("parent_name");
	}

	/**
	 * 获取用户ID
	 * @return long
	 */
	public long getUid() {
		// Returns 0 when no uid has been saved.
		return SPUtils.getInstance("user_info").getLong("uid", 0);
	}

	/**
	 * 打开登录页
	 * @param loginListener LoginListener
	 */
	public void openLogin(IPassportListener.LoginListener loginListener) {
		// Replaces any previous login listener; the password reset and password set subscriptions
		// report to eventDataListener, not to this listener.
		this.loginListener = loginListener;
		//登录
		EventDispatcher.getInstance().subscribe(1118481, this);
		//密码重置
		EventDispatcher.getInstance().subscribe(1118489, this);
		//密码设置
		EventDispatcher.getInstance().subscribe(1118496, this);


		// Navigation starts only after all three subscriptions are in place.
		ARouter.getInstance()
				.build("/login/pages").navigation();
	}

	/**
	 * 处理登录相关事件
	 */
	@Override
	public void onEvent(Event event) {
		// Event types are fixed numbers: 1118481 login, 1118482 logout, 1118483 phone change,
		// 1118485 user-info refresh, 1118487 lost login, 1118489 password reset, 1118496 password
		// set.
		if (event.getType() == 1118481) {
			//登录
			String phone = SPUtils.getInstance("user_info").getString("tel", "");
			EventTracker.track("login_success", phone);
			// Tracking and login-type dispatch run even when no login listener is set.
			dispatchLoginType();

			if (null != loginListener) {
				loginListener.onLoginSuccess();
				// Unsubscribes only when a listener was present; with none, the subscription stays
				// and later login events still arrive here.
				EventDispatcher.getInstance().unsubscribe(1118481, this);
			}
		}else if (event.getType() == 1118482){

			//登出
			EventTracker.track("logout", "" + event.getData());

			if (null != logOutListener) {

				String json = (String) event.getData();
				logOutListener.onLogOutSuccess();
				//登出就移除掉
				EventDispatcher.getInstance().unsubscribe(1118482, this);
			}
		}else if (event.getType() == 1118483){

			//修改手机号
			if (null != revisePhoneNumListener){

				revisePhoneNumListener.onRevisePhoneNumSuccess();
				EventDispatcher.getInstance().unsubscribe(1118483, this);
			}
		}else if (event.getType() == 1118485){
			//刷新用户数据
			if (null != refreshUserInfoListener){

				refreshUserInfoListener.onRefreshUserInfoSuccess();
				EventDispatcher.getInstance().unsubscribe(1118485, this);
			}
		}else if (event.getType() == 1118487){
			//登录失效
			if (null != loginLoseListener){

				loginLoseListener.onLoginLose();
				EventDispatcher.getInstance().unsubscribe(1118487, this);
			}
		} else if (event.getType() == 1118489) {
			//密码重置成功
			if (eventDataListener != null) {

				eventDataListener.onPasswordReset();

			}

			// Unlike the branches above, reset and set unsubscribe whether or not
			// eventDataListener is set.
			EventDispatcher.getInstance().unsubscribe(1118489, this);

		} else if (event.getType() == 1118496) {
			//密码设置成功
			if (eventDataListener != null) {

				eventDataListener.onPasswordSet();

			}

			EventDispatcher.getInstance().unsubscribe(1118496, this);
		}
	}

	/**
	 * 打开修改手机号页
	 * @param revisePhoneNumListener RevisePhoneNumListener
	 */
	public void openRevisePhone(IPassportListener.RevisePhoneNumListener revisePhoneNumListener) {

		this.revisePhoneNumListener = revisePhoneNumListener;

		// Subscribed before navigating; the page opens with type_revise_or_ver_num set to 1.
		EventDispatcher.getInstance().subscribe(1118483, this);

		ARouter.getInstance().build("/login/revise/phone/num")
				.withInt("type_revise_or_ver_num", 1).navigation();
	}

	/**
	 * 打开设置新密码页（type为2）
	 */
	public void openSetPassword(IPassportListener.LogOutListener logOutListener, IPassportListener.LoginListener loginListener) {
		this.logOutListener = logOutListener;
		this.loginListener = loginListener;
		// Subscribes to logout, login, password reset and password set, so whichever of these
		// events arrives is routed to the matching callback or tracker.
		EventDispatcher.getInstance().subscribe(1118482, this);
		EventDispatcher.getInstance().subscribe(1118481, this);
		EventDispatcher.getInstance().subscribe(1118489, this);
		EventDispatcher.getInstance().subscribe(1118496, this);

		ARouter.getInstance().build("/login/set/new/pwd")
				.withInt("type_new_pwd_or_old_pwd", 2).navigation();
	}

	/**
	 * 是否已经登录(true为已登录，false为未登录)
	 * @return boolean
	 */
	public boolean isLoggedIn() {

		String session = ThemePreferences.getInstance().getToken();

		// Any token other than the empty string counts as logged in, and that includes null.
		return !"".equals(session);
	}

	/**
	 * 设置是否开启顶部状态栏的颜色
	 * @param isOpened boolean
	 */
	public void setStatusBarColorEnabled(boolean isOpened) {
		SPUtils.getInstance("theme").putBoolean("is_open_status_bar_color", isOpened);
	}

	/**
	 * 登出
	 * @param listener  LogOutListener
	 */
	public void logout(IPassportListener.LogOutListener listener) {
		this.logOutListener = listener;
		// Created lazily and then kept, so a later cancelLogout reaches the same presenter.
		if (agreementManager == null) {
			agreementManager = new LogoutPresenter();
		}
		// The subscription is in place before the presenter starts the logout.
		EventDispatcher.getInstance().subscribe(1118482, this);

		agreementManager.logout();
	}

	public void cancelLogout(){
		// Does nothing if logout was never called, since the presenter is created only there.
		if (agreementManager != null) {
			agreementManager.notifyLogout();
		}
	}

	/***
	 * 设置登录失效监听
	 */
	public void setLoginLoseListener (IPassportListener.LoginLoseListener loginLoseListener){
		this.loginLoseListener = loginLoseListener;

		// Each call subscribes again; onEvent unsubscribes after one lost-login callback, so this
		// must be called again to hear the next one.
		EventDispatcher.getInstance().subscribe(1118487, this);
	}

	/**
	 * 设置协议标题
	 * @param title  协议标题
	 */
	public void setAgreementTitle(String title) {
		this.agreementTitle = title;
	}

	/**
	 * 设置协议链接
	 * @param url  协议链接
	 */
	public void setAgreementUrl(String url) {
		this.agreementUrl = url;
	}


	/**
	 * 保存电话号数据
	 * @param phoneNum List<String>
	 */
	public void savePhoneNumbers(List<String> phoneNum) {
		// A null list is ignored and any saved numbers stay; otherwise the list is wrapped in
		// PhoneNum and stored as JSON under phone_num.
		if (null != phoneNum) {
			PhoneNum phoneNumBean = new PhoneNum();
			phoneNumBean.setPhone(phoneNum);
			String phones = JSON.toJSONString(phoneNumBean);

			SPUtils.getInstance("user_info").putStringRes("phone_num", phones);
		}
	}

}
