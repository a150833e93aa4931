/*
 * Shows the result of a real-time match, reading every value from the shared PkMessageBean
 * instance and opening no data request of its own. onCreate inflates the layout, binds the views,
 * fills them from the bean and then attaches click handlers, so initView must run before initData.
 * The result value picks the layout: 1 shows the win panel with a win flag, -1 the same panel with
 * a fail flag, and 0 the draw panel. A win-streak dialog appears when the bean reports a streak
 * reward. Buttons open the wrong-question list, start a new search, or share an invite link. Share
 * results come back through onActivityResult.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.errorcollect.ErrorCollectActivity;
import cn.com.alvobex.bayuwen.bean.pk.PkMessageBean;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ShareTools;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 实时对战-结果页面
 */

public class PkResultActivity extends BaseActivity {
    private RelativeLayout pk_result_layout;
    private CircleImageView pk_result_left_head_iv;
    private ImageView pk_result_left_head_k_iv;
    private TextView pk_result_left_fraction_tv;
    private TextView pk_result_left_name_tv;
    private CircleImageView pk_result_right_head_iv;
    private ImageView pk_result_right_head_k_iv;
    private TextView pk_result_right_fraction_tv;
    private TextView pk_result_right_name_tv;
    private FrameLayout pk_result_win_layout;
    private LinearLayout pk_result_reward_layout;
    private TextView pk_result_zgw_num;
    private TextView pk_result_bom_num;
    private ImageView pk_result_flag_iv;
    private FrameLayout pk_result_center_flat_layout;
    private TextView pk_result_flat_zgw_num;
    private TextView pk_result_flat_bom_num;
    private ImageView pk_result_check_wrong_questions;
    private TextView pk_continue_challenge_tv;
    private LinearLayout pk_show_off_layout;
    private TextView pk_result_so_share_tv;
    private RelativeLayout pk_result_share_layout;
    private TextView pk_result_share_tv;
    /**
     * Kept in a field so the dismiss button and onDestroy can reach it; stays null unless the
     * streak reward flag was 1.
     */
    private Dialog winStreakDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_result);
        initView();
        // initData writes into the views bound just above, so initView has to come first.
        initData();
        initListener();
    }

    private void initView() {
        pk_result_layout = findViewById(R.id.pk_result_layout);
        pk_result_left_head_iv = findViewById(R.id.pk_result_left_head_iv);
        pk_result_left_head_k_iv = findViewById(R.id.pk_result_left_head_k_iv);
        pk_result_left_fraction_tv = findViewById(R.id.pk_result_left_fraction_tv);
        pk_result_left_name_tv = findViewById(R.id.pk_result_left_name_tv);
        pk_result_right_head_iv = findViewById(R.id.pk_result_right_head_iv);
        pk_result_right_head_k_iv = findViewById(R.id.pk_result_right_head_k_iv);
        pk_result_right_fraction_tv = findViewById(R.id.pk_result_right_fraction_tv);
        pk_result_right_name_tv = findViewById(R.id.pk_result_right_name_tv);
        pk_result_win_layout = findViewById(R.id.pk_result_win_layout);
        pk_result_reward_layout = findViewById(R.id.pk_result_reward_layout);
        pk_result_zgw_num = findViewById(R.id.pk_result_zgw_num);
        pk_result_bom_num = findViewById(R.id.pk_result_bom_num);
        pk_result_flag_iv = findViewById(R.id.pk_result_flag_iv);
        pk_result_center_flat_layout = findViewById(R.id.pk_result_center_flat_layout);
        pk_result_flat_zgw_num = findViewById(R.id.pk_result_flat_zgw_num);
        pk_result_flat_bom_num = findViewById(R.id.pk_result_flat_bom_num);
        pk_result_check_wrong_questions = findViewById(R.id.pk_result_check_wrong_questions);
        pk_continue_challenge_tv = findViewById(R.id.pk_continue_challenge_tv);
        pk_show_off_layout = findViewById(R.id.pk_show_off_layout);
        pk_result_so_share_tv = findViewById(R.id.pk_result_so_share_tv);
        pk_result_share_layout = findViewById(R.id.pk_result_share_layout);
        pk_result_share_tv = findViewById(R.id.pk_result_share_tv);
    }


    @Override
    protected void initData() {
        String left_avatar = PkMessageBean.getInstance().getLeftAvatar();
        String left_avatar_frame = PkMessageBean.getInstance().getLeftAvatarFrame();
        String left_name = PkMessageBean.getInstance().getLeftName();
        String right_avatar = PkMessageBean.getInstance().getRightAvatar();
        String right_avatar_frame = PkMessageBean.getInstance().getRightAvatarFrame();
        String right_name = PkMessageBean.getInstance().getRightName();
        // Each avatar, frame and name is applied only when non-empty; otherwise the view keeps
        // whatever the layout gives it.
        if(!TextUtils.isEmpty(left_avatar)){
            ImageLoader.display(mContext,pk_result_left_head_iv,left_avatar,R.drawable.avatar_placeholder,R.drawable.avatar_placeholder);
        }

        if(!TextUtils.isEmpty(left_avatar_frame)){
            ImageLoader.display(mContext,pk_result_left_head_k_iv,left_avatar_frame);
        }
        if(!TextUtils.isEmpty(left_name)){
            pk_result_left_name_tv.setText(left_name);
        }
        if(!TextUtils.isEmpty(right_avatar)){
            ImageLoader.display(mContext,pk_result_right_head_iv,right_avatar,R.drawable.avatar_placeholder,R.drawable.avatar_placeholder);
        }
        if(!TextUtils.isEmpty(right_avatar_frame)){
            ImageLoader.display(mContext,pk_result_right_head_k_iv,right_avatar_frame);
        }
        if(!TextUtils.isEmpty(right_name)){
            pk_result_right_name_tv.setText(right_name);
        }
        // Scores are set without an empty check, unlike the names and avatars above.
        pk_result_left_fraction_tv.setText(PkMessageBean.getInstance().getLeftFraction());
        pk_result_right_fraction_tv.setText(PkMessageBean.getInstance().getRightFraction());
        // Picks one of three layouts from the result value. A value other than 1, -1 or 0 matches
        // no case, so both panels keep their layout visibility and no flag or share text is set.
        switch (PkMessageBean.getInstance().getResult_val()) {
            //我方胜利
            case 1:
                // Example: integral 5 and point 3 show "+5" and "+3" in the win panel.
                pk_result_zgw_num.setText("+" + String.valueOf(PkMessageBean.getInstance().getIntegral()));
                pk_result_bom_num.setText("+" + String.valueOf(PkMessageBean.getInstance().getPoint()));
                pk_result_left_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_left_black_bg);
                pk_result_right_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_right_gray_bg);
                pk_result_flag_iv.setImageResource(R.drawable.pk_win_flag);
                pk_result_center_flat_layout.setVisibility(View.GONE);
                pk_result_win_layout.setVisibility(View.VISIBLE);
                pk_result_so_share_tv.setText(ResourceUtil.getString(R.string.show_off));
                break;
            //我方失败
            case -1:
                pk_result_zgw_num.setText("+" + String.valueOf(PkMessageBean.getInstance().getIntegral()));
                // Unlike the other branches, no "+" is added here, so the point value appears with
                // only its own sign: -3 shows "-3" and 3 shows "3".
                pk_result_bom_num.setText(String.valueOf(PkMessageBean.getInstance().getPoint()));
                pk_result_left_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_left_gray_bg);
                pk_result_right_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_right_black_bg);
                pk_result_flag_iv.setImageResource(R.drawable.pk_fail_flag);
                pk_result_center_flat_layout.setVisibility(View.GONE);
                pk_result_win_layout.setVisibility(View.VISIBLE);
                pk_result_so_share_tv.setText(ResourceUtil.getString(R.string.share_result));

                break;
            // For a draw the win panel is hidden and the separate draw panel shows the counts,
            // with both score backgrounds in the black style.
            case 0:
                pk_result_flat_zgw_num.setText("+" + String.valueOf(PkMessageBean.getInstance().getIntegral()));
                pk_result_flat_bom_num.setText("+" + String.valueOf(PkMessageBean.getInstance().getPoint()));
                pk_result_left_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_left_black_bg);
                pk_result_right_fraction_tv.setBackgroundResource(R.drawable.pk_fraction_right_black_bg);
                pk_result_win_layout.setVisibility(View.GONE);
                pk_result_center_flat_layout.setVisibility(View.VISIBLE);
                pk_result_so_share_tv.setText(ResourceUtil.getString(R.string.share_result));
                break;
        }

        //当连胜达到奖励条件时显示弹框
        if (PkMessageBean.getInstance().getWin_count_reward() == 1) {
            // Opens the streak dialog at once, as part of onCreate.
            winStreakDialog(this,R.layout.win_streak_dialog);
        }
    }

    private void initListener() {
        pk_result_check_wrong_questions.setOnClickListener(this);
        pk_continue_challenge_tv.setOnClickListener(this);
        pk_show_off_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pk_result_check_wrong_questions:
                Intent intentCheckErr = new Intent(mContext, ErrorCollectActivity.class);
                startActivity(intentCheckErr);
                break;

            case R.id.pk_continue_challenge_tv:
                Intent intentCC = new Intent(mContext, PkSearchActivity.class);
                startActivity(intentCC);
                // Finishing removes this result page from the back stack, so pressing back on the
                // search screen does not return here.
                finish();
                break;
            case R.id.pk_show_off_layout:
                //秀一下
                ShareTools.doShareWeb(this, "邀请好友加入大语文", AppValue.inviteUrl + "?uid=" + UserDataHelper.getUid(mContext), "邀请好友加入大语文");
                break;
        }
    }

    /**
     * 分享图片
     *
     * @param shareBitmap
     */
    public void doSharePic(Bitmap shareBitmap) {
        // Wraps the bitmap as a share image with quality compression, then opens the share panel
        // limited to four platforms. Success, error and cancel each show their own toast, and
        // start does nothing.
        UMImage image = new UMImage(mContext, shareBitmap);
        //压缩格式设置
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(this)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(R.string.share_success);

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showShortToast(R.string.share_faile);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(R.string.share_cancle);
                    }
                })
                .open();
    }

    /**
     * Builds a dialog from the given layout and fills three counts from the bean: the streak
     * limit, the point reward and the integral reward. It also stores the dialog in the
     * winStreakDialog field, overwriting any earlier one, shows it and returns it.
     */
    public Dialog winStreakDialog(Context context, int resLayout) {
        winStreakDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View winStreakDialogView = inflater.inflate(resLayout, null);
        TextView win_streak_dialog_num_tv = winStreakDialogView.findViewById(R.id.win_streak_dialog_num);
        win_streak_dialog_num_tv.setText(String.valueOf(PkMessageBean.getInstance().getWin_count_limit()));
        TextView bamboo_num_tv = winStreakDialogView.findViewById(R.id.bamboo_num);
        bamboo_num_tv.setText(String.valueOf(PkMessageBean.getInstance().getPoint_win_count()));
        TextView zgw_num_tv = winStreakDialogView.findViewById(R.id.zgw_num);
        zgw_num_tv.setText(String.valueOf(PkMessageBean.getInstance().getIntegral_win_count()));
        TextView ws_receive_reward_btn_tv = winStreakDialogView.findViewById(R.id.ws_receive_reward_btn);
        ws_receive_reward_btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog held in the field, which this method has just set to the
                // dialog being built.
                winStreakDialog.dismiss();
            }
        });

        winStreakDialog.setContentView(winStreakDialogView);
        // Back presses and outside touches do not close it, so the reward button is the only way
        // to dismiss it.
        winStreakDialog.setCancelable(false);
        winStreakDialog.show();
        return winStreakDialog;
    }

    /**
     * 分享回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can finish a share that went through another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public String getUMPageName() {
        return "实时对战结果页面";
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing dialog from outliving its
        // activity's window.
        if (winStreakDialog != null && winStreakDialog.isShowing()) {
            winStreakDialog.dismiss();
        }
        super.onDestroy();
    }

}
