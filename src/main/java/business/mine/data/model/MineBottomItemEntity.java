/*
 * Bottom-item model pairing an int icon resource ID with a click action. ItemClickAction is a
 * functional interface, so a lambda or method reference can be passed to the constructor and run
 * later through apply().
 */
package business.mine.data.model;

import java.io.Serializable;

public class MineBottomItemEntity implements Serializable {
    private int iconId;
    private ItemClickAction itemClickAction;

    public MineBottomItemEntity(int iconId, ItemClickAction itemClickAction) {
        this.iconId = iconId;
        this.itemClickAction = itemClickAction;
    }

    public int getIconId() {
        return iconId;
    }

    public ItemClickAction getItemClickAction() {
        return itemClickAction;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItemClickAction(ItemClickAction itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    @FunctionalInterface
    public interface ItemClickAction {
        void apply();
    }
}
