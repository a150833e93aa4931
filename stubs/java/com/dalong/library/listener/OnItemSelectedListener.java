package com.dalong.library.listener;

import android.view.View;

/**
 * Stand-in for the LoopRotarySwitch carousel library's selection callback (the library is not
 * served): an item came to the front of the carousel.
 */
public interface OnItemSelectedListener {

    void selected(int item, View view);
}
