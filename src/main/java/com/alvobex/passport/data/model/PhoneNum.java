package com.alvobex.passport.data.model;

import java.util.List;

/**
 * The phone numbers kept for the login page, stored as JSON {"phone": [...]}.
 */
public class PhoneNum {

    private List<String> phone;

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }
}
