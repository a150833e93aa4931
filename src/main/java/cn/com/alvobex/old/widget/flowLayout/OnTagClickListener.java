package cn.com.alvobex.old.widget.flowLayout;

import android.view.View;

/**
 * Click on a tag of a FlowTagLayout; position is the adapter position of the tag.
 */
public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
