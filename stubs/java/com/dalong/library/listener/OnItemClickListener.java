package com.dalong.library.listener;

import android.view.View;

/**
 * Stand-in for the LoopRotarySwitch carousel library's click callback (the library is not served):
 * the item at the front of the carousel was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int item, View view);
}
