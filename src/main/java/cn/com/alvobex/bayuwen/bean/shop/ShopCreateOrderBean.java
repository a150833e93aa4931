/*
 * Holds a result with a String data payload, an err_msg, an int statusCode and a success flag. The
 * fields are set independently, so success and statusCode can disagree; a new object reads false
 * and 0 until set.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ShopCreateOrderBean extends Entry {

    public String data;
    public String err_msg;
    public int statusCode;
    public boolean success;

    public String getData() {
        return data;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
