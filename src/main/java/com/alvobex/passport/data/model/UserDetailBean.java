/*
 * Holds one user record as plain mutable state: eight fields, each with a getter that returns it
 * unchanged and a setter that overwrites it, with no validation or derived values. The login,
 * registration, bind-phone and refresh use cases in this package receive it from their api
 * callbacks and wrap it unchanged in their Result objects.
 */
package com.alvobex.passport.data.model;

import service.net.model.BaseModel;

public class UserDetailBean extends BaseModel<UserDetailBean> {

    /**
     * Until a setter runs, int fields read 0 and reference fields read null, so an unset value
     * cannot be told apart from a real zero.
     */
    private int account_state;
    private String k;
    private int login_status;
    private int login_type;
    private String openid;
    private StudentsBean student_info;
    private String token;
    private UserInfoBean user_info;


    public int getAccount_state() {
        return account_state;
    }

    public String getK() {
        return k;
    }

    public int getLogin_status() {
        return login_status;
    }

    public int getLogin_type() {
        return login_type;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through it are seen by
     * every holder of this bean.
     */
    public StudentsBean getStudent_info() {
        return student_info;
    }

    public String getToken() {
        return token;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setAccount_state(int account_state) {
        this.account_state = account_state;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setStudent_info(StudentsBean student_info) {
        this.student_info = student_info;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

}
