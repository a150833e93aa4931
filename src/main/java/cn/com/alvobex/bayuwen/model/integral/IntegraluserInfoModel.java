/*
 * Wraps the user's balances one level deep: the user_info object becomes a UserInfoBean.
 * getUser_info() is null when that object is absent, so check it before reading any balance.
 */
package cn.com.alvobex.bayuwen.model.integral;

import java.io.Serializable;

/**
 * 用户的诸葛文、金币、银币余额
 */
public class IntegraluserInfoModel implements Serializable {

    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * 三种余额，按返回的文字显示
     */
    public static class UserInfoBean implements Serializable {

        /**
         * Kept as text, so comparing or adding two balances means parsing them first.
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
