/*
 * Connects ClassPhoneAlbumActivity's view fields to views in its layout and sends clicks on the
 * back button and the two tab rows to the activity's onClick. The constructor looks up each view
 * by id in a source view and stores it on the target. It also keeps the three clickable views so
 * that unbind can later detach their listeners. unbind may run only once, and it sets every bound
 * field on the activity back to null.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassPhoneAlbumActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. It becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private ClassPhoneAlbumActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. There is one field per
     * click binding.
     */
    private View view2131297357;
    private View view2131296416;
    private View view2131299523;

    /**
     * Binds against the activity's window decor view, so each id is searched across the whole
     * window content.
     */
    @UiThread
    public ClassPhoneAlbumActivity_ViewBinding(ClassPhoneAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if its id is missing from source, and the quoted string names
     * the field in that error. The anonymous listeners capture target, so they keep the activity
     * reachable until unbind clears them.
     */
    @UiThread
    public ClassPhoneAlbumActivity_ViewBinding(final ClassPhoneAlbumActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used where the view also needs a listener.
        // findRequiredViewAsType is used for views that are only stored.
        view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
        target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
        view2131297357 = view;
        // The debouncing listener drops a click that arrives before the reset posted by the
        // previous click has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'",
                TextView.class);
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title,
                "field 'rightTitle'",
                TextView.class);
        target.albunName = Utils.findRequiredViewAsType(source, R.id.albun_name, "field 'albunName'",
                TextView.class);
        target.albumLine = Utils
                .findRequiredViewAsType(source, R.id.album_line, "field 'albumLine'",
                        ImageView.class);
        target.vedioName = Utils.findRequiredViewAsType(source, R.id.vedio_name, "field 'vedioName'",
                TextView.class);
        target.vedioLine = Utils
                .findRequiredViewAsType(source, R.id.vedio_line, "field 'vedioLine'",
                        ImageView.class);
        target.idRecyclerw = Utils
                .findRequiredViewAsType(source, R.id.id_recyclerw, "field 'idRecyclerw'",
                        RecyclerView.class);
        // All three click bindings forward to the same target.onClick, passing the clicked view as
        // its argument.
        view = Utils.findRequiredView(source, R.id.album_linear, "field 'albumLinear' and method 'onClick'");
        target.albumLinear = Utils.castView(view, R.id.album_linear, "field 'albumLinear'", LinearLayout.class);
        view2131296416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vedio_linear, "field 'vedioLinear' and method 'onClick'");
        target.vedioLinear = Utils.castView(view, R.id.vedio_linear, "field 'vedioLinear'", LinearLayout.class);
        view2131299523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are stored on the activity without listeners.
        target.smmartRefresh = Utils.findRequiredViewAsType(source, R.id.smmart_refresh,
                "field 'smmartRefresh'", SmartRefreshLayout.class);
        target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'",
                AppCompatImageView.class);
        target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content,
                "field 'emptyContent'", AppCompatTextView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout,
                "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassPhoneAlbumActivity target = this.target;
        // A repeated unbind fails here, before it can call setOnClickListener on view fields that
        // have already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idBack = null;
        target.titleName = null;
        target.rightTitle = null;
        target.albunName = null;
        target.albumLine = null;
        target.vedioName = null;
        target.vedioLine = null;
        target.idRecyclerw = null;
        target.albumLinear = null;
        target.vedioLinear = null;
        target.smmartRefresh = null;
        target.emIm = null;
        target.emptyContent = null;
        target.emptyLayout = null;

        // Removing each listener drops that listener's reference to the activity, so the views no
        // longer keep the activity reachable.
        view2131297357.setOnClickListener(null);
        view2131297357 = null;
        view2131296416.setOnClickListener(null);
        view2131296416 = null;
        view2131299523.setOnClickListener(null);
        view2131299523 = null;
    }
}
