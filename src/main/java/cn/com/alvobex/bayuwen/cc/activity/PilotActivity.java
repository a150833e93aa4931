/*
 * Offers two buttons that both open LoginActivity, passing the chosen form through the LOGIN_TYPE
 * extra. Views are bound when the layout is created and unbound on destroy.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.view.PilotButton;
import cn.com.alvobex.old.cc.base.BaseActivity;

/**
 * The live pilot: pick watching a live or a replay; either opens the login on that choice.
 */
public class PilotActivity extends BaseActivity {

    PilotButton btnStartLive;
    PilotButton btnStartReplay;

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cc_pilot;
    }

    @Override
    protected void onViewCreated() {
        unbinder = ButterKnife.bind(this);
    }

    public void onClick(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        // Only btn_start_live picks the live form; any other view routed here opens replay.
        intent.putExtra(LoginActivity.LOGIN_TYPE,
                v.getId() == R.id.btn_start_live ? LoginActivity.TYPE_LIVE : LoginActivity.TYPE_REPLAY);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Null if onViewCreated never ran before destruction.
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
