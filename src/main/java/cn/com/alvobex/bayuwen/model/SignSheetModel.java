/*
 * Holds the sign-in page's data as a serializable tree: the page object carries counts and flags
 * plus three lists, one per nested bean type. Every field has a getter and setter that store and
 * return it unchanged, with no checks. Numbers come in mixed forms, some int and many String, so
 * the string ones must be parsed before comparing or adding. The nested beans are static and
 * Serializable, so the page, lists included, can be serialized together as long as the list
 * implementations used are serializable too.
 */
package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;
import java.util.List;

/**
 * 签到页：本周签到日历、明日可得、任务和热门兑换
 */
public class SignSheetModel implements Serializable {

    /**
     * Text, not a number, so tomorrow's amount must be parsed before any arithmetic; a value like
     * "" fails to parse.
     */
    private String tomorrow_integral;
    private String user_task_total;
    private String user_task_cash;
    /**
     * An int flag for today's state; the setter keeps any int it is given.
     */
    private int today_sign_status;
    private String continue_sign_max;
    /**
     * The three list fields are null until set; each setter stores the caller's list itself, so
     * later changes to that list show through the getter.
     */
    private List<PropListBean> prop_list;
    private List<UserTaskBean> user_task;
    private List<SignDateListBean> sign_date_list;

    public String getTomorrow_integral() {
        return tomorrow_integral;
    }

    public void setTomorrow_integral(String tomorrow_integral) {
        this.tomorrow_integral = tomorrow_integral;
    }

    public String getUser_task_total() {
        return user_task_total;
    }

    public void setUser_task_total(String user_task_total) {
        this.user_task_total = user_task_total;
    }

    public String getUser_task_cash() {
        return user_task_cash;
    }

    public void setUser_task_cash(String user_task_cash) {
        this.user_task_cash = user_task_cash;
    }

    public int getToday_sign_status() {
        return today_sign_status;
    }

    public void setToday_sign_status(int today_sign_status) {
        this.today_sign_status = today_sign_status;
    }

    public String getContinue_sign_max() {
        return continue_sign_max;
    }

    public void setContinue_sign_max(String continue_sign_max) {
        this.continue_sign_max = continue_sign_max;
    }

    public List<PropListBean> getProp_list() {
        return prop_list;
    }

    public void setProp_list(List<PropListBean> prop_list) {
        this.prop_list = prop_list;
    }

    public List<UserTaskBean> getUser_task() {
        return user_task;
    }

    public void setUser_task(List<UserTaskBean> user_task) {
        this.user_task = user_task;
    }

    public List<SignDateListBean> getSign_date_list() {
        return sign_date_list;
    }

    public void setSign_date_list(List<SignDateListBean> sign_date_list) {
        this.sign_date_list = sign_date_list;
    }

    /**
     * 热门兑换的一件道具
     */
    public static class PropListBean implements Serializable {

        private String product_id;
        private String name;
        private String icon;
        /**
         * Price kept as text, so sorting or summing props needs parsing first.
         */
        private String pay_price;
        /**
         * An int flag set apart from activity_name; this class does not tie them, so a name may be
         * present whatever the flag holds.
         */
        private int is_activity;
        private String activity_name;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public int getIs_activity() {
            return is_activity;
        }

        public void setIs_activity(int is_activity) {
            this.is_activity = is_activity;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }
    }

    /**
     * 一个任务：is_done 1 去完成、2 可领取、3 已完成
     */
    public static class UserTaskBean implements Serializable {

        private String task_id;
        private String name;
        private String number;
        private String info;
        private String icon;
        /**
         * A String, so the states 1, 2 and 3 are compared as text, e.g.
         * "2".equals(task.getIs_done()); comparing it with the int 2 would not compile.
         */
        private String is_done;
        /**
         * Button label kept apart from is_done; the class does not derive one from the other.
         */
        private String button;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIs_done() {
            return is_done;
        }

        public void setIs_done(String is_done) {
            this.is_done = is_done;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }

    /**
     * 签到日历的一天：today 为 1 是今天，sign_status 为 1 是已签
     */
    public static class SignDateListBean implements Serializable {

        private String title;
        /**
         * An int, unlike the page-level tomorrow_integral string, so days can be summed directly:
         * days worth 5, 5 and 10 give 20.
         */
        private int integral;
        /**
         * Both flags are ints set independently, so a day can be today and signed or unsigned.
         */
        private int today;
        private int sign_status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getSign_status() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }
    }
}
