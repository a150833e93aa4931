package service.share.widget;

import android.app.Activity;
import android.view.View;

/**
 * The bottom sheet with the share targets (WeChat moments, WeChat, QQ).
 */
public class ShareDialog extends DialogBuilder<ShareDialog> {

    private boolean enabled = true;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public ShareDialog setContentLayout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    /**
     * A disabled dialog shows its targets greyed out and ignores taps on them.
     */
    public ShareDialog setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    protected void bindViews(View root) {
        super.bindViews(root);
        for (int i = 0; i < listeners.size(); i++) {
            View view = root.findViewById(listeners.keyAt(i));
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }
}
