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

    /**
     * One prop held: what it is, how many, how it was got (order_from), what it does (rules), until
     * when (valid_time), and for frames whether the student wears it ("1").
     */
    public static class UserProductListBean extends Entry {

        private int id;
        private String product_id;
        private String name;
        private String icon;
        private int number;
        private String valid_time;
        private String order_from;
        private String rules;
        private String use_student_status;

        public int getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public int getNumber() {
            return number;
        }

        public String getValid_time() {
            return valid_time;
        }

        public String getOrder_from() {
            return order_from;
        }

        public String getRules() {
            return rules;
        }

        public String getUse_student_status() {
            return use_student_status;
        }
    }
}
