/*
 * Turns the four login rows into a LoginInfo, hands it with a listener to the shared DWLive
 * instance and starts the login. On success the host activity opens PcLivePlayActivity; on failure
 * the exception's localized message is toasted. Before the tap, onScan can prefill the user id and
 * room id from a scanned link. The rows exist only between onCreateView and onDestroyView, so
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

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.activity.LoginActivity;
import cn.com.alvobex.bayuwen.cc.activity.PcLivePlayActivity;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

/**
 * The live login form: logs into the live room with the typed user id, room id, name and
 * password, then opens the live screen.
 */
public class LiveFragment extends Fragment implements LoginActivity.OnScanListener {

    Button btnLoginLive;
    LoginLineLayout lllLoginLiveUid;
    LoginLineLayout lllLoginLiveRoomid;
    LoginLineLayout lllLoginLiveName;
    LoginLineLayout lllLoginLivePassword;
    LinearLayout mRoot;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_login_live, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onClick() {
        // Each row gives its trimmed text, so a row of spaces is sent as an empty string. Nothing
        // here checks for empty fields before the login starts.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(lllLoginLiveUid.getText());
        loginInfo.setRoomId(lllLoginLiveRoomid.getText());
        loginInfo.setViewerName(lllLoginLiveName.getText());
        loginInfo.setViewerToken(lllLoginLivePassword.getText());
        // The info and this listener are handed to the shared instance before startLogin is
        // called. Each tap sets a new listener on it.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // The fragment may have left its activity by the time the login answers.
                // getActivity then returns null and the result is dropped: no screen opens and no
                // toast shows.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The listener may be called off the main thread, so starting the screen is posted
                // to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, PcLivePlayActivity.class));
                    }
                });
            }

            @Override
            public void onException(final DWLiveException exception) {
                // The failure path uses the same guard: a detached fragment shows no toast.
                Activity activity = getActivity();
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
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    @Override
    public void onScan(Uri uri) {
        // getQueryParameter returns null for a missing key, which sets the row empty. For example,
        // "?userid=42&roomid=7" fills 42 and 7, and the name and password rows keep what was
        // typed.
        lllLoginLiveUid.setText(uri.getQueryParameter("userid"));
        lllLoginLiveRoomid.setText(uri.getQueryParameter("roomid"));
    }

    @Override
    public void onDestroyView() {
        // The binding is released before the superclass tears the view down. unbinder is only set
        // in onCreateView, so this expects that call to have run.
        unbinder.unbind();
        super.onDestroyView();
    }
}
