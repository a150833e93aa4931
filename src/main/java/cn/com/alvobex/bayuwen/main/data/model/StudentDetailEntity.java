package cn.com.alvobex.bayuwen.main.data.model;

import com.alvobex.passportservicecontainer.data.model.StudentMsgListEntity;

/**
 * A student of the account as the invite dialog lists it: the student's fields and whether it is
 * the default one (isdefault 1).
 */
public class StudentDetailEntity extends StudentMsgListEntity {

    private int isdefault;

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
