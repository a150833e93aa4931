/*
 * Describes one spec group: a name and its list of values. Each value carries a key, a name, an
 * image string and a selection flag, and the flag lives on the same objects that Gson fills.
 * Accessors only read and write the public fields.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ShopRuleBean extends Entry {

    public String name;
    public List<ValueBean> value;

    public String getName() {
        return name;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean extends Entry{
        /**
         * Starts false from the initializer, and Gson keeps that value when the key is absent
         * because the class has a no-arg constructor. Nothing here clears the other values when
         * one is set, so any single-choice rule must be enforced by the caller.
         */
        public boolean isselct = false;
        public String goods_spec_value_key;
        public String name;
        public String img;

        public String getGoods_spec_value_key() {
            return goods_spec_value_key;
        }

        public String getName() {
            return name;
        }

        public void setIsselct(boolean isselct) {
            this.isselct = isselct;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The name is "is" plus the field name, so bean-style tools see a boolean property called
         * isselct.
         */
        public boolean isIsselct() {
            return isselct;
        }

        public void setGoods_spec_value_key(String goods_spec_value_key) {
            this.goods_spec_value_key = goods_spec_value_key;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }
}
