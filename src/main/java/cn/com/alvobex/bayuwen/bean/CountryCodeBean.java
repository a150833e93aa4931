/*
 * Describes one entry with name_zh, iso and phone_code strings for use in a picker. It implements
 * IPickerViewData for the label and Serializable so it can be passed whole.
 */
package cn.com.alvobex.bayuwen.bean;

import pass.uniform.custom.widget.pickview.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class CountryCodeBean   implements IPickerViewData, Serializable {

    public String name_zh;
    public String iso;
    public String phone_code;

    public String getName_zh() {
        return name_zh;
    }

    public String getIso() {
        return iso;
    }

    public String getPhone_code() {
        return phone_code;
    }

    /**
     * The picker label is name_zh alone, so iso and phone_code never appear in it, and a null
     * name_zh gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
