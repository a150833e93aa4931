/*
 * Holds one delivery address as plain fields, each with a getter and setter. Every value, the ids
 * and the default flag included, is a String. The class is Serializable, so the whole object can
 * be written out with Java serialization.
 */
package cn.com.alvobex.old.model;

import java.io.Serializable;

/**
 * 收货地址：收货人、电话、省市区、详细地址和地址性质（家、公司、学校）
 */
public class AddressModel implements Serializable {

    /**
     * No serialVersionUID is declared, so the default one is computed from the class shape; adding
     * or renaming a field makes copies serialized earlier unreadable.
     */
    private String id;
    private String to_user;
    private String phone;
    private String province;
    /**
     * Each place keeps its name beside its id, and the setters change them independently, so
     * changing a province means calling both setters.
     */
    private String province_id;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String address;
    private String address_alias;
    /**
     * This flag is kept as text, not a boolean, so compare it as a string.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    /**
     * Setters store what they are given unchecked; null and empty strings are kept as they are.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_alias() {
        return address_alias;
    }

    public void setAddress_alias(String address_alias) {
        this.address_alias = address_alias;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
