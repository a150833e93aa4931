package io.dcloud.feature.sdk;

/**
 * Stand-in for a mini program capsule menu entry (DCloud's runtime can't be had).
 */
public class MenuActionSheetItem {
    public String title;
    public String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
