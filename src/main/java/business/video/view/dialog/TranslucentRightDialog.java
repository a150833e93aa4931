/*
 * A web dialog shown as a panel docked to the right edge. configureWindow sets the slide animation
 * and a fixed width taken from the width_magic_box dimension at full height. It also removes the
 * dim behind, so the underlying screen stays unshaded, and keeps the window full screen. Loading
 * the content is left to WebDialog.
 */
package business.video.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import service.extension.web.WebDialog;

import uniform.custom.R;

/**
 * desc   : 右边半透明弹窗 <br />
 */
public class TranslucentRightDialog extends WebDialog {

    public TranslucentRightDialog(Context context, String content, boolean isDownLoad, boolean isTestPaper, boolean isShowShare,String title) {
        super(context, content, isDownLoad, isTestPaper, isShowShare,title);
    }

    @Override
    protected int getStyle() {
        return R.style.translucent_right_dialog;
    }

    @Override
    public void configureWindow(Window dialogWindow) {
        dialogWindow.setWindowAnimations(business.video.R.style.rank_dialog_animation);
        // contentView is read here for its resources, so it must exist when the window is
        // configured.
        dialogWindow.setLayout(contentView.getResources().getDimensionPixelSize(business.video.R.dimen.width_magic_box), WindowManager.LayoutParams.MATCH_PARENT);// 标识窗口的布局参数
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 释放后台的窗口
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 标识这个层级的窗口全屏显示
    }

}
