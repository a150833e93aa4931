/*
 * Creates one SDK document view at construction, attaches it to the root view, and hands that same
 * instance to every caller of getDocView.
 */
package cn.com.alvobex.old.live.view.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * 文档页：放直播 SDK 的文档控件。
 */
public class DocPresenter {
    private final DocView docView;

    public DocPresenter(Context context, View rootView) {
        docView = new DocView(context);
        // Any other kind of root leaves the view created but not attached to anything.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(docView);
        }
    }

    public DocView getDocView() {
        return docView;
    }
}
