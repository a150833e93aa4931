/*
 * Holds one balance record as eleven public fields. Each field can be read or written directly or
 * through its getter and setter. The accessors only return or assign the field, with no checks or
 * conversion.
 */
package cn.com.alvobex.bayuwen.bean.balance;

import cn.com.alvobex.bayuwen.model.Entry;

public class BalanceRecardBean extends Entry {
    /**
     * The amount is kept as text rather than a number, so any sum or comparison has to parse it
     * first. A null or non-numeric value fails at that later point, not when it is stored here.
     */
    public String cash;
    public String category;
    public String channel;
    /**
     * Kept as text and never parsed or validated here, so its format is whatever the caller
     * stored.
     */
    public String created_at;
    /**
     * The int fields here (from, id, sid, uid) read 0 on a new instance, so a 0 cannot be told
     * apart from a value that was never set.
     */
    public int from;
    public int id;
    public String number;
    public int sid;
    public String student_name;
    public String title;
    public int uid;

    public String getCash() {
        return cash;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getSid() {
        return sid;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
