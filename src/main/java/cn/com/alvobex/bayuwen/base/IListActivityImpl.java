/*
 * Extends the titled shell with a RecyclerView that is looked up right after the base layout is
 * installed. A span count under 2 gives a linear manager in the given orientation; anything else
 * gives a grid with that many spans.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;

public class IListActivityImpl extends IActivityImpl{
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;

    public IListActivityImpl(Activity activity,int spanCount,int orientation){
        super(activity);
        setupLayoutManager(activity,spanCount,orientation);
    }


    private void setupLayoutManager(Activity activity,int spanCount,int orientation) {
        // The view looked up is recyclerview, not recycler_view, and it must exist at construction
        // time because no null check follows.
        recyclerView = activity.findViewById(R.id.recyclerview);
        if (spanCount<2){
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(orientation);
            recyclerView.setLayoutManager(linearLayoutManager);
        }else {
            gridLayoutManager = new GridLayoutManager(activity,spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }
}
