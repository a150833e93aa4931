/*
 * Provides a shared activity base that bundles screen helpers: an inline progress and error panel,
 * an empty-state view, a loading dialog, toast helpers, permission checks and a transparent status
 * bar setup. Every setContentView overload calls setStatusBar after inflating. setStatusBar grows
 * the top_layout_root view by the status bar height and inserts or reuses a transparent view of
 * that height in the content root. Subclasses implement initData, which a tap on the error panel
 * calls again, and must call initProcessViews after setting content before the panel methods do
 * anything. On resume the user model is reloaded and the home-key listener is registered, with the
 * floating view shown when enabled; on pause the listener is unregistered, and a home press hides
 * the floating view.
 */
package cn.com.alvobex.old.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.broadcast.HomeListener;
import cn.com.alvobex.old.data.UserManager;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.old.view.floating.FloatingViewHelper;
import cn.com.alvobex.bayuwen.widget.ShopEmptyView;

import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set to this activity in onCreate, so it is null before super.onCreate runs.
     */
    public Context context;
    /**
     * Application context captured in onCreate; it outlives this activity.
     */
    public Context appContext;

    private ImageView errorImage;
    private TextView errorText;
    private RelativeLayout processLayout;
    private LinearLayout errorLayout;
    private ProgressBar progressBar;

    /**
     * Shared by showLoading and showLoadingCancelable and created lazily by whichever is called
     * first, so its cancelable setting stays fixed until a hide call cancels and nulls it.
     */
    private Dialog loadingDialog;
    /**
     * Reloaded from UserManager on every onResume, so it reflects changes made on other screens
     * once this one returns to the front.
     */
    public UserModel userModel;

    /**
     * Set by addEmptyView even when no container was found, so showEmptyView and hideEmptyView
     * then act on a view that is not attached.
     */
    View emptyView;

    protected View topLayout;  //Rootlayout
    private HomeListener homeListener;

    /**
     * Read only in onCreate, so it must be changed before super.onCreate to stop the listener from
     * being created.
     */
    protected boolean homeListenerEnabled = true;

    //创建一个状态栏高度的透明View
    private View createTranslucentView() {
        // The id set below is what setStatusBar looks up to reuse this view instead of adding a
        // second one.
        View mTranslucentView = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil2.getStatusBarHeight());
        mTranslucentView.setLayoutParams(lp);
        mTranslucentView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mTranslucentView.setId(R.id.statusbarutil_translucent_view);
        return mTranslucentView;
    }

    /**
     * Runs from the home-key callback set up in onCreate and only hides the floating view when
     * that helper is enabled.
     */
    private void handleHomePressed() {
        if (FloatingViewHelper.enabled) {
            FloatingViewHelper.hide();
        }
    }

    /**
     * Returns true only for PERMISSION_DENIED, so any other result counts as not lacking.
     */
    public static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Left empty; subclasses that call checkAndRequestPermissions must override this to act on the
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Called on every onResume and acts only when the launching intent carries the VIEW action.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            uri.toString();

        }
    }

    /**
     * Returns true when every permission is already granted; otherwise it requests only the
     * missing ones and returns false, and the answer arrives in onRequestPermissionsResult with
     * the same requestCode. Example: for CAMERA and RECORD_AUDIO with CAMERA granted, only
     * RECORD_AUDIO is requested and false is returned. An empty array returns true.
     */
    public boolean checkAndRequestPermissions(String[] permissions, int requestCode) {
        List<String> needpermissions = new ArrayList<>();
        // 过滤判断权限
        for (int i = 0; i < permissions.length; i++) {
            int result = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                needpermissions.add(permissions[i]);
            }
        }
        // 执行需要的权限申请
        if (needpermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, needpermissions.toArray(new String[needpermissions.size()]), requestCode);
            return false;
        }
        return true;
    }


    /**
     * Needs initProcessViews to have run; otherwise it prints a message and returns without
     * touching any view.
     */
    public void hideProcessView() {
        if (processLayout == null) {
            System.out.println("未初始化process!!");
            return;
        }
        processLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the panel in its error state with the spinner hidden; tapping errorLayout then calls
     * initData through onClick as a retry.
     */
    public void showError2(int drawable, String errormsg) {
        if (processLayout == null) {
            System.out.println("未初始化process!!");
            return;
        }
        processLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(drawable);
        errorText.setText(errormsg);

    }

    /**
     * The guard tests progressBar rather than processLayout, but all five views are assigned
     * together in initProcessViews.
     */
    public void showProgress() {
        if (progressBar == null) {
            System.out.println("未初始化process!!");
            return;
        }
        processLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    protected abstract void initData();

    /**
     * 隐藏无数据的view
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Must run after setContentView, and the layout must contain all five ids, because errorLayout
     * gets its click listener at once.
     */
    public void initProcessViews() {
        processLayout = findViewById(R.id.process_layout_activity);
        errorLayout = findViewById(R.id.error_layout);
        progressBar = findViewById(R.id.processBar);
        errorImage = findViewById(R.id.error_img);
        errorText = findViewById(R.id.error_text);
        errorLayout.setOnClickListener(this);
    }

    /**
     * Subclasses that override onClick must call super to keep the error-panel retry.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.error_layout) {
            initData();
        }
    }

    /**
     * 为了让设计内容布局延伸输出，我们在父布局添加一个StatusBar-sized 的View，并且把这个View的颜色设置为透明色，所以这里要重新调整这个View的大小。
     */
    protected void adjustTopLayoutPadding() {
        // Grows the header by the status bar height in both height and top padding, so its content
        // stays below the bar. Example: height 144 px and bar 72 px give 216 px, with 72 px added
        // to the top padding.
        topLayout = findViewById(R.id.top_layout_root);
        if (topLayout != null) {
            ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
            lp.height += StatusBarUtil2.getStatusBarHeight();
            topLayout.setLayoutParams(lp);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop() + StatusBarUtil2.getStatusBarHeight(),
                    topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
    }

    /**
     * 设置状态栏为浅色模式，低版本设置为黑色背景
     */
    public void applyStatusBarStyle() {
        // On API 23+ this asks for dark status bar icons; on 21–22, where that flag does not
        // exist, the bar is painted black; on 19–20 SystemBarTintManager tints it black; below 19
        // nothing changes.
        int ver = Build.VERSION.SDK_INT;
        if (ver >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so the LAYOUT_STABLE flag set
            // earlier in setStatusBar does not remain on API 23+.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (ver >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        } else if (ver >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.black);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context and appContext are only valid after this point, which is why they are assigned
        // here and not at field initialisation.
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        context = this;
        if (homeListenerEnabled) {
            // The listener is only built here; register and unregister in onResume and onPause
            // control when it receives home presses.
            homeListener = new HomeListener(this);
            homeListener.setOnHomePressedListener(new HomeListener.HomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e("aaaabbbb", "onHomePressed: ");
                    handleHomePressed();
                }
            });
        }
    }

    /**
     * true shows the dialog, creating it as cancelable by back if none exists; false cancels it
     * and drops the reference only if it is showing. Exceptions from show or cancel are printed
     * and swallowed.
     */
    public void showLoadingCancelable(boolean b) {
        if (b) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.NobackDialog);
                loadingDialog.setContentView(R.layout.processbar);
                loadingDialog.setCancelable(true);
            }
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                        loadingDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same as showLoadingCancelable except that a dialog created here cannot be dismissed with
     * back.
     */
    public void showLoading(boolean b) {
        if (b) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this, R.style.NobackDialog);
                loadingDialog.setContentView(R.layout.processbar);
                loadingDialog.setCancelable(false);
            }
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                        loadingDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the empty-state view, the only teardown done here besides the platform's own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the toast on the UI thread, so it may be called from any thread.
     */
    public void showToastResource(final int resource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity context field set in onCreate.
                Toast.makeText(BaseActivity.this.context, resource, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(final String text) {
        // Null or empty text is ignored, so callers can pass raw server messages without a check.
        if (TextUtils.isEmpty(text)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not hold a reference to this
                // activity.
                Toast.makeText(BaseActivity.this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onPause() {
        // Unregistered on every pause and registered again in onResume, so only the front activity
        // reacts to home presses.
        super.onPause();
        if (homeListener != null) {
            homeListener.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read before handleIntent and the listener setup, so both see the latest user
        // state.
        userModel = UserManager.getUser(context);
        handleIntent();
        if (homeListener != null) {
            homeListener.register();
            if (FloatingViewHelper.enabled) {
                FloatingViewHelper.show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 添加无数据view
     */
    public void addEmptyView(ShopEmptyView view) {
        // z_empty_root is optional; without it the view is stored but never attached.
        ViewGroup container = findViewById(R.id.z_empty_root);
        emptyView = view;
        if (container != null) {
            // Added with MATCH_PARENT for both sides (-1) and hidden at once, so it only appears
            // after showEmptyView.
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            hideEmptyView();
        }
    }

    /**
     * 显示无数据view
     */
    public void showEmptyView() {
        // Has no effect until addEmptyView has stored a view.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Every setContentView overload calls setStatusBar right after inflating, so status bar
        // setup runs again on each content change.
        super.setContentView(view, params);
        setStatusBar();
    }

    /**
     * 修改状态栏颜色
     */
    protected void setStatusBar() {
        //调整 root view 的高度
        adjustTopLayoutPadding();
        //api >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the bar is made transparent and content is laid out under it, which is
            // why adjustTopLayoutPadding pushes the header down.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 a translucent status flag gives the same draw-under-the-bar effect.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup contentView = findViewById(android.R.id.content);
        // Looks up the spacer by its id so that repeated setStatusBar calls reuse one view.
        View statusBarView = contentView.findViewById(R.id.statusbarutil_translucent_view);

        if (statusBarView != null) {
            // A spacer hidden elsewhere is made visible again so the status bar gap is kept.
            if (statusBarView.getVisibility() == View.GONE) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            // First call only: appends a transparent view as tall as the status bar to the content
            // root.
            contentView.addView(createTranslucentView());
        }

        // Runs last so its system UI flags and bar color take effect after the transparent setup
        // above.
        applyStatusBarStyle();
    }


    @Override
    public void setContentView(View view) {
        // See the layout-params overload; all three overloads behave the same way.
        super.setContentView(view);
        setStatusBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }
}
