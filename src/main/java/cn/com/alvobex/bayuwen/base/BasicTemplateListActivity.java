/*
 * Turns a layout holding a RecyclerView into a list screen: setContentView inflates it, optionally
 * wires a back button and title, reads the scroll flag and runs setupViews. setupViews picks a
 * linear or grid manager from getSpanCount, builds the adapter through createAdapter and binds the
 * shared data list. setData, appendData, notifyDataChanged and refreshAdapter all hand that same
 * list back to the adapter, so they need setupViews to have run first.
 */
package cn.com.alvobex.bayuwen.base;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicTemplateListActivity<T extends BaseQuickAdapter,O> extends BaseActivity {

    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public T adapter;
    /**
     * This is the single backing list owned by the activity; setData and appendData change it in
     * place rather than replacing it.
     */
    public List<O> data = new ArrayList<>();
    public ImageView backButton;
    public TextView titleView;
    /**
     * The title is applied to the title view only once, inside setContentView, so a subclass must
     * assign it before that call.
     */
    public String title = "";
    public SmartRefreshLayout refreshLayout;
    /**
     * canScroll reads this flag on every scroll query, so flipping it at runtime locks or unlocks
     * the list without rebuilding the layout manager.
     */
    public boolean scrollable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * All list wiring hangs off this override, so a subclass gets it only by calling
     * setContentView with a layout id. The layout must contain recycler_view, and also id_back and
     * title_name when hasTitleBar returns true.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        if(hasTitleBar()){
            backButton = findViewById(R.id.id_back);
            titleView = findViewById(R.id.title_name);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleView.setText(title);
        }
        // The default isScrollable just returns the current field (true), so this line changes
        // something only when a subclass overrides isScrollable.
        scrollable = isScrollable();
        setupViews();
    }

    public void setupViews(){
        recyclerView = findViewById(R.id.recycler_view);
        //刷新
        refreshLayout = findViewById(R.id.refresh_layout);
        // The refresh layout is optional; without refresh_layout in the layout, no pull or load
        // listeners are attached.
        if (refreshLayout != null){
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    onRefresh();
                }
            });
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    onLoadMore();
                }
            });
        }
        // A span count below 2 means a single column: the default 0, or 1, gives a
        // LinearLayoutManager, while 3 gives a three-span GridLayoutManager. Either way the
        // orientation comes from getOrientation.
        if (getSpanCount()<2){
            linearLayoutManager = createLinearLayoutManager();
            linearLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            gridLayoutManager = createGridLayoutManager();
            gridLayoutManager.setOrientation(getOrientation());
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(data);
    }

    public boolean isScrollable(){
        return scrollable;
    }

    public boolean hasTitleBar(){
        return false;
    }

    /**
     * Clears and refills the backing list. The argument must be non-null because addAll throws on
     * null, and an empty list leaves the screen empty.
     */
    public void setData(List data){
        this.data.clear();
        this.data.addAll(data);
        adapter.setList(this.data);
    }

    public void appendData(List data){
        // Null or empty pages are ignored, so the adapter is not reset when a load returns
        // nothing.
        if (data!=null&&data.size()>0) {
            this.data.addAll(data);
            adapter.setList(this.data);
        }
    }

    public void notifyDataChanged(){
        adapter.setList(this.data);
    }

    public void refreshAdapter() {
        adapter.setList(this.data);
    }

    public abstract T createAdapter();
    public int getSpanCount(){return 0;}

    /**
     * The vertical and horizontal scroll checks of this grid manager both return just the scroll
     * flag.
     */
    public GridLayoutManager createGridLayoutManager(){
        return new GridLayoutManager(context, getSpanCount()){
            @Override
            public boolean canScrollVertically() {
                return canScroll(BasicTemplateListActivity.this);
            }

            @Override
            public boolean canScrollHorizontally() {
                return canScroll(BasicTemplateListActivity.this);
            }
        };
    }

    /**
     * This linear manager ANDs the scroll flag with the normal orientation check, so a vertical
     * list still never scrolls horizontally.
     */
    public LinearLayoutManager createLinearLayoutManager(){
        return new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return canScroll(BasicTemplateListActivity.this) && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return canScroll(BasicTemplateListActivity.this) && super.canScrollHorizontally();
            }
        };
    }

    public int getDefaultColumns(){return 1;};

    public int getOrientation(){return LinearLayoutManager.VERTICAL;}

    public void onRefresh(){}

    public void onLoadMore(){}

    /**
     * The method is static so the anonymous layout managers can read the flag through the
     * enclosing instance each time they are asked.
     */
    public static boolean canScroll(BasicTemplateListActivity target){
        return target.scrollable;
    }
}
