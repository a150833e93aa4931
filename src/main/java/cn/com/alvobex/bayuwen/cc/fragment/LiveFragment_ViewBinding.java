/*
 * Connects a LiveFragment to its inflated layout. The constructor looks up each required view in
 * the given source view, stores it in the fragment's fields, and routes taps on the login button
 * to the fragment's onClick. Unbind later undoes all of that. Construction must come first, and
 * unbind may run only once, which the target field enforces.
 */
package cn.com.alvobex.bayuwen.cc.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;

public class LiveFragment_ViewBinding implements Unbinder {
    public LiveFragment target;

    public View btnLoginLiveView;

    @UiThread
    public LiveFragment_ViewBinding(final LiveFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, using the description in the message, so
        // a layout without the button fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.btn_login_live, "field 'btnLoginLive' and method 'onClick'");
        target.btnLoginLive = Utils.castView(view, R.id.btn_login_live, "field 'btnLoginLive'", Button.class);
        // Kept apart from the fragment field so unbind can still detach the listener after the
        // fragment's references are cleared.
        btnLoginLiveView = view;
        // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
        // quick double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.lllLoginLiveUid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_uid, "field 'lllLoginLiveUid'", LoginLineLayout.class);
        target.lllLoginLiveRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_live_roomid, "field 'lllLoginLiveRoomid'", LoginLineLayout.class);
        target.lllLoginLiveName = Utils.findRequiredViewAsType(source, R.id.lll_login_live_name, "field 'lllLoginLiveName'", LoginLineLayout.class);
        target.lllLoginLivePassword = Utils.findRequiredViewAsType(source, R.id.lll_login_live_password, "field 'lllLoginLivePassword'", LoginLineLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_live_root, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLoginLive = null;
        target.lllLoginLiveUid = null;
        target.lllLoginLiveRoomid = null;
        target.lllLoginLiveName = null;
        target.lllLoginLivePassword = null;
        target.mRoot = null;

        btnLoginLiveView.setOnClickListener(null);
        btnLoginLiveView = null;
    }
}
