/*
 * Builds every settings screen as a vertical column: a title bar holding an image and a text,
 * above a frame into which the subclass layout is inflated. onCreate does this before calling
 * initViews and then initSeekView, so subclasses can find their views through getContentView and
 * style the bar through setTitleOptions there. launch, launchForResult and setResultAndFinish wrap
 * opening other screens and returning a result.
 */
package cn.com.alvobex.old.cc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the live settings screens: a title bar, set through setTitleOptions, above the screen's
 * own layout (getLayoutResId, or getLayoutId). initViews and initSeekView run once the layout is in.
 */
public abstract class TitleActivity<V extends TitleActivity.ActivityViewHolder> extends Activity
        implements cn.com.alvobex.bayuwen.cc.base.contract.TitleContract.View {

    protected V viewHolder;
    private View contentRoot;
    private ImageView leftView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        leftView = new ImageView(this);
        titleView = new TextView(this);
        titleBar.addView(leftView);
        titleBar.addView(titleView);
        root.addView(titleBar);
        FrameLayout content = new FrameLayout(this);
        // Height 0 with weight 1 makes the content frame take all the height the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflating against the frame without attaching lets the layout's own root parameters
        // apply as frame parameters before it is added.
        contentRoot = getLayoutInflater().inflate(getLayoutId(), content, false);
        content.addView(contentRoot);
        setContentView(root);
        initViews();
        initSeekView();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Subclasses override either this or getLayoutResId; the default chains to getLayoutResId, so
     * one override is enough.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected void initViews() {
    }

    protected void initSeekView() {
    }

    protected View getContentRoot() {
        return contentRoot;
    }

    protected View getContentView() {
        return contentRoot;
    }

    /** A left status of 0 shows the left image; any status other than 0 shows the title text. */
    public void setTitleOptions(TitleOptions options) {
        // Needs leftView and titleView, which exist only once onCreate has built the bar, so
        // calling this before onCreate would throw a NullPointerException.
        leftView.setVisibility(options.leftStatus == 0 ? View.VISIBLE : View.GONE);
        if (options.leftResId != 0) {
            leftView.setImageResource(options.leftResId);
        }
        final OnLeftClickListener listener = options.onLeftClickListener;
        // A null listener clears any earlier click handler instead of leaving it in place.
        leftView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        });
        titleView.setVisibility(options.titleStatus != 0 ? View.VISIBLE : View.GONE);
        titleView.setText(options.title);
    }

    protected void launch(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * The target's result code, such as SelectActivity's 200, comes back to onActivityResult with
     * this requestCode.
     */
    protected void launchForResult(Class<?> target, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, target);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    protected void setResultAndFinish(int resultCode, Intent data) {
        // setResult must come before finish so the result is delivered to the caller.
        setResult(resultCode, data);
        finish();
    }

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /** Holds the views of a screen's layout; the subclasses find them from the root they get. */
    public static class ActivityViewHolder {
        /**
         * rootView is not kept here; subclasses read their views from it in their own constructor.
         */
        public ActivityViewHolder(View rootView) {
        }
    }
}
