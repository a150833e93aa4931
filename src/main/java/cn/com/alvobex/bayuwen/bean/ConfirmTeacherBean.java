/*
 * Represents one selectable entry for a picker widget. Implementing IPickerViewData lets the
 * picker ask for a display label, and Serializable lets instances be written out whole. Fields are
 * filled either through the four-argument constructor or through the setters.
 */
package cn.com.alvobex.bayuwen.bean;

import android.text.TextUtils;

import pass.uniform.custom.widget.pickview.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class ConfirmTeacherBean implements IPickerViewData, Serializable {

    public ConfirmTeacherBean() {
    }

    /**
     * Sets id, username, phone and role_id but leaves user_no null, so the label from
     * getPickerViewText is just the username until setUser_no is called.
     */
    public ConfirmTeacherBean(String id, String username, String phone, String role_id) {
        this.id = id;
        this.username = username;
        this.phone = phone;
        this.role_id = role_id;
    }

    public String id;
    public String phone;
    public String username;
    public String role_id;
    public String user_no;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Builds the label from username, then adds a dash and user_no only when user_no is non-empty.
     * For username teacherA and user_no 1002 it gives teacherA-1002, and with an empty user_no it
     * gives teacherA. A null username is appended as the text null.
     */
    @Override
    public String getPickerViewText() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(username);
        if(!TextUtils.isEmpty(user_no)){
            stringBuffer.append("-");
            stringBuffer.append(user_no);
        }
        return stringBuffer.toString();
    }

    public String getRole_id() {
        return role_id;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
