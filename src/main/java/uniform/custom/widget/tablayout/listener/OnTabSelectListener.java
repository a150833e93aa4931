/*
 * Receives a tab position when that tab is selected and when it is reselected.
 */
package uniform.custom.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
