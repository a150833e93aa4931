/*
 * Abstract titled list activity. It extends the title-bar base so that, right after initTitleBar
 * installs the title frame and content layout, the content's recycler gets a linear or grid
 * manager from getSpanCount and an adapter from createAdapter bound to dataList.
 */
package cn.com.alvobex.old.base;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTemplateListWithTitle<T extends BaseQuickAdapter>
                        extends BasicActivityWithTitle {

    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;

    GridLayoutManager gridLayoutManager;

    T adapter;

    public List<Object> dataList = new ArrayList<>();

    public abstract T createAdapter();

    public int getSpanCount() {
        return 0;
    }

    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * The argument is the activity field that super.initTitleBar assigns, so this must run after
     * that call.
     */
    public void initRecyclerView(Activity activity) {
        recyclerView = activity.findViewById(R.id.recycler_view);

        // Span counts below 2, including the default 0, give a linear list; larger values give a
        // grid with that many spans.
        if (getSpanCount() < 2) {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = new GridLayoutManager(activity, getSpanCount());
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(dataList);
    }

    @Override
    void initTitleBar() {
        super.initTitleBar();
        initRecyclerView(activity);
    }
}
