/*
 * Connects a PushFragment to its inflated layout and preloads four string resources into it. The
 * constructor finds each required view, casts it into the fragment's fields and wires the push
 * button to the fragment's onClick through a debounced listener. It then reads the strings from
 * the source view's context. Unbind reverses only the view work: it clears the view fields and the
 * button listener, and it throws on a second call.
 */
package cn.com.alvobex.bayuwen.cc.fragment;

import android.content.res.Resources;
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

public class PushFragment_ViewBinding implements Unbinder {
    public PushFragment target;

    public View btnLoginPushView;

    @UiThread
    public PushFragment_ViewBinding(final PushFragment target, View source) {
        this.target = target;

        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.id_login_push_root, "field 'mRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login_push, "field 'btnLoginPush' and method 'onClick'");
        target.btnLoginPush = Utils.castView(view, R.id.btn_login_push, "field 'btnLoginPush'", Button.class);
        btnLoginPushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.pushUidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_uid, "field 'pushUidLayout'", LoginLineLayout.class);
        target.pushRoomidLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_roomid, "field 'pushRoomidLayout'", LoginLineLayout.class);
        target.pushNameLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_name, "field 'pushNameLayout'", LoginLineLayout.class);
        target.pushPasswordLayout = Utils.findRequiredViewAsType(source, R.id.lll_login_push_password, "field 'pushPasswordLayout'", LoginLineLayout.class);

        // The strings are resolved through the source view's context, so they follow that
        // context's configuration. They are plain values, and unbind leaves them set on the
        // fragment.
        Resources res = source.getContext().getResources();
        target.mUserId = res.getString(R.string.test_userid);
        target.mUserName = res.getString(R.string.test_username);
        target.mRoomId = res.getString(R.string.test_roomid);
        target.mPasswd = res.getString(R.string.test_passwd);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushFragment target = this.target;
        // Because this.target is nulled before the fields are cleared, a second unbind finds null
        // here and throws instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.btnLoginPush = null;
        target.pushUidLayout = null;
        target.pushRoomidLayout = null;
        target.pushNameLayout = null;
        target.pushPasswordLayout = null;

        // Removing the listener means the view no longer holds the anonymous listener that
        // references the fragment.
        btnLoginPushView.setOnClickListener(null);
        btnLoginPushView = null;
    }
}
