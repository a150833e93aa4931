/*
 * Shows a right-edge side panel with two coin amounts for one course lesson, fetched again each
 * time the panel opens. The constructor styles the window, initView binds the two text views, and
 * show() displays the panel and then calls loadCurrency with the ids given to the constructor.
 * loadCurrency runs VideoMagicCurrencyTask on the VideoDetailProvider executor and writes the
 * formatted amounts into the bound views when the task succeeds.
 */
package business.video.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import business.video.R;
import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.provider.VideoDetailProvider;
import business.video.livingdetails.task.VideoMagicCurrencyTask;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.struct.usecase.AsyncUseCase;

import uniform.custom.utils.PriceFormatter;
import uniform.custom.widget.ViewDialog;

public class MagicCurrencyDialog extends ViewDialog {
    private String courseId;

    private TextView lessonCoinView;

    private TextView totalCoinView;

    private String lessonId;

    public MagicCurrencyDialog(@NonNull Activity context, String courseId, String lessonId) {
        super(context);

        this.courseId = courseId;
        this.lessonId = lessonId;
        // The window gets the width_magic_money width and full height, is pinned to the right edge
        // with no background dimming, and is fullscreen; if the window or contentView is null,
        // that part of the setup is skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.rank_dialog_animation);
            if (this.contentView != null) {
                window.setLayout(this.contentView.getResources().getDimensionPixelSize(R.dimen.width_magic_money), WindowManager.LayoutParams.MATCH_PARENT);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.RIGHT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected int getStyle() {
        return uniform.custom.R.style.translucent_right_dialog;
    }


    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_magic_currency, null);
    }

    /**
     * The student id is read from StudentInfoManager on every call, so a different id is picked up
     * on the next load. The callback writes into lessonCoinView and totalCoinView, so initView
     * must have run before a result arrives.
     */
    public void loadCurrency(String courseId, String lessonId) {
        //studentid
        String studentId = StudentInfoManager.getInstance().getStudentId();

        VideoDetailProvider.getExecutor().execute(new VideoMagicCurrencyTask(VideoDetailProvider.getRepository()),
                new VideoMagicCurrencyTask.VideoMagicCurrencyParams(courseId, lessonId, studentId),
                new AsyncUseCase.ResultCallback<VideoMagicCurrencyTask.VideoMagicCurrencyResult>() {
                    @Override
                    public void onSuccess(VideoMagicCurrencyTask.VideoMagicCurrencyResult videoMagicCurrencyResult) {
                        VideoMagicCurrencyEntity videoMagicCurrencyEntity = videoMagicCurrencyResult.videoMagicCurrency;
                        // A result without an entity leaves both texts as they were; otherwise
                        // each raw coin value goes through PriceFormatter.formatCentsString before
                        // display.
                        if (videoMagicCurrencyEntity != null) {
                            totalCoinView.setText(PriceFormatter.formatCentsString(videoMagicCurrencyEntity.getTotal_coin()));
                            lessonCoinView.setText(PriceFormatter.formatCentsString(videoMagicCurrencyEntity.getLesson_coin()));
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        lessonCoinView = contentView.findViewById(R.id.tv_this_currency);
        totalCoinView = contentView.findViewById(R.id.tv_all_currency);
    }

    @Override
    public void show() {
        // The panel is shown first and loaded after, so it opens with whatever the views already
        // hold until the task succeeds; every show starts a new request.
        super.show();
        loadCurrency(courseId, lessonId);
    }
}
