/*
 * Holds four int counters, un_cash, cash, wait_cash and total, plus a list of TaskListBean
 * entries. The nested static TaskListBean describes one task through strings and an int number.
 * All fields are public with a getter and setter. No counter is derived from another or from the
 * list; total is stored as given, not summed here.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class UserTaskBean extends Entry{

    public int un_cash;
    public int cash;
    public int wait_cash;
    public int total;
    /**
     * setTask_list keeps the caller's list reference, so a null or empty list passes through
     * unchanged and later changes to it show up here.
     */
    public List<TaskListBean> task_list;


    public int getUn_cash() {
        return un_cash;
    }

    public void setUn_cash(int un_cash) {
        this.un_cash = un_cash;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getWait_cash() {
        return wait_cash;
    }

    public void setWait_cash(int wait_cash) {
        this.wait_cash = wait_cash;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public void setTask_list(List<TaskListBean> task_list) {
        this.task_list = task_list;
    }

    /**
     * Because the class is static nested, its instances need no UserTaskBean, for example new
     * UserTaskBean.TaskListBean().
     */
    public static class TaskListBean extends Entry {

        public String button;
        public String info;
        public String name;
        public String task_id;
        public String progress_str;
        /**
         * number is the only int field of a task and reads 0 when unset.
         */
        public int number;
        /**
         * is_done is a String, not a boolean, so any check on it compares text and must allow for
         * null.
         */
        public String is_done;
        public String icon;

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getProgress_str() {
            return progress_str;
        }

        public void setProgress_str(String progress_str) {
            this.progress_str = progress_str;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getIs_done() {
            return is_done;
        }

        public void setIs_done(String is_done) {
            this.is_done = is_done;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
