/*
 * Shows a web page in a dialog that fills the screen; everything else is inherited from
 * AbstractWebDialog.
 */
package service.extension.web;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A web page in a dialog; subclasses place its window.
 */
public class WebDialog extends AbstractWebDialog {

    public WebDialog(Context context, String title, boolean showShare, boolean hideHeader, boolean pullRefreshEnabled, String url) {
        super(context, title, showShare, hideHeader, pullRefreshEnabled, url);
    }

    @Override
    public void configureWindow(Window window) {
        // Called with the dialog's window so the web content takes up the full width and height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
