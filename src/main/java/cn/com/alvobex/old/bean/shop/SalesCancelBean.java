package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Result of withdrawing an after-sale request; success 1 means withdrawn.
 */
public class SalesCancelBean extends Entry {
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
