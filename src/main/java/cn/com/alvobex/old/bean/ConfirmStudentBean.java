package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The student of a confirmation letter; the letter screen shows its name.
 */
public class ConfirmStudentBean extends Entry {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
