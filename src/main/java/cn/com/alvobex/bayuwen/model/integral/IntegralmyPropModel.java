package cn.com.alvobex.bayuwen.model.integral;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * The props a student holds; code 0 is success.
 */
public class IntegralmyPropModel extends Entry {

    private int code;
    private List<UserProductListBean> user_product_list;

    public int getCode() {
        return code;
    }

    public List<UserProductListBean> getUser_product_list() {
        return user_product_list;
    }

    public static class UserProductListBean extends Entry {

        private int id;
        private String name;
        private String icon;
        private int number;
        private String use_student_status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getNumber() {
            return number;
        }

        public String getUse_student_status() {
            return use_student_status;
        }
    }
}
