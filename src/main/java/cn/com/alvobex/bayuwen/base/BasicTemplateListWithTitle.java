/*
 * Builds a list screen on the titled base activity. After the parent's initActivity runs,
 * setupViews finds recycler_view, chooses a linear manager for span counts under 2 or a grid
 * otherwise, creates the adapter and binds the data list, which setData and appendData later
 * mutate and re-send.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.bayuwen.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTemplateListWithTitle<T extends BaseQuickAdapter> extends BasicActivityWithTitle {

    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public T adapter;
    /**
     * This list lives for the whole activity; setData clears and refills it in place, so the
     * adapter always sees the same list instance.
     */
    public List<Object> data = new ArrayList<>();

    public void setData(List data){
        this.data.clear();
        this.data.addAll(data);
        adapter.setList(this.data);
    }

    /**
     * Unlike the null check in the other list templates, there is no guard here: a null argument
     * throws, and an empty one still re-sends the unchanged list.
     */
    public void appendData(List data) {
        this.data.addAll(data);
        adapter.setList(this.data);
    }

    @Override
    public void initActivity() {
        super.initActivity();
        setupViews(activity);
    }

    public void setupViews(Activity activity){
        recyclerView = activity.findViewById(R.id.recycler_view);
        // For example, the default span count of 0 yields a vertical LinearLayoutManager, and 4
        // yields a four-span grid.
        if (getSpanCount()<2){
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(activity,getSpanCount());
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
    }

    public abstract T createAdapter();
    public int getSpanCount(){return 0;}

    public int getDefaultColumns(){return 1;};

    public int getOrientation(){return LinearLayoutManager.VERTICAL;}

}
