/*
 * A full-height side panel, aligned right, that shows the current student's coin, card and box
 * balances and four entry points. Each show fits the status bar, displays the dialog and reloads
 * the balances through an asynchronous MagicSpaceInfoTask. The results go into the text views
 * found by initView. Clicks on the four areas open a mini-program share dialog, one of two H5 side
 * dialogs, or the magic space page, and then notify an MgicListClickListener if one is set.
 */
package business.video.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import business.interfaces.BusinessTransfer;
import business.video.R;
import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.provider.VideoDetailProvider;
import business.video.livingdetails.task.MagicSpaceInfoTask;
import business.video.view.dialog.miniprogram.MiniProgramShareDialog;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.struct.usecase.AsyncUseCase;

import service.interfaces.ServiceTransfer;

import uniform.custom.utils.PriceFormatter;
import com.alvobex.payment.util.StatusBarUtils;
import uniform.custom.widget.ViewDialog;

public class MagicListDialog extends ViewDialog implements View.OnClickListener {

    private TextView coinView;
    private TextView cardView;
    private TextView boxView;

    private View keepEyeView;

    /**
     * tag and source are kept only to be passed on to MiniProgramShareDialog when the currency
     * area is clicked.
     */
    private String tag;
    private String source;

    private MgicListClickListener listener;

    public MagicListDialog(@NonNull Activity context, String tag, String source) {
        super(context);
        this.tag = tag;
        this.source = source;
        Window window = dialog.getWindow();
        if (window != null) {
            //设置进入动画
            window.setWindowAnimations(R.style.rank_dialog_animation);
            //设置显示宽度，高度占满
            if (contentView != null)
                window.setLayout(contentView.getResources().getDimensionPixelSize(R.dimen.width_magic_list), ViewGroup.LayoutParams.MATCH_PARENT);
            //取消背景变暗
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //靠右显示
            window.setGravity(Gravity.RIGHT);
            //全屏显示
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }


    @Override
    protected int getStyle() {
        return uniform.custom.R.style.translucent_right_dialog;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_magic_list_layout, null);
    }

    /**
     * Reads the current student id and runs the task on VideoDetailProvider's executor. The
     * callback writes to coinView, boxView and cardView, so initView must already have found them.
     */
    public void loadMagicInfo() {

        StudentInfoManager infoManager = StudentInfoManager.getInstance();
        String studentId = infoManager.getStudentId();

        VideoDetailProvider
                .getExecutor()
                .execute(new MagicSpaceInfoTask(VideoDetailProvider.getRepository()),
                        new MagicSpaceInfoTask.MagicSpaceInfoParams(studentId),
                        new AsyncUseCase.ResultCallback<MagicSpaceInfoTask.MagicSpaceInfoResult>() {
                    @Override
                    public void onSuccess(MagicSpaceInfoTask.MagicSpaceInfoResult result) {
                        MagicSpaceInfoEntity magicSpaceInfo = result.magicSpaceInfo;
                        if(magicSpaceInfo != null) {
                            // The coin amount is formatted from cents by PriceFormatter; box and
                            // card amounts are shown as given.
                            coinView.setText(PriceFormatter.formatCentsString(magicSpaceInfo.getCoin_amount()));
                            boxView.setText(magicSpaceInfo.getBox_amount());
                            cardView.setText(magicSpaceInfo.getCard_amount());
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {
        // Super is called first so the base class setup runs before this dialog adds its own click
        // targets.
        super.initListener();
        contentView.findViewById(R.id.view_magic_currency).setOnClickListener(this);
        contentView.findViewById(R.id.view_magic_card).setOnClickListener(this);
        contentView.findViewById(R.id.view_magic_box).setOnClickListener(this);
        contentView.findViewById(R.id.view_magic_world).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        keepEyeView = contentView.findViewById(R.id.fl_keep_eye);
        coinView = contentView.findViewById(R.id.tv_magic_currency);
        cardView = contentView.findViewById(R.id.tv_magic_card);
        boxView = contentView.findViewById(R.id.tv_magic_box);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens its target first and then notifies the listener, if one is set.
        if(v.getId() == R.id.view_magic_currency) {
            MiniProgramShareDialog miniProgramShareDialog = new MiniProgramShareDialog((Activity) mContext, tag, source);
            miniProgramShareDialog.show();
            if(listener != null) {
                listener.onCurrencyClick();
            }
        }else if(v.getId() == R.id.view_magic_card) {
            // The H5 address is built from a page key. Card uses RightSideDialog while box below
            // uses TranslucentRightDialog, both with the same flag arguments.
            String magicCardUrl = ServiceTransfer.$().getBaseApi().buildH5Url("magicCard");
            RightSideDialog translucentRightDialog = new RightSideDialog(
                    mContext,
                    "",
                    false,
                    true,
                    false,
                    magicCardUrl
            );
            translucentRightDialog.show();
            if(listener != null) {
                listener.onCardClick();
            }

        }else if(v.getId() == R.id.view_magic_box) {
            String magicBoxUrl = ServiceTransfer.$().getBaseApi().buildH5Url("magicBox");
            TranslucentRightDialog translucentRightDialog = new TranslucentRightDialog(
                    mContext,
                    "",
                    false,
                    true,
                    false,
                    magicBoxUrl
            );
            translucentRightDialog.show();
            if(listener != null) {
                listener.onBoxClick();
            }
        }else if(v.getId() == R.id.view_magic_world) {
            BusinessTransfer
                    .$()
                    .getMagicSpaceBusiness()
                    .jumpMagicSpacePage();

            if(listener != null) {
                listener.onWorldClick();
            }
        }
    }

    @Override
    public void show() {
        // Status bar fitting runs before super.show so the top spacer is adjusted before the
        // dialog appears, and the cast needs mContext to be an Activity. Loading after show
        // refreshes the balances every time the panel opens.
        StatusBarUtils.fitStatusBar((Activity) mContext, keepEyeView);
        super.show();
        loadMagicInfo();
    }

    public interface MgicListClickListener {

        void onCurrencyClick();

        void onBoxClick();

        void onCardClick();

        void onWorldClick();
    }
}
