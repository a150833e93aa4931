/*
 * Holds one display setting: a name, a webUrl, a from and to date-time pair, a lasting_day count
 * and an is_show_upclass int. The dates stay Strings, and nothing checks that lasting_day agrees
 * with them or that the start comes before the end.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class UpClassConfigBean extends Entry {

    private String webUrl;
    private String from_date_time;
    /**
     * An int rather than a boolean; it is 0 when unset, so an absent value reads the same as 0.
     */
    private int is_show_upclass;
    private String name;
    private int lasting_day;
    private String to_date_time;

    public String getFrom_date_time() {
        return from_date_time;
    }

    public int getIs_show_upclass() {
        return is_show_upclass;
    }

    public int getLasting_day() {
        return lasting_day;
    }

    public String getName() {
        return name;
    }

    public String getTo_date_time() {
        return to_date_time;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setFrom_date_time(String from_date_time) {
        this.from_date_time = from_date_time;
    }

    public void setIs_show_upclass(int is_show_upclass) {
        this.is_show_upclass = is_show_upclass;
    }

    public void setLasting_day(int lasting_day) {
        this.lasting_day = lasting_day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTo_date_time(String to_date_time) {
        this.to_date_time = to_date_time;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
