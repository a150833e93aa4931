/*
 * Connects a ReplayFragment to its inflated layout. The constructor resolves the replay login
 * button, a switch text view, six login input rows and the root layout from the source view, and
 * stores them in the fragment. It also sends debounced button taps to the fragment's onClick.
 * Unbind, allowed only once, nulls those fields and detaches the button listener.
 */
package cn.com.alvobex.bayuwen.cc.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;

public class ReplayFragment_ViewBinding implements Unbinder {
    public ReplayFragment target;

    public View btnLoginReplayView;

    @UiThread
    public ReplayFragment_ViewBinding(final ReplayFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message thrown when the id is missing
        // from the layout, so a broken layout fails here during binding.
        view = Utils.findRequiredView(source, R.id.btn_login_replay, "field 'btnLoginReplay' and method 'onClick'");
        // castView checks the found view against Button and throws on a mismatch, naming this
        // field.
        target.btnLoginReplay = Utils.castView(view, R.id.btn_login_replay, "field 'btnLoginReplay'", Button.class);
        btnLoginReplayView = view;
        // The anonymous listener captures the final target parameter, not this.target, so it keeps
        // reaching the fragment until unbind removes it from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.tvReplaySwitch = Utils.findRequiredViewAsType(source, R.id.replay_switch, "field 'tvReplaySwitch'", TextView.class);
        target.lllLoginReplayUid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_uid, "field 'lllLoginReplayUid'", LoginLineLayout.class);
        target.lllLoginReplayRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_roomid, "field 'lllLoginReplayRoomid'", LoginLineLayout.class);
        target.lllLoginReplayLiveid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_liveid, "field 'lllLoginReplayLiveid'", LoginLineLayout.class);
        target.lllLoginReplayRecordid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_recordid, "field 'lllLoginReplayRecordid'", LoginLineLayout.class);
        target.lllLoginReplayName = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_name, "field 'lllLoginReplayName'", LoginLineLayout.class);
        target.lllLoginReplayPassword = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_password, "field 'lllLoginReplayPassword'", LoginLineLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_replay_login_layout, "field 'mRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLoginReplay = null;
        target.tvReplaySwitch = null;
        target.lllLoginReplayUid = null;
        target.lllLoginReplayRoomid = null;
        target.lllLoginReplayLiveid = null;
        target.lllLoginReplayRecordid = null;
        target.lllLoginReplayName = null;
        target.lllLoginReplayPassword = null;
        target.mRoot = null;

        // Uses the saved view because target.btnLoginReplay was already nulled above. Detaching
        // the listener here stops the view from calling onClick on an unbound fragment.
        btnLoginReplayView.setOnClickListener(null);
        btnLoginReplayView = null;
    }
}
