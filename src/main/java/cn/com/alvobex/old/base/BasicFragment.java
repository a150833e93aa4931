/*
 * Abstract fragment base: onCreateView takes its view from the subclass's createContentView, then
 * grows any top bar with id top_layout_root by the status bar height so its content sits below the
 * status bar. Once the activity is created, initViews, initData and initEvents run in that order.
 * An optional empty-state view can be attached to a z_empty_root container and shown or hidden.
 */
package cn.com.alvobex.old.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.StatusBarUtil2;

import java.util.HashMap;

public abstract class BasicFragment extends Fragment {
    /**
     * Set in onAttach only when the context is an Activity; otherwise it stays null.
     */
    protected Activity activity;
    protected View topLayout;
    public View rootView;
    View emptyView;

    public BasicFragment() {
        new HashMap<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  Activity){
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before adjustTopPadding, which searches it; it is null until
        // onCreateView runs.
        rootView = createContentView(inflater, container,savedInstanceState);
        adjustTopPadding();
        return rootView;
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initViews();

    public abstract void initEvents();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getResources();
        initViews();
        initData();
        initEvents();
    }

    /**
     * The status bar height is added both to the bar's height and as top padding, so the bar's own
     * content keeps its size below the status bar: a 48px bar with a 24px status bar becomes 72px
     * tall with 24px of top padding.
     */
    private void adjustTopPadding(){
        topLayout = rootView.findViewById(R.id.top_layout_root);
        if(topLayout != null){
            ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
            lp.height = lp.height + StatusBarUtil2.getStatusBarHeight();
            topLayout.setLayoutParams(lp);
            topLayout.setPadding(0,StatusBarUtil2.getStatusBarHeight(),0,0);
        }
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyView() {
        if (emptyView != null){
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The view is stored even when the layout has no z_empty_root, so showEmptyView and
     * hideEmptyView still toggle it. When the container exists, the view is added to fill it and
     * starts hidden. Call this only after onCreateView, because rootView is searched.
     */
    public void setEmptyView(View v){
        ViewGroup root = rootView.findViewById(R.id.z_empty_root);
        emptyView = v;
        if(root != null){
            root.addView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            hideEmptyView();
        }
    }

    /**
     * 显示空布局
     */
    public void showEmptyView() {
        if (emptyView != null){
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
