/*
 * Base fragment that builds its view from a subclass hook and runs init hooks once the host
 * activity exists. onAttach records the host activity. onCreateView takes the subclass view, pads
 * an optional top bar for the status bar and binds ButterKnife, keeping the Unbinder.
 * onActivityCreated caches app and resources, then runs initViews, initData and loadData.
 * onDestroy releases the bindings, and resume and pause report page start and end to
 * MobclickAgent. Subclasses can place an empty-state view in an optional container.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;

import com.umeng.analytics.MobclickAgent;

import cn.com.alvobex.old.util.StatusBarUtil;

import java.util.HashMap;

public abstract class BasicFragment extends Fragment {

    public MyApplication app;
    public View rootView;
    public Resources resources;
    /**
     * Created with the fragment itself, so it can be used before any lifecycle callback.
     */
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Kept from onCreateView so onDestroy can release the bound views.
     */
    public Unbinder unbinder;

    public View topLayout;
    public View emptyView;

    public Activity hostActivity;

    // The same as hostActivity and rootView, under the names that PointOutFragment uses.
    public Activity activity;
    public View view;

    /**
     * rootView must already exist, so call this from initViews or later. If the layout has no
     * z_empty_root container, v is still stored, so show and hide toggle it even though it was
     * never attached.
     */
    public void setEmptyView(View v) {
        ViewGroup viewGroup = rootView.findViewById(R.id.z_empty_root);
        emptyView = v;
        if (viewGroup != null) {
            viewGroup.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.MATCH_PARENT));
            // A newly added empty view starts hidden; subclasses call showEmptyView when there is
            // no data.
            hideEmptyView();
        }
    }

    /**
     * Null-safe, so hiding or showing before setEmptyView does nothing.
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {}

    /**
     * Makes the optional top bar taller by the status bar height and pads its top by the same
     * amount, so its content stays below the status bar. Example: a 48px bar with a 24px status
     * bar becomes 72px tall with 24px top padding, leaving 48px for its content.
     */
    private void applyStatusBarPadding() {
        topLayout = rootView.findViewById(R.id.top_layout_root);
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height += StatusBarUtil.getStatusBarHeight();
            topLayout.setLayoutParams(layoutParams);
            topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
    }

    public abstract String getPageName();

    public abstract void initViews();

    public abstract void initData();

    public abstract void loadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so rootView and the bindings already exist when
        // the init hooks run.
        // The running Application is the Tinker one; MyApplication.attach keeps this app's instance.
        app = MyApplication.instance;
        resources = getResources();
        initViews();
        initData();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves hostActivity and activity
        // null.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
            activity = hostActivity;
        }
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = onCreateContentView(inflater, container, savedInstanceState);
        view = rootView;
        // Padding is applied before binding and before the view is returned, so the top bar is
        // sized before the first layout pass.
        applyStatusBarPadding();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreateView never ran, so there are no bindings to
        // release.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike BasicActivity, the page name is passed on without an empty check, so getPageName
        // should always return a real name.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
