/*
 * A PopupWindow subclass that adds only an empty nested pick-listener interface.
 */
package cn.com.alvobex.old.view;

import android.widget.PopupWindow;

public class ChildMenuPopView extends PopupWindow{

    public  interface OnChildPickListener {

    };






}
