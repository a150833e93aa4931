package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A second-level category shown as a filter chip. type picks the chip layout (0 a name, 1 the
 * "more" chip); select marks the chosen one.
 */
public class ShopIndexCategoryBean extends Entry implements MultiItemEntity {
    private String id;
    private String name;
    private boolean select;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
