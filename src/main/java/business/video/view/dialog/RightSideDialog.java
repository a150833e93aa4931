/*
 * A web dialog shown as a right-edge side panel: the constructor only forwards its arguments to
 * AbstractWebDialog, and configureWindow sets up the panel's window.
 */
package business.video.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import service.extension.web.AbstractWebDialog;

import uniform.custom.R;

public class RightSideDialog extends AbstractWebDialog {

    public RightSideDialog(Context context, String title, boolean hide, boolean canDownload,
                           boolean canShare, String url) {
        super(context, title, hide, canDownload, canShare, url);
    }

    @Override
    protected int getStyle() {
        return R.style.translucent_right_dialog;
    }


    @Override
    public void configureWindow(Window window) {
        window.setWindowAnimations(business.video.R.style.rank_dialog_animation);
        // Width comes from the width_magic_card dimension, with full height; both window and
        // contentView are dereferenced directly, so neither may be null when this runs.
        window.setLayout(contentView.getResources().getDimensionPixelSize(business.video.R.dimen.width_magic_card),
                WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.RIGHT);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
