/*
 * Keeps the logged-in student record as JSON in the config_info preferences under config_info_key,
 * with a copy in memory. getStudentMsg loads and parses the stored JSON on first use. The field
 * getters read from that record and return an empty string when there is no record or no student.
 * saveStudentMsg and clearStudentMsg write the preferences and replace the in-memory copy
 * together, so later reads agree with storage.
 */
package com.alvobex.passportservicecontainer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

public class StudentInfoManager {
    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization guarantees it is created only once.
     */
    private static class InstanceHolder {
        private static StudentInfoManager instance = new StudentInfoManager();
    }

    /**
     * 获取单例
     */
    public static StudentInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * In-memory copy of the stored record. It is null until loaded and again after
     * clearStudentMsg, so the next getStudentMsg reads storage again.
     */
    private StudentMsgHolderEntity entity;


    /**
     * 获取年级ID
     */
    public String getGradeId() {
        StudentMsgHolderEntity studentMsgHolderEntity = getStudentMsg();
        // Each getter goes through getStudentMsg, so the first getter call may trigger the read
        // from storage.
        if (studentMsgHolderEntity != null && studentMsgHolderEntity.getStudent() != null)
            return "" + studentMsgHolderEntity.getStudent().getGrade_id();
        else
            return "";
    }

    /**
     * 获取学生ID
     */
    public String getStudentId() {
        StudentMsgHolderEntity studentMsgHolderEntity = getStudentMsg();
        if (studentMsgHolderEntity != null && studentMsgHolderEntity.getStudent() != null)
            return "" + studentMsgHolderEntity.getStudent().getId();
        else
            return "";
    }

    /**
     * 获取头像
     */
    public String getStudentPic() {
        StudentMsgHolderEntity studentMsgHolderEntity = getStudentMsg();
        if (studentMsgHolderEntity != null && studentMsgHolderEntity.getStudent() != null)
            return "" + studentMsgHolderEntity.getStudent().getPic();
        else
            return "";
    }

    /**
     * 获取名称
     */
    public String getStudentName() {
        StudentMsgHolderEntity studentMsgHolderEntity = getStudentMsg();
        if (studentMsgHolderEntity != null && studentMsgHolderEntity.getStudent() != null)
            return "" + studentMsgHolderEntity.getStudent().getName();
        else
            return "";
    }

    /**
     * 获取No
     */
    public String getStudentNo() {
        StudentMsgHolderEntity studentMsgHolderEntity = getStudentMsg();
        if (studentMsgHolderEntity != null && studentMsgHolderEntity.getStudent() != null)
            return "" + studentMsgHolderEntity.getStudent().getStudent_no();
        else
            return "";
    }


    /**
     * 获取用户信息
     */
    public StudentMsgHolderEntity getStudentMsg() {
        if (null == entity) {
            String jsonData = SPUtils.getInstance("config_info").getString("config_info_key");
            LogUtils.d("NetWork---获取用户数据----" + jsonData);
            // An empty or missing stored string means no user is saved, so null is returned and
            // entity stays null. The next call then reads storage again.
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            StudentMsgHolderEntity returns = JSON.parseObject(jsonData, StudentMsgHolderEntity.class);
            if (null == entity) {
                entity = new StudentMsgHolderEntity();
            }
            entity = returns;
        }
        return entity;
    }


    /**
     * 删除用户数据
     */
    public void clearStudentMsg() {
        saveStudentMsg(null);
    }

    /**
     * 保存用户数据
     */
    public void saveStudentMsg(StudentMsgHolderEntity entity) {
        String jsonData;
        if (entity == null) {
            jsonData = "";
        } else {
            // Copies student_no into the no field before serializing, so the stored JSON carries
            // both.
            if (entity.getStudent() != null && entity.getStudent().getStudent_no() != null) {
                entity.getStudent().setNo(entity.getStudent().getStudent_no());
            }
            jsonData = JSON.toJSONString(entity);
        }
        // After a clear, the stored empty string and the null field together make later
        // getStudentMsg calls return null.
        SPUtils.getInstance("config_info").put("config_info_key", jsonData);
        this.entity = entity;
        LogUtils.d("NetWork---保存用户数据----" + jsonData);
    }


    private StudentInfoManager() {
    }
}
