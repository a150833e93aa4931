/*
 * Holds three int counters, wait_pay, wait_recipient and wait_evaluate, each with a plain getter
 * and setter. Nothing keeps them non-negative, and an unset counter reads 0, so a display built on
 * them cannot tell missing data from a count of zero.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class OrderBubbleNumBean extends Entry {

    private int wait_pay;
    private int wait_recipient;
    private int wait_evaluate;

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
