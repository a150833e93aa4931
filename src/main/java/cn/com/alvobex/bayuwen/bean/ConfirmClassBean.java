/*
 * Describes one class by id, name and class_no, all strings held as given. ConfirmLetterBean keeps
 * a list of these in its classData field.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ConfirmClassBean  extends Entry {

    public String id;
    public String name;
    public String class_no;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClass_no() {
        return class_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClass_no(String class_no) {
        this.class_no = class_no;
    }
}
