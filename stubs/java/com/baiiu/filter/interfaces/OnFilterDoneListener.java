package com.baiiu.filter.interfaces;

/**
 * Stand-in for the drop-down filter library's callback (the library can't be had): a column of
 * the menu was picked.
 */
public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
