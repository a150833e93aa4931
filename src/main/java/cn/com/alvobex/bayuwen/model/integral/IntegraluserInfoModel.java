package cn.com.alvobex.bayuwen.model.integral;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A user's balances.
 */
public class IntegraluserInfoModel extends Entry {

    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean extends Entry {

        private String gold_balance;
        private String silver_balance;
        private String balance;

        public String getGold_balance() {
            return gold_balance;
        }

        public String getSilver_balance() {
            return silver_balance;
        }

        public String getBalance() {
            return balance;
        }
    }
}
