/*
 * Holds a name, a link, start and end times as strings, a day count and an int show value, each
 * public with accessors.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class UpClassConfigBean extends Entry {
    public String name;
    public String webUrl;//成长手册链接
    /**
     * Start and end times are stored as strings, so comparing or ordering them needs parsing
     * first.
     */
    public String from_date_time;//成长手册开始时间
    public String to_date_time;//成长手册结束时间
    public int lasting_day;//倒数天数
    /**
     * This is an int, not a boolean. It reads 0 when unset, and nothing here limits it to 0 or 1.
     */
    public int is_show_upclass;//是否显示手册

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getFrom_date_time() {
        return from_date_time;
    }

    public void setFrom_date_time(String from_date_time) {
        this.from_date_time = from_date_time;
    }

    public String getTo_date_time() {
        return to_date_time;
    }

    public void setTo_date_time(String to_date_time) {
        this.to_date_time = to_date_time;
    }

    public int getLasting_day() {
        return lasting_day;
    }

    public void setLasting_day(int lasting_day) {
        this.lasting_day = lasting_day;
    }

    public int getIs_show_upclass() {
        return is_show_upclass;
    }

    public void setIs_show_upclass(int is_show_upclass) {
        this.is_show_upclass = is_show_upclass;
    }
}
