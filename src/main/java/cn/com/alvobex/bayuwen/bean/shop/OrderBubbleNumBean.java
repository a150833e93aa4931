/*
 * Holds three int counters with pass-through accessors; each reads 0 until set.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class OrderBubbleNumBean extends Entry {


    public int wait_pay;
    public int wait_recipient;
    public int wait_evaluate;

    public int getWait_evaluate() {
        return wait_evaluate;
    }

    public int getWait_pay() {
        return wait_pay;
    }

    public int getWait_recipient() {
        return wait_recipient;
    }

    public void setWait_evaluate(int wait_evaluate) {
        this.wait_evaluate = wait_evaluate;
    }

    public void setWait_pay(int wait_pay) {
        this.wait_pay = wait_pay;
    }

    public void setWait_recipient(int wait_recipient) {
        this.wait_recipient = wait_recipient;
    }
}
