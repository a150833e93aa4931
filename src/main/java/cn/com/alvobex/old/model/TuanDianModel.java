package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A group-buy exchange code: the course code to redeem, whether it has been used (is_use 0 not
 * yet), and the purchase code.
 */
public class TuanDianModel extends Entry {

    private String course_code;
    private int is_use;
    private String purchase_code;

    public String getCourse_code() {
        return course_code;
    }

    public int getIs_use() {
        return is_use;
    }

    public String getPurchase_code() {
        return purchase_code;
    }
}
