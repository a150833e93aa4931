/*
 * A title, a drawable resource id and a link, fixed by the constructor and only read afterwards,
 * since there are no setters and no parsing base class.
 */
package business.mine.data.model;

/**
 * 图标、标题和跳转链接：我的页服务入口的一项
 */
public class CommonImageEntity {

    private String title;
    private int iconResId;
    private String url;

    public CommonImageEntity(String title, int iconResId, String url) {
        this.title = title;
        this.iconResId = iconResId;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getUrl() {
        return url;
    }
}
