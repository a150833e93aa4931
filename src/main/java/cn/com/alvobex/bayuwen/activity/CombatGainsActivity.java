/*
 * Shows a student's battle profile and lets the student share a picture of it. Views are bound in
 * onCreate, and initData then sets the title. Each onResume requests the student info, and a
 * successful reply is stored in pkStudentInfoBean and used to fill the text views, the progress
 * bar and a six-axis radar chart. The share click reads the same field, so it does nothing until a
 * reply has arrived. It draws the whole scrolling content into a bitmap and opens the Umeng share
 * panel. onActivityResult hands results to UMShareAPI, so the share SDK gets replies from the apps
 * it opened.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.game.PkStudentInfoApi;
import cn.com.alvobex.bayuwen.bean.pk.PkStudentInfoBean;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.RadarView;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对战收益
 */

public class CombatGainsActivity extends BaseActivity{

    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.changci_num)
    TextView changciNum;
    @BindView(R.id.shenglv_num)
    TextView shenglvNum;
    @BindView(R.id.shengya_num)
    TextView shengyaNum;
    @BindView(R.id.radarview)
    RadarView radarview;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_jindu)
    TextView tvJindu;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.tv_huantouxiang)
    TextView tvHuantouxiang;
    /**
     * Share button; it is hidden while the screenshot is drawn so it does not appear in the shared
     * picture.
     */
    @BindView(R.id.combat_share)
    LinearLayout combatShare;
    @BindView(R.id.po_head_iv)
    CircleImageView poHeadIv;
    @BindView(R.id.head_frame)
    ImageView headFrame;
    @BindView(R.id.pk_result_share_tv)
    TextView pkResultShareTv;
    /**
     * Caption shown only during the capture, so it appears in the shared picture but not on
     * screen.
     */
    @BindView(R.id.pk_result_share_layout)
    RelativeLayout pkResultShareLayout;
    /**
     * The scroll view whose single child is drawn into the shared bitmap.
     */
    @BindView(R.id.combat_nestscroll)
    NestedScrollView combat_nestscroll;
    /**
     * Latest successful reply; null until the first request succeeds, and replaced on each later
     * success.
     */
    private PkStudentInfoBean pkStudentInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combat_gains);
        // Must run before initData, which writes to the bound titleName.
        ButterKnife.bind(this);
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so the data is fetched again whenever the activity
        // returns to the foreground, for example after PackBasketActivity closes.
        loadStudentInfo();
    }

    /**
     * 接口请求
     */

    private void loadStudentInfo() {

        // Both request flags are sent as the string "1".
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("detail","1");
        hashMap.put("integral","1");


        new PkStudentInfoApi(this, hashMap, new ResponseCallBack<PkStudentInfoBean>() {
            @Override
            public void result(PkStudentInfoBean t, ErrorMsg error) {
                // A non-null bean means success; otherwise the error's description is shown as a
                // toast.
                if (t!=null){
                    pkStudentInfoBean=t;
                    String avatar = pkStudentInfoBean.getAvatar();
                    // An empty avatar URL skips loading and leaves whatever image the view already
                    // holds.
                    if (!TextUtils.isEmpty(avatar)) {
                        ImageLoader.display(CombatGainsActivity.this, poHeadIv, avatar, R.drawable.po_default_head_img, R.drawable.po_default_head_img);
                    }
                    if (!TextUtils.isEmpty(pkStudentInfoBean.getAvatar_frame())) {
                        ImageLoader.displayImage(CombatGainsActivity.this,headFrame,pkStudentInfoBean.getAvatar_frame());
                    }

                    String name = pkStudentInfoBean.getName();
                    if (!TextUtils.isEmpty(name)) {
                        userName.setText(name);
                    }

                    // For example, level name "A" and point 30 give "A 30".
                    tvLevel.setText(pkStudentInfoBean.getLevel_name()+" "+pkStudentInfoBean.getPoint());
                    // With point 30 and point_next 100 this shows "30/100", and the bar below gets
                    // max 100 and progress 30.
                    tvJindu.setText(pkStudentInfoBean.getPoint()+"/"+pkStudentInfoBean.getPoint_next());
                    progressBar1.setMax(pkStudentInfoBean.getPoint_next());
                    progressBar1.setProgress(pkStudentInfoBean.getPoint());

                    changciNum.setText(pkStudentInfoBean.getChallenge()+"");
                    // battle_per is treated as a fraction: 0.756 becomes 75.6, and the int cast
                    // truncates it to 75.
                    int l = (int)(100f * pkStudentInfoBean.getBattle_per());
                    shenglvNum.setText(l+"");
                    shengyaNum.setText(pkStudentInfoBean.getDays()+"");
                    // Called after the field is assigned, because initRadar reads the data from
                    // pkStudentInfoBean.
                    initRadar();
                }else {
                    ToastUtil.showShortToast(error.getDesc());
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleName.setText("个人主页");
    }

    /**
     * 初始化雷达图
     */

    private void initRadar() {
        //答题速度  响应时间
        double time_cost_per_piece = pkStudentInfoBean.getTime_cost_per_piece();
        //pk 连胜
        double student_win_count_piece = pkStudentInfoBean.getStudent_win_count_piece();
        double correct_count_piece = pkStudentInfoBean.getStudent_win_count_piece();
        double integral_piece = pkStudentInfoBean.getStudent_win_count_piece();
        double level_piece = pkStudentInfoBean.getStudent_win_count_piece();
        double correct_per_piece = pkStudentInfoBean.getStudent_win_count_piece();
        String[] titles = {"答题速度", "Pk连胜", "答题连对", "财富值", "学识段位", "正确率"};


        // The six titles pair by index with the six values added below, so their orders must stay
        // in step.
        radarview.setTitles(titles);
        ArrayList<Float> datas;
        datas = new ArrayList();
        // Each value is plotted against the scale set by setMaxValue(1.0f) further down.
        datas.add((float) time_cost_per_piece);
        datas.add((float) student_win_count_piece);
        datas.add((float) pkStudentInfoBean.getCorrect_count_piece());
        datas.add((float) pkStudentInfoBean.getIntegral_piece());
        datas.add((float) pkStudentInfoBean.getLevel_piece());
        datas.add((float) pkStudentInfoBean.getCorrect_per_piece());
        radarview.setData(datas);
        radarview.setMaxValue(1.0f);
        radarview.setStrokeWidth(3.0f);
        radarview.setCircleRadius(10.0f);
        radarview.setTextPaintTextSize(28.0f);
        radarview.setInnerAlpha(166);
        radarview.setLableCount(6);
        radarview.setDrawLabels(false);
        radarview.setShowValueText(false);
        // Forces a redraw so the new data and style settings take effect.
        radarview.invalidate();
    }


    @OnClick({R.id.id_back,R.id.tv_huantouxiang,R.id.combat_share})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.id_back:

                finish();


                break;

            case R.id.tv_huantouxiang:
                startActivity(new Intent(this,PackBasketActivity.class));
                break;

            case R.id.combat_share:
                // Sharing is ignored until a reply has loaded, since the caption needs the
                // student's name.
                if (pkStudentInfoBean == null) {
                    break;
                }
                // The caption is the show_off_share format string with the student's name filled
                // in.
                pkResultShareTv.setText(String.format(ResourceUtil.getString(R.string.show_off_share),pkStudentInfoBean.getName()));
                // Shows the caption and hides the button before capture, so the picture has the
                // caption and not the button.
                pkResultShareLayout.setVisibility(View.VISIBLE);
                combatShare.setVisibility(View.GONE);
                // Posting moves the capture to a later turn of the UI thread's queue, which gives
                // the visibility changes a chance to be laid out first.
                v.post(new Runnable() {
                    public void run() {
                        // The height is the scroll child's full height, not the visible area, so
                        // the whole page is captured; RGB_565 uses 2 bytes a pixel, so 1080×3000
                        // takes 6,480,000 bytes.
                        Bitmap b = Bitmap.createBitmap(combat_nestscroll.getWidth(), combat_nestscroll.getChildAt(0).getHeight(), Bitmap.Config.RGB_565);
                        Canvas c = new Canvas(b);
                        c.save();
                        //重新测量尺寸
                        int width = combat_nestscroll.getWidth();
                        int height = combat_nestscroll.getChildAt(0).getHeight();

                        // The clip matches the bitmap size, so nothing is drawn outside the
                        // captured area.
                        c.clipRect(0, 0, width, height);
                        combat_nestscroll.draw(c);
                        c.restore();
                        // The on-screen layout is restored right after drawing, before the share
                        // panel opens.
                        combatShare.setVisibility(View.VISIBLE);

                        pkResultShareLayout.setVisibility(View.GONE);
                        doSharePic(b);
                    }
                });

                break;
        }
    }



    /**
     * 执行分享操作--图片
     */
    public void doSharePic(Bitmap bitmap) {
        UMImage image = new UMImage(mContext, bitmap);
        // QUALITY asks the share SDK to compress the image by quality rather than by size.
        image.compressStyle = UMImage.CompressStyle.QUALITY;

        // The panel offers four platforms, and success, failure and cancel each show a toast;
        // onStart does nothing.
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
     * 友盟 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK finish the callbacks of platforms that return through an activity
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public String getUMPageName() {
        return "点卯个人主页";
    }
}
