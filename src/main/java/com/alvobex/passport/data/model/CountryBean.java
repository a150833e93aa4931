/*
 * A reply model that wraps one list of countries. Each entry holds its ISO code, Chinese name and
 * dialling code as strings, plus two int fields, with no logic beyond the getters and setters; the
 * list and the strings stay null when the reply lacks them.
 */
package com.alvobex.passport.data.model;

import java.util.List;

import service.net.model.BaseModel;

/**
 * The country-code list of the login and account pages.
 */
public class CountryBean extends BaseModel<CountryBean> {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String iso;
        private String name_zh;
        private String phone_code;
        /**
         * An int, so an entry without this value reads as 0 rather than null.
         */
        private int phone_len;
        /**
         * An int flag rather than a boolean; only the number is kept, and nothing checks its range
         * or that just one entry sets it.
         */
        private int is_default;

        public String getIso() {
            return iso;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public void setPhone_code(String phone_code) {
            this.phone_code = phone_code;
        }

        public int getPhone_len() {
            return phone_len;
        }

        public void setPhone_len(int phone_len) {
            this.phone_len = phone_len;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
