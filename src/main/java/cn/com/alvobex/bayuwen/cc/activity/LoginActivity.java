/*
 * Shows one of three login forms in the fl container, chosen by the LOGIN_TYPE extra, and lets the
 * title's popup switch between them. The scan button opens the capture screen. A matching result
 * is parsed as a Uri and handed to the current form only if that form implements OnScanListener.
 * type and current always describe the form on screen, because show sets both on every switch.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.adapter.LoginNavLvDownloadAdapter;
import cn.com.alvobex.bayuwen.cc.fragment.LiveFragment;
import cn.com.alvobex.bayuwen.cc.fragment.PushFragment;
import cn.com.alvobex.bayuwen.cc.fragment.ReplayFragment;
import cn.com.alvobex.old.cc.base.BaseActivity;

import com.alvobex.zwwlscanservice.activity.NGCCaptureActivity;

/**
 * The live login: the form of the chosen kind (live, replay or push) under a title that switches
 * the kind; the scan button fills the form from a scanned link's query (userid, roomid, liveid,
 * recordid).
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra key that callers such as PilotActivity use to pick the first form.
     */
    public static final String LOGIN_TYPE = "login_type";
    /**
     * The three type values double as indexes into TITLES and as popup positions, so their order
     * must match TITLES.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_REPLAY = 1;
    public static final int TYPE_PUSH = 2;

    /**
     * Request code that ties onActivityResult back to the scan started from the scan button.
     */
    private static final int REQUEST_SCAN = 1;
    /** The capture screen's result code for a decoded text. */
    private static final int RESULT_SCANNED = 161;
    /**
     * Index 0 for live, 1 for replay and 2 for push, matching the TYPE_ constants.
     */
    private static final String[] TITLES = {"观看直播", "观看回放", "推流"};

    ImageView ivBack;
    TextView tvNavTitle;
    ImageView ivNavCbb;
    RelativeLayout rlNaTitle;
    ImageView ivScan;
    RelativeLayout toolbar;
    FrameLayout fl;

    private Unbinder unbinder;
    /**
     * The kind on screen, used to highlight the current entry when the popup opens.
     */
    private int type;
    /**
     * The form on screen, checked for OnScanListener when a scan result comes back.
     */
    private Fragment current;

    /** A login form that takes the values of a scanned link. */
    public interface OnScanListener {
        /**
         * Receives a hierarchical Uri, so calling getQueryParameter on it is safe.
         */
        void onScan(Uri uri);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cc_login;
    }

    @Override
    protected void onViewCreated() {
        unbinder = ButterKnife.bind(this);
        // A missing extra falls back to the live form.
        show(getIntent().getIntExtra(LOGIN_TYPE, TYPE_LIVE));
    }

    private void show(int type) {
        this.type = type;
        // Any value other than 0 or 1 gets the push form. However, TITLES[type] below still
        // requires type to be 0 to 2.
        current = type == TYPE_LIVE ? new LiveFragment() : type == TYPE_REPLAY ? new ReplayFragment() : new PushFragment();
        // Replaces rather than adds, so only one form is ever in the container. The
        // allowing-state-loss commit avoids an IllegalStateException if a switch happens after the
        // state was saved.
        getFragmentManager().beginTransaction().replace(R.id.fl, current).commitAllowingStateLoss();
        tvNavTitle.setText(TITLES[type]);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_na_title) {
            final ListPopupWindow menu = new ListPopupWindow(this);
            LoginNavLvDownloadAdapter adapter = new LoginNavLvDownloadAdapter(this, TITLES);
            // Marks the entry for the form on screen.
            adapter.setSelectItem(type);
            menu.setAdapter(adapter);
            menu.setAnchorView(rlNaTitle);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                    menu.dismiss();
                    // The popup lists TITLES in order, so the clicked position is the type to
                    // show. For example, position 1 shows ReplayFragment.
                    show(position);
                }
            });
            menu.show();
        } else if (id == R.id.iv_scan) {
            // The result comes back in onActivityResult under REQUEST_SCAN.
            startActivityForResult(new Intent(this, NGCCaptureActivity.class), REQUEST_SCAN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass. A cancelled scan, an unrelated request, or a form that can't
        // take a scan is ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_SCANNED && data != null
                && current instanceof OnScanListener) {
            Uri uri = Uri.parse(data.getStringExtra("qr_scan_result"));
            // Opaque Uris such as "mailto:" ones are skipped, because Uri's query methods throw on
            // them.
            if (uri.isHierarchical()) {
                ((OnScanListener) current).onScan(uri);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before onViewCreated ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
