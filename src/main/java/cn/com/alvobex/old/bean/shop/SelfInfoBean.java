/*
 * Stores a pickup point as five independent text fields, each null until its setter runs; nothing
 * ties the two name and telephone pairs together, so a screen has to choose which pair it shows.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A self-pickup point: its address and contact.
 */
public class SelfInfoBean extends Entry {
    private String name;
    private String telephone;
    private String address;
    /**
     * self_name and self_telephone are kept apart from name and telephone; setting one pair leaves
     * the other unchanged.
     */
    private String self_name;
    private String self_telephone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSelf_name() {
        return self_name;
    }

    public void setSelf_name(String self_name) {
        this.self_name = self_name;
    }

    public String getSelf_telephone() {
        return self_telephone;
    }

    public void setSelf_telephone(String self_telephone) {
        this.self_telephone = self_telephone;
    }
}
