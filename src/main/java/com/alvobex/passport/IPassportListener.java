/*
 * Groups the callback interfaces that PassportManager stores in fields and calls when one of its
 * event subscriptions fires. There is one single-method callback each for login, logout,
 * phone-number change, user-info refresh and lost login, and a four-method tracking callback.
 */
package com.alvobex.passport;

/**
 * Nested interfaces are implicitly public and static, so callers implement them as
 * IPassportListener.LoginListener with no outer instance.
 */
public interface IPassportListener {
                        /**
                         * 登录成功
                         */
	                    interface LoginListener {
		                    /**
		                     * PassportManager calls this on the login event and then unsubscribes,
		                     * so it fires at most once per openLogin or openSetPassword call.
		                     */
		                    void onLoginSuccess();
	                    }
                       /**
                        * 退出成功
                        */
	                   interface LogOutListener {
		                   void onLogOutSuccess();
	                   }

	                   /**
	                    * 修改手机号成功
	                    */
	                   interface RevisePhoneNumListener {
		                   void onRevisePhoneNumSuccess();
	                   }

	                   interface SwitchStudentListener {

	                   }

	                   /**
	                    * 刷新用户数据成功
	                    */
	                   interface RefreshUserInfoListener {

		                   void onRefreshUserInfoSuccess();
	                   }

	                  /**
	                   * 登录失效
	                   */
	                   interface LoginLoseListener {

		                  /**
		                   * Registered through setLoginLoseListener; after the first call the
		                   * subscription is dropped, so it must be set again to hear a later
		                   * expiry.
		                   */
		                  void onLoginLose();
	                   }

	                   /**
	                    *  数据埋点监听器
	                    */
	                   interface EventDataListener {

		                  /**
		                   * 密码登录
		                   **/
		                  void onPasswordLogin();
		                  /**
		                   * 短信登录
		                  **/
		                 void onSmsLogin();
		                 /**
		                  * 设置密码
		                 **/
		                 void onPasswordSet();
		                 /**
		                  * 重置密码
		                **/
		                void onPasswordReset();
	                  }
}
