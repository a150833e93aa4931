/*
 * Shows the push login rows, prefilled in onCreateView from the four held strings. onClick checks
 * that none of the rows is empty and then opens SettingActivity; onScan can overwrite the user id
 * and room id from a scanned link. The rows are read only by the check, and the intent carries no
 * extras.
 */
package cn.com.alvobex.bayuwen.cc.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.activity.LoginActivity;
import cn.com.alvobex.bayuwen.cc.view.LoginLineLayout;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.cc.activity.SettingActivity;

/**
 * The push login form, filled with the test account at first: with every field given it opens the
 * live push settings, which start the push.
 */
public class PushFragment extends Fragment implements LoginActivity.OnScanListener {

    LinearLayout mRoot;
    Button btnLoginPush;
    LoginLineLayout pushUidLayout;
    LoginLineLayout pushRoomidLayout;
    LoginLineLayout pushNameLayout;
    LoginLineLayout pushPasswordLayout;
    String mUserId;
    String mUserName;
    String mRoomId;
    String mPasswd;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_login_push, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The held strings are copied into the rows each time the view is created, so a rebuilt
        // view loses what was typed in favour of them.
        pushUidLayout.setText(mUserId);
        pushRoomidLayout.setText(mRoomId);
        pushNameLayout.setText(mUserName);
        pushPasswordLayout.setText(mPasswd);
        return view;
    }

    public void onClick() {
        // Rows are trimmed, so a field of spaces fails this check. For example, a name of "  "
        // becomes "" and the toast shows instead of the settings screen.
        if (TextUtils.isEmpty(pushUidLayout.getText()) || TextUtils.isEmpty(pushRoomidLayout.getText())
                || TextUtils.isEmpty(pushNameLayout.getText()) || TextUtils.isEmpty(pushPasswordLayout.getText())) {
            ToastUtil.show("推流登录信息不完整");
            return;
        }
        // Reached only with all four rows non-empty. The typed values are not put in the intent.
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    public void onScan(Uri uri) {
        // A key missing from the link gives null, which empties that row. The name and password
        // rows are left as they are.
        pushUidLayout.setText(uri.getQueryParameter("userid"));
        pushRoomidLayout.setText(uri.getQueryParameter("roomid"));
    }

    @Override
    public void onDestroyView() {
        // Released before the superclass tears the view down, and only valid after onCreateView
        // has set unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }
}
