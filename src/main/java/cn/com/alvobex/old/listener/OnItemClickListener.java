/*
 * Callback for clicks and selections on a view at a given list position.
 */
package cn.com.alvobex.old.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
    void onItemSelected(View view,int position);
}
