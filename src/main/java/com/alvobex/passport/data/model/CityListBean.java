/*
 * A three-level reply model: the top list holds groups, each group holds provinces (ListBean) with
 * a name and their own city list, and each city carries just its name. Every list is a plain field
 * that stays null when the reply lacks it, so a reader must check each level.
 */
package com.alvobex.passport.data.model;

import java.util.List;

import service.net.model.BaseModel;

/**
 * The city list of the student information page: groups of provinces, each with its cities.
 */
public class CityListBean extends BaseModel<CityListBean> {

    /**
     * The outer list; reaching one city name takes getCity_list, then getList, then the province's
     * getCity_list, then getCity_name.
     */
    private List<CityListBeanX> city_list;

    public List<CityListBeanX> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityListBeanX> city_list) {
        this.city_list = city_list;
    }

    public static class CityListBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String province_name;
            /**
             * Shares the name city_list with the outer field, but holds only the cities of this
             * one province.
             */
            private List<CityListDetailBean> city_list;

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public List<CityListDetailBean> getCity_list() {
                return city_list;
            }

            public void setCity_list(List<CityListDetailBean> city_list) {
                this.city_list = city_list;
            }

            public static class CityListDetailBean {
                private String city_name;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }
            }
        }
    }
}
