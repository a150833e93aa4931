/*
 * Supplies a tab's title and its drawable resource ids for the selected and unselected states.
 */
package uniform.custom.widget.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface TabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
