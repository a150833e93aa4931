package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One zgw record: what it was for, when, the amount with its sign ("+" or "-") and an icon.
 */
public class ZgwRecordBean extends Entry {

    private String type_cn;
    private String create_time;
    private String income_expenditure_symbol;
    private String integral;
    private String icon;

    public String getType_cn() {
        return type_cn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIncome_expenditure_symbol() {
        return income_expenditure_symbol;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIcon() {
        return icon;
    }
}
