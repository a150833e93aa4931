/*
 * A mutable holder of an exchange reply: a result code, a message and, nested, the balances
 * afterwards. Both the outer class and the nested class implement Serializable, so the object can
 * be passed whole in an Intent or Bundle extra.
 */
package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;

/**
 * 钱庄兑换的结果：code 为 0 时成功并带回新的三种余额；10011 余额不足，10012 手续费不足，10013 兑换失败
 */
public class IntegralcurrencyModel implements Serializable {

    /**
     * A code left unset reads as 0, which is the same value that marks success.
     */
    private int code;
    /**
     * The reply's message text, stored as given, whatever the code.
     */
    private String msg;
    private UserInfoBean user_info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * 兑换后的诸葛文、金币、银币余额
     */
    public static class UserInfoBean implements Serializable {

        /**
         * All three balances are strings, so any arithmetic on them needs parsing first.
         */
        private String balance;
        private String gold_balance;
        private String silver_balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getGold_balance() {
            return gold_balance;
        }

        public void setGold_balance(String gold_balance) {
            this.gold_balance = gold_balance;
        }

        public String getSilver_balance() {
            return silver_balance;
        }

        public void setSilver_balance(String silver_balance) {
            this.silver_balance = silver_balance;
        }
    }
}
