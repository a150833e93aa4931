/*
 * Shows the parent challenge start screen and decides whether the challenge may begin. Each time
 * the screen resumes it requests parent info through ParentInfoApi. A successful reply fills the
 * two count fields and stores the reply's status code and error message. Tapping the start area
 * then uses that status: 0 opens ParentalBattleActivity, -1 asks the user to retry later, and any
 * other value shows the stored message. Tapping the return icon closes the screen.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.api.game.ParentInfoApi;
import cn.com.alvobex.bayuwen.bean.ParentInfoBean;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ToastUtil;

public class ParentalBattleStartActivity extends BaseActivity {
    private ImageView parental_battle_return_iv;
    private LinearLayout parental_battle_start_layout;
    private TextView parental_battle_z_number_tv;
    private TextView parental_battle_surplus_number_tv;
    /**
     * -1 means no successful reply has arrived yet, since only the success branch of initData
     * overwrites it. 0 allows the battle to start, and any other value makes the start button show
     * error_msg.
     */
    private int status_code = -1;
    private String error_msg = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_battle_start);
        initView();
        initLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the counts and status are fetched again
        // when the user comes back from the battle screen.
        initData();
    }

    private void initView() {
        parental_battle_return_iv = findViewById(R.id.parental_battle_return_iv);
        parental_battle_start_layout = findViewById(R.id.parental_battle_start_layout);
        parental_battle_z_number_tv = findViewById(R.id.parental_battle_z_number_tv);
        parental_battle_surplus_number_tv = findViewById(R.id.parental_battle_surplus_number_tv);

    }

    @Override
    protected void initData() {
        new ParentInfoApi(this, new ResponseCallBack<ParentInfoBean>() {
            @Override
            public void result(ParentInfoBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    parental_battle_surplus_number_tv.setText(data.getTimes());
                    parental_battle_z_number_tv.setText(data.getFee());
                    status_code = data.getStatus_code();
                    error_msg = data.getError_msg();
                } else {
                    // On failure status_code and error_msg keep their previous values, so a screen
                    // that never got a successful reply still answers the start tap with the retry
                    // toast.
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    private void initLinstener() {
        parental_battle_return_iv.setOnClickListener(this);
        parental_battle_start_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.parental_battle_return_iv:
                finish();
                break;
            case R.id.parental_battle_start_layout:
                Intent intent;
                // Example: if a reply set status_code to 2 with error_msg "X", tapping start shows
                // "X"; if the reply set 0, the battle screen opens and this screen stays below it.
                switch (status_code) {
                    case -1:
                        ToastUtil.showShortToast("未获取到挑战信息，请稍后重试");
                        break;
                    case 0:
                        intent = new Intent(this,ParentalBattleActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        ToastUtil.showShortToast(error_msg);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks for portrait orientation while this screen is being torn down.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public String getUMPageName() {
        return "挑战家长开始页面";
    }
}
