/*
 * Opens a full-screen live room with the screen kept on and the views bound. It stores the course
 * kid and lecture sub_kid from the intent, then shows the "not started" state: the live mark and
 * spinner are hidden and the status text is shown. The only interaction is a tap on the picture
 * that toggles the portrait overlay. Views are unbound in onDestroy.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.view.BarrageLayout;

import org.webrtc.SurfaceViewRenderer;

/**
 * 直播间：课程详情在直播登录成功后打开，带上课程 kid 与讲次 sub_kid。
 * 直播画面由直播 SDK 推来；拿不到直播间时只显示提示。
 */
public class PcLivePlayActivity extends Activity {

    LinearLayout pc_live_main;
    TextureView mPlayerContainer;
    BarrageLayout blPcBarrage;
    RelativeLayout rlLiveTopLayout;
    RelativeLayout rlLandscapeLayout;
    RelativeLayout rlPortraitLayout;
    RelativeLayout rlSoundLayout;
    RelativeLayout rlLiveInfosLayout;
    TextView livingSign;
    SurfaceViewRenderer localRender;
    SurfaceViewRenderer remoteRender;
    TextView tvPcPortraitStatusTips;
    ProgressBar pcPortraitProgressBar;
    RadioGroup tagRadioGroup;
    RadioButton docTag;
    RadioButton chatTag;
    RadioButton qaTag;
    RadioButton introTag;
    ViewPager infoLayoutContainer;

    private Unbinder unbinder;
    private String kid;
    private String subKid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while this window is visible, for as long as the
        // activity runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pc_live_play);
        // Runs after setContentView so the layout's views exist to bind, and before showNoLive,
        // which uses them.
        unbinder = ButterKnife.bind(this);
        // Either extra is null when the caller didn't pass it.
        kid = getIntent().getStringExtra("kid");
        subKid = getIntent().getStringExtra("sub_kid");
        // Every launch starts in this no-live state.
        showNoLive();
    }

    /**
     * 没有直播画面：隐藏“直播中”和加载圈，显示提示。
     */
    private void showNoLive() {
        livingSign.setVisibility(View.GONE);
        pcPortraitProgressBar.setVisibility(View.GONE);
        tvPcPortraitStatusTips.setVisibility(View.VISIBLE);
        tvPcPortraitStatusTips.setText("直播未开始");
    }

    /**
     * 点击画面：显示或隐藏画面上的提示。
     */
    public void onPlayOnClick(View v) {
        // Flips between VISIBLE and GONE. From INVISIBLE it also goes to VISIBLE, because only
        // VISIBLE is treated as shown.
        rlPortraitLayout.setVisibility(rlPortraitLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
