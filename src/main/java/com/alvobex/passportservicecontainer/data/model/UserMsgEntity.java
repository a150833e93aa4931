/*
 * A serializable holder of four string fields of the parent, each with a plain getter and setter;
 * the fields stay null until set, and id is a string, unlike the long uid of UserInfoBean.
 */
package com.alvobex.passportservicecontainer.data.model;

/**
 * The logged-in parent.
 */
public class UserMsgEntity implements java.io.Serializable {

    private String id;
    private String name;
    private String tel;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
