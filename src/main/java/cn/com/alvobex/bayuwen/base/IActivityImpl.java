/*
 * Builds the titled shell around a BasicActivityWithTitle. The constructor installs one of two
 * base layouts through the activity's delegate, makes the toolbar the support action bar and
 * routes back-view and menu clicks to the activity. The IActivity methods then change titles,
 * back-button visibility, content views and the visible toolbar action, all against views found in
 * that shell.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import cn.com.alvobex.bayuwen.base.IActivity;

public class IActivityImpl implements IActivity,Toolbar.OnMenuItemClickListener {
    public BasicActivityWithTitle activity;
    public CharSequence title;
    public Toolbar toolbar;
    public View backView;

    public IActivityImpl(Activity activity) {
        // The cast throws ClassCastException for any activity that is not a
        // BasicActivityWithTitle.
        this.activity = (BasicActivityWithTitle)activity;
        // shouldShowBack picks the scrolling shell layout. Either layout must provide toolbar,
        // back and title, because all three are used without null checks.
        if (this.activity.shouldShowBack()){
            this.activity.getDelegate().setContentView(R.layout.activity_scroll_base);
        }else {
            this.activity.getDelegate().setContentView(R.layout.activity_base);
        }
        toolbar = this.activity.findViewById(R.id.toolbar);
        backView = this.activity.findViewById(R.id.back);
        this.activity.setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(IActivityImpl.this).close();
            }
        });
        // Starting with an empty title also turns the action bar's own title off in favour of the
        // custom title view.
        setTitle("");
    }

    /**
     * The two title methods call each other only with false, so the mutual calls stop after one
     * step: showCustomTitle(true) disables the action-bar title, and showActionBarTitle(true) only
     * refreshes the custom text.
     */
    @Override
    public void showCustomTitle(boolean allowShow) {
        ((TextView)activity.findViewById(R.id.title)).setText(title);
        if (allowShow){
            showActionBarTitle(false);
        }
    }

    @Override
    public void showActionBarTitle(boolean allowShow) {
        ActionBar ab = activity.getSupportActionBar();
        if (ab!=null){
            ab.setDisplayShowTitleEnabled(allowShow);
            if (allowShow){
                showCustomTitle(false);
            }
        }
    }

    @Override
    public void showBackButton(boolean allowShow) {
        if (allowShow){
            backView.setVisibility(View.VISIBLE);
        }else {
            backView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHomeAsUpIndicator(int indicatorIcon) {
        ActionBar ab = activity.getSupportActionBar();
        if (ab!=null){
            ab.setHomeAsUpIndicator(indicatorIcon);
            showBackButton(true);
        }
    }

    /**
     * The layout is inflated with no parent, then attached at match-parent size through
     * addContentView.
     */
    @Override
    public void setContentLayout(@LayoutRes int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater!=null){
            View view = inflater.inflate(layoutResId,null);
            addContentView(view);
        }

    }

    @Override
    public void addContentView(View v) {
        // This does nothing when the shell lacks base_content.
        RelativeLayout content = activity.findViewById(R.id.base_content);
        if (content!=null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            content.addView(v,params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        ((TextView)activity.findViewById(R.id.title)).setText(title);
        showCustomTitle(true);
    }

    @Override
    public void setTitleResource(int titleId) {
        // A resource id of 0 yields a null title, which the TextView shows as empty text.
        if (titleId!=0){
            this.title = activity.getResources().getString(titleId);
        }else{
            this.title = null;
        }
        setTitle(title);
    }

    @Override
    public void showMenuAction(int type) {
        // Every item is hidden first, so at most the chosen action stays visible afterwards; a
        // type the switch does not handle leaves none visible.
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        switch (type){
            case MenuCode.SUBMIT:{
                MenuItem submit = menu.findItem(R.id.action_submit);
                submit.setVisible(true);
                break;
            }
            case MenuCode.HIDE_CLASS:{
                MenuItem hideClass = menu.findItem(R.id.action_hide_class);
                hideClass.setVisible(true);
                break;
            }
            case MenuCode.SIGN:{
                final MenuItem sign = menu.findItem(R.id.action_sign);
                sign.setVisible(true);
                // An item with an action view receives its clicks on that view, so the click is
                // forwarded by hand to onMenuItemClick.
                sign.getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(sign);
                    }
                });
                break;
            }
            case MenuCode.REPLAY:{
                MenuItem replay = menu.findItem(R.id.action_replay);
                replay.setVisible(true);
                break;
            }
            case MenuCode.HIDE_CANCEL:{
                MenuItem cancelHide = menu.findItem(R.id.action_hide_cancel);
                cancelHide.setVisible(true);
                break;
            }
        }
    }

    public void setMenuVisible(boolean visible) {
        // Group 0 is the default group id, so this toggles the items added without a group.
        toolbar.getMenu().setGroupVisible(0, visible);
    }

    public void setBackgroundColor(int bgColor) {
        toolbar.setBackgroundColor(bgColor);
    }

    /**
     * Every toolbar item id is passed to the activity's onBackClick, and returning true marks the
     * click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.onBackClick(item.getItemId());
        return true;
    }

    /**
     * This static accessor lets the anonymous back-click listener reach the activity.
     */
    public static BasicActivityWithTitle getActivity(IActivityImpl impl) {
        return impl.activity;
    }
}
