/*
 * Builds and controls the shared title-bar frame for BasicActivityWithTitle. The constructor
 * installs a scroll or plain frame through the AppCompat delegate, makes the frame's toolbar the
 * support action bar, and routes back clicks and menu clicks to the activity's onBackClick and
 * onTitleMenuClick. Page content is added into the frame's base_content container. The title is
 * drawn in the frame's own title view while the action bar's built-in title is turned off, and
 * updateMenu shows at most one toolbar item.
 */
package cn.com.alvobex.old.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.com.alvobex.old.R;

public class TitleBarHelper implements Toolbar.OnMenuItemClickListener{
    private BasicActivityWithTitle activity;
    private Toolbar toolbar;
    private View backView;
    private CharSequence title;
    /**
     * The cast means any activity that is not a BasicActivityWithTitle throws ClassCastException.
     * The layout goes through getDelegate().setContentView because the activity's own
     * setContentView is overridden to call back into this helper, which is not yet assigned there.
     */
    TitleBarHelper(Activity activity){
        this.activity = (BasicActivityWithTitle) activity;
        if(this.activity.isScrollLayout()){
            this.activity.getDelegate().setContentView(R.layout.activity_scroll_base);
        }else{
            this.activity.getDelegate().setContentView(R.layout.activity_base);
        }
        toolbar = this.activity.findViewById(R.id.toolbar);
        backView = this.activity.findViewById(R.id.back);
        // The toolbar becomes the support action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it and updateMenu can read it from toolbar.getMenu().
        this.activity.setSupportActionBar(this.toolbar);
        toolbar.setOnMenuItemClickListener(this);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarHelper.this.activity.onBackClick();
            }
        });

        // Starts with an empty title, which also turns off the action bar's built-in title text.
        setTitle("");
    }

    public void setContentLayout(@LayoutRes int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout parameters;
        // addContentView supplies match-parent sizing instead.
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater != null){
            addContentView(inflater.inflate(layoutResID,null));
        }
    }

    public void addContentView(View content){
        // If the frame has no base_content, the view is not added and nothing is reported.
        RelativeLayout topContent = this.activity.findViewById(R.id.base_content);
        if (topContent != null){
            topContent.addView(content,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setTitle(CharSequence title){
        this.title = title;
        TextView tvTitle = this.activity.findViewById(R.id.title);
        tvTitle.setText(title);

        updateTitle(true);
    }

    public void setBackVisible(boolean visible){
        if(visible){
            backView.setVisibility(View.VISIBLE);
        }else{
            backView.setVisibility(View.GONE);
        }
    }

    public void updateTitle(boolean isHideActionBar){
        TextView tvTitle = this.activity.findViewById(R.id.title);
        tvTitle.setText(title);

        // setTitle always passes true, so the built-in title stays off and only the custom
        // TextView shows text.
        if(isHideActionBar){
            setActionBarVisible(false);
        }
    }

    /**
     * Turning visibility on refreshes the custom title through updateTitle(false), which does not
     * call back into this method, so the two cannot loop.
     */
    public void setActionBarVisible(boolean visible){
        ActionBar actionBar = this.activity.getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(visible);
            if(visible){
                updateTitle(false);
            }
        }
    }

    /**
     * 先隐藏全部菜单项，再按类型显示一项：0-action_submit 1-action_hide_class 2-action_sign 3-action_hide_cancel 4-action_replay
     */
    public void updateMenu(int menuType){
        // All items are hidden first, then one case shows a single item. For menuType 2,
        // action_sign is shown and clicks on its custom action view are forwarded to
        // onMenuItemClick, since a custom action view takes the touch instead of the normal item
        // click. Values outside 0 to 4 leave everything hidden.
        Menu menu = toolbar.getMenu();
        for(int i=0;i<menu.size();i++){
            menu.getItem(i).setVisible(false);
        }
        switch (menuType) {
            case 0:
                MenuItem item = menu.findItem(R.id.action_submit);
                item.setVisible(true);
                break;
            case 1:
                item = menu.findItem(R.id.action_hide_class);
                item.setVisible(true);
                break;
            case 2:
                final MenuItem itemSign = menu.findItem(R.id.action_sign);
                itemSign.setVisible(true);
                itemSign.getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(itemSign);
                    }
                });
                break;
            case 3:
                item = menu.findItem(R.id.action_hide_cancel);
                item.setVisible(true);
                break;
            case 4:
                item = menu.findItem(R.id.action_replay);
                item.setVisible(true);
                break;
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every item id goes to the activity; returning true marks the click as handled.
        this.activity.onTitleMenuClick(item.getItemId());
        return true;
    }
}
