/*
 * Runs the matchmaking screen for a live PK battle: it loads the player's own profile into the
 * view and into the shared PkMessageBean, then asks the server to start matching with status "0".
 * If that request succeeds, a one-shot timer waits 4.6 seconds and then asks again with status
 * "1", unless an EventBus command event has arrived first. Either path ends by storing the
 * opponent into PkMessageBean and opening PkStartActivity. The "type" extra is 1 when the HTTP
 * retry found the match and 0 when a pushed command did. Any failed request shows a toast and
 * closes the screen.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.api.game.BattleInfoApi;
import cn.com.alvobex.bayuwen.api.game.PVPRemoveApi;
import cn.com.alvobex.bayuwen.api.game.PkSearchApi;
import cn.com.alvobex.bayuwen.bean.PkSearchBean;
import cn.com.alvobex.bayuwen.bean.pk.PkMatchBean;
import cn.com.alvobex.bayuwen.bean.pk.PkMessageBean;
import cn.com.alvobex.bayuwen.bean.pk.PkStudentInfoBean;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PK - 实时PVP 匹配对手页面
 */
public class PkSearchActivity extends BaseActivity {

    private LottieAnimationView pkAnimationView;
    private CircleImageView pk_search_iv;
    private ImageView pk_search_k_iv;
    private TextView pk_search_name, pk_search_segment, pk_search_bom_number, pk_search_monetary;
    /**
     * One-shot fallback timer, created only when the status "0" request succeeds; onDestroy
     * cancels it so a finished activity never sends a late status "1" request.
     */
    private DownTimer downTimer;
    /**
     * Match count from BattleInfoApi, passed on as the "number" extra; it stays 0 until that
     * response arrives, because nothing orders it against the match responses.
     */
    private int number;
    /**
     * Set by any command event, whatever its jsonType; once true, the timer's status "1" fallback
     * is skipped and the push path must finish the match.
     */
    private boolean isReceiveCmdMessage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_search);
        initView();
        initData();
    }

    private void initView() {
        pkAnimationView = findViewById(R.id.pkAnimationView);
        pk_search_iv = findViewById(R.id.pk_search_iv);
        pk_search_k_iv = findViewById(R.id.pk_search_k_iv);
        pk_search_name = findViewById(R.id.pk_search_name);
        pk_search_segment = findViewById(R.id.pk_search_segment);
        pk_search_bom_number = findViewById(R.id.pk_search_bom_number);
        pk_search_monetary = findViewById(R.id.pk_search_monetary);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playAnimation();
    }

    @Override
    protected void initData() {
        playAnimation();
        new BattleInfoApi(this, new ResponseCallBack<PkStudentInfoBean>() {
            @Override
            public void result(PkStudentInfoBean data, ErrorMsg error) {
                if (data != null) {
                    String avatar = data.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        // Avatar and frame are loaded only when their URLs are non-empty, so the
                        // layout's default images remain otherwise.
                        ImageLoader.display(mContext, pk_search_iv, avatar, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
                    }
                    if (!TextUtils.isEmpty(data.getAvatar_frame())) {
                        ImageLoader.display(mContext, pk_search_k_iv, data.getAvatar_frame());
                    }
                    String name = data.getName();
                    if (!TextUtils.isEmpty(name)) {
                        pk_search_name.setText(name);
                    }
                    pk_search_segment.setText(data.getLevel_name());
                    pk_search_bom_number.setText(String.valueOf(data.getPoint()));
                    pk_search_monetary.setText(String.format(ResourceUtil.getString(R.string.fee_prompt), data.getFee()));
                    number = data.getNumber();

                    // The left (own) side of PkMessageBean is read later by PkStartActivity, so
                    // these values must be set before a match completes for that screen to show
                    // them.
                    PkMessageBean.getInstance().setLeftAvatar(avatar);
                    PkMessageBean.getInstance().setLeftAvatarFrame(data.getAvatar_frame());
                    PkMessageBean.getInstance().setLeftName(name);

                } else {
                    // A null bean is taken as failure and only a toast is shown; the screen stays
                    // open and matching goes on.
                    ToastUtil.showShortToast(error.getDesc());
                }
            }
        });

        matchOpponent("0");
    }

    /**
     * 匹配对手。status    0--准备匹配; 1--继续匹配
     *
     * @param status
     */
    private void matchOpponent(final String status) {
        // 匹配对手
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        new PkSearchApi(this, map, new ResponseCallBack<PkSearchBean>() {
            @Override
            public void result(PkSearchBean data, ErrorMsg error) {
                if (data != null) {

                    if (data.getStatus_code() == 0) {
                        if ("0".equals(status)) { // 准备匹配
                            // Any earlier timer is cancelled before a new one is made, so only one
                            // fallback can be pending at a time.
                            if (downTimer != null) {
                                downTimer.cancel();
                                downTimer = null;
                            }
                            downTimer = new DownTimer(4600, 1000);
                            downTimer.start();
                        } else {
                            // 完成匹配
                            PkMessageBean.getInstance().setRightAvatar(data.getAvatar());
                            PkMessageBean.getInstance().setRightAvatarFrame(data.getAvatar_frame());
                            PkMessageBean.getInstance().setRightName(data.getName());
                            Intent intent = new Intent(PkSearchActivity.this, PkStartActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("pkSearchBean", data);
                            intent.putExtra("number", number);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-zero status code closes the screen only when an error message is
                        // present; with an empty message the screen stays open with no timer
                        // armed.
                        if (!TextUtils.isEmpty(data.getError_msg())) {
                            ToastUtil.showShortToast(data.getError_msg());
                            finish();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(error.getDesc());
                    finish();
                }

            }
        });
    }

    /**
     * Only onFinish does any work, so the 1000 ms tick interval has no effect; the timer simply
     * fires once after 4600 ms.
     */
    private class DownTimer extends CountDownTimer {

        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (!isReceiveCmdMessage) {
                matchOpponent("1");
            }
        }
    }

    private void playAnimation() {
        // 添加动画
        pkAnimationView.setImageAssetsFolder("images");
        LottieCompositionFactory.fromAsset(this, "earth.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        pkAnimationView.setComposition(composition);
                        pkAnimationView.resumeAnimation();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        pkAnimationView.cancelAnimation();
    }

    @Override
    public String getUMPageName() {
        return "实时对战匹配对手页面";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmdEvent(Event.CmdEvent event) {
        isReceiveCmdMessage = true;
        switch (event.jsonType) {
            case 1: // 收到匹配信息，保存对手信息
                PkMatchBean data1 = GsonUtil.parseJson(PkMatchBean.class, event.data);
                PkMessageBean.getInstance().setRightAvatar(data1.getAvatar());
                PkMessageBean.getInstance().setRightAvatarFrame(data1.getAvatar_frame());
                PkMessageBean.getInstance().setRightName(data1.getName());
                break;
            case 2: // 匹配成功，进入对战开始页面
                PkSearchBean pkSearchBean = GsonUtil.parseJson(PkSearchBean.class, event.data);
                Intent intent = new Intent(PkSearchActivity.this, PkStartActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("pkSearchBean", pkSearchBean);
                intent.putExtra("number", number);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 移除匹配
                new PVPRemoveApi(this, new ResponseCallBack<String>() {
                    @Override
                    public void result(String data, ErrorMsg error) {

                    }
                });
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
