/*
 * Carries two city lists for choosing a city, each entry a small serializable bean. Both lists
 * stay null until their setters are called.
 */
package cn.com.alvobex.old.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可选城市：全部城市（带拼音首字母）和热门城市
 */
public class CitySortModel implements Serializable {

    private List<CityBean> city;
    private List<HotcityBean> hotcity;

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public List<HotcityBean> getHotcity() {
        return hotcity;
    }

    public void setHotcity(List<HotcityBean> hotcity) {
        this.hotcity = hotcity;
    }

    /**
     * 一个城市和它拼音的首字母
     */
    public static class CityBean implements Serializable {

        private String name;
        /**
         * Held as given; nothing here checks that it is one letter or derives it from the name.
         */
        private String initial;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }
    }

    /**
     * 一个热门城市
     */
    public static class HotcityBean implements Serializable {

        /**
         * A hot city carries only a name, with no initial.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
