package com.bokecc.sdk.mobile.live.model;

/**
 * 用户信息
 */
public class UserInfo {

	/**
	 * Plain holder whose setters accept any value, including null.
	 */
	private String userName;
	private String userId;
	/**
	 * No method here assigns customMark or nickname, so their getters return null as the class
	 * stands.
	 */
	private String customMark;
	@SuppressWarnings("unused")
	private String nickname;
	private String avatar;
	private String role;

	/**
	 * 获取用户昵称
	 * @return 返回用户昵称
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 获取用户ID
	 * @return 返回用户ID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 获取用户自定义信息
	 * @return 返回用户自定义信息
	 */
	public String getCustomMark() {
		return customMark;
	}

	/**
	 * 获取用户自定义别名昵称
	 * @return 返回用户自定义别名昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 获取用户头像
	 * @return 返回用户头像
	 */
	public String getAvatar() {
		return avatar;
	}

	/**
	 * 获取用户角色
	 * @return 返回用户角色
	 */
	public String getRole() {
		return role;
	}

	/**
	 * 设置用户昵称
	 * @param userName 用户昵称
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 设置用户ID
	 * @param userId 用户ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 设置用户头像
	 * @param avatar 用户头像
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 设置用户角色
	 * @param role 用户角色
	 */
	public void setRole(String role) {
		this.role = role;
	}
}
