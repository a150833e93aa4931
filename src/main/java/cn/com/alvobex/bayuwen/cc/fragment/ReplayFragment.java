/*
 * Turns the six login rows into a ReplayLoginInfo, hands it with a listener to the shared
 * DWLiveReplay instance and starts the login. On success the host activity opens ReplayActivity;
 * on failure the exception's localized message is toasted. onScan can prefill the four ids from a
 * scanned link before the tap. The rows exist only between onCreateView and onDestroyView, so
 * onClick and onScan rely on the view having been created.
 */
package cn.com.alvobex.bayuwen.cc.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.activity.LoginActivity;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.cc.activity.ReplayActivity;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/**
 * The replay login form: logs into the replay with the typed user id, room id, live id, record id,
 * name and password, then opens the replay screen.
 */
public class ReplayFragment extends Fragment implements LoginActivity.OnScanListener {

    Button btnLoginReplay;
    TextView tvReplaySwitch;
    LoginLineLayout lllLoginReplayUid;
    LoginLineLayout lllLoginReplayRoomid;
    LoginLineLayout lllLoginReplayLiveid;
    LoginLineLayout lllLoginReplayRecordid;
    LoginLineLayout lllLoginReplayName;
    LoginLineLayout lllLoginReplayPassword;
    LinearLayout mRoot;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_login_replay, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onClick() {
        // All six rows are read trimmed and sent as they are. No field is checked for being empty
        // before the login, so blank ids reach the SDK as empty strings.
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(lllLoginReplayUid.getText());
        replayLoginInfo.setRoomId(lllLoginReplayRoomid.getText());
        replayLoginInfo.setLiveId(lllLoginReplayLiveid.getText());
        replayLoginInfo.setRecordId(lllLoginReplayRecordid.getText());
        replayLoginInfo.setViewerName(lllLoginReplayName.getText());
        replayLoginInfo.setViewerToken(lllLoginReplayPassword.getText());
        // Info and listener are handed over before startLogin, and each tap replaces what an
        // earlier tap set on the shared instance.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // The login may answer after the fragment has left its activity. getActivity then
                // returns null and ReplayActivity is not opened.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The listener may be called off the main thread, so the start is posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, ReplayActivity.class));
                    }
                });
            }

            @Override
            public void onException(final DWLiveException exception) {
                // Same guard on failure: a detached fragment shows no toast. The exception is
                // final so the posted runnable can read it.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(exception.getLocalizedMessage());
                    }
                });
            }
        }, replayLoginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    @Override
    public void onScan(Uri uri) {
        // Each missing key gives null and empties its row. For example,
        // "?userid=1&roomid=2&liveid=3" fills three rows and clears the record id; the name and
        // password rows are untouched.
        lllLoginReplayUid.setText(uri.getQueryParameter("userid"));
        lllLoginReplayRoomid.setText(uri.getQueryParameter("roomid"));
        lllLoginReplayLiveid.setText(uri.getQueryParameter("liveid"));
        lllLoginReplayRecordid.setText(uri.getQueryParameter("recordid"));
    }

    @Override
    public void onDestroyView() {
        // Released before the superclass tears the view down. This needs onCreateView to have set
        // unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }
}
