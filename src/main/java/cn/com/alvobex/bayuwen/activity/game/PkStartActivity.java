/*
 * Plays a short entry animation that shows both PK players before the battle. It reads both
 * players' avatars, frames and names from the shared PkMessageBean that PkSearchActivity filled.
 * It slides the two panels in from opposite sides. When the right slide ends, it hands the "type",
 * "pkSearchBean" and "number" extras it received on to PkBattleActivity and finishes.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.bean.PkSearchBean;
import cn.com.alvobex.bayuwen.bean.pk.PkMessageBean;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.view.CircleImageView;

/**
 * PK开始动画页面
 */
public class PkStartActivity extends BaseActivity {

    @BindView(R.id.left_user_layout)
    FrameLayout left_user_layout;
    @BindView(R.id.pk_start_left_iv)
    CircleImageView pk_start_left_iv;
    @BindView(R.id.pk_start_left_k_iv)
    ImageView pk_start_left_k_iv;
    @BindView(R.id.pk_start_left_name)
    TextView pk_start_left_name;
    @BindView(R.id.right_user_layout)
    FrameLayout right_user_layout;
    @BindView(R.id.pk_start_right_iv)
    CircleImageView pk_start_right_iv;
    @BindView(R.id.pk_start_right_k_iv)
    ImageView pk_start_right_k_iv;
    @BindView(R.id.pk_start_right_name)
    TextView pk_start_right_name;

    /**
     * Received match data, kept only to be forwarded unchanged to PkBattleActivity.
     */
    private PkSearchBean pkSearchBean;
    private int number;
    /**
     * How the match was found (1 from the HTTP retry, 0 from a pushed command); the default is 0
     * when the extra is missing.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_start);

        type = getIntent().getIntExtra("type", 0);
        pkSearchBean = (PkSearchBean) getIntent().getSerializableExtra("pkSearchBean");
        number = getIntent().getIntExtra("number", 0);

        // Binding must follow setContentView so the annotated views exist when ButterKnife looks
        // them up; initData then uses them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        String leftAvatar = PkMessageBean.getInstance().getLeftAvatar();
        String leftAvatarFrame = PkMessageBean.getInstance().getLeftAvatarFrame();
        String leftName = PkMessageBean.getInstance().getLeftName();
        String rightAvatar = PkMessageBean.getInstance().getRightAvatar();
        String rightAvatarFrame = PkMessageBean.getInstance().getRightAvatarFrame();
        String rightName = PkMessageBean.getInstance().getRightName();

        // Each field is applied only when non-empty, so a missing opponent detail leaves the
        // layout default instead of a blank.
        if (!TextUtils.isEmpty(leftAvatar)) {
            ImageLoader.display(mContext, pk_start_left_iv, leftAvatar, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
        if (!TextUtils.isEmpty(leftAvatarFrame)) {
            ImageLoader.display(mContext, pk_start_left_k_iv, leftAvatarFrame);
        }
        if (!TextUtils.isEmpty(leftName)) {
            pk_start_left_name.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightAvatar)) {
            ImageLoader.display(mContext, pk_start_right_iv, rightAvatar, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
        if (!TextUtils.isEmpty(rightAvatarFrame)) {
            ImageLoader.display(mContext, pk_start_right_k_iv, rightAvatarFrame);
        }
        if (!TextUtils.isEmpty(rightName)) {
            pk_start_right_name.setText(rightName);
        }

        // ABSOLUTE deltas are in pixels: the left panel starts 800 px left of its place and the
        // right panel 800 px right, and both reach their laid-out position (delta 0) after 1000
        // ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, -800, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(1000);
        left_user_layout.startAnimation(translateAnimation);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.ABSOLUTE, 800, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        translateAnimation2.setDuration(1000);
        right_user_layout.startAnimation(translateAnimation2);
        // Only the right animation has a listener; both run 1000 ms, so its end marks the end of
        // the intro. The listener is attached in the same main-thread pass as startAnimation,
        // before any frame can run.
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every extra is passed on unchanged, so PkBattleActivity gets the same type,
                // match data and number that PkSearchActivity sent.
                Intent intent = new Intent(PkStartActivity.this, PkBattleActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("pkSearchBean", pkSearchBean);
                intent.putExtra("number", number);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public String getUMPageName() {
        return "实时对战开始页面";
    }
}
