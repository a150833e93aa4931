/*
 * Layers a full-size white cover over the children added from the layout. setViewState decides
 * which of the cover's parts show: a spinner, a tip line and a button. Taps reach the listener
 * through the button in state 5 and through the cover itself in state 1. The empty tip and the
 * state-5 tip text are remembered in fields, so setting them before or after the state gives the
 * same result.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page's state cover over its content. States: 1 no network (tap to retry), 2 loading,
 * 3 content (cover hidden), 4 empty (the empty tip), 5 a tip with a button.
 */
public class CommonPaddingView extends FrameLayout {

    public interface PaddingViewListener {
        /**
         * The button of state 5.
         */
        void onNewStyleBtnClicked(View view);

        /**
         * A tap on the no-network cover of state 1.
         */
        void onDisableNetViewClicked(View v);
    }

    private LinearLayout cover;
    private ProgressBar progressBar;
    private TextView tipView;
    private TextView buttonView;
    private PaddingViewListener listener;
    /**
     * Starts at 3 to match the cover being GONE at the end of the constructor.
     */
    private int currentState = 3;
    private String emptyTip = "暂无内容";
    private String tipText = "";

    public CommonPaddingView(Context context) {
        this(context, null);
    }

    public CommonPaddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPaddingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cover = new LinearLayout(context);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.WHITE);
        // Being clickable, the cover takes the touches, so the content below can't be tapped while
        // a state is shown.
        cover.setClickable(true);
        progressBar = new ProgressBar(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#666666"));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setGravity(Gravity.CENTER);
        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(Color.parseColor("#6159A0"));
        int pad = dp(10);
        buttonView.setPadding(pad * 2, pad, pad * 2, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        cover.addView(progressBar);
        cover.addView(tipView, lp);
        // A copy of lp gives the button the same 12dp top margin as the tip.
        cover.addView(buttonView, new LinearLayout.LayoutParams(lp));
        buttonView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNewStyleBtnClicked(v);
            }
        });
        // Taps are passed on only in state 1; in the other states the cover just absorbs them.
        cover.setOnClickListener(v -> {
            if (currentState == 1 && listener != null) {
                listener.onDisableNetViewClicked(v);
            }
        });
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cover.setVisibility(GONE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Children inflated after construction would otherwise be drawn above the cover; the cover
     * itself and the early call made before cover exists are skipped.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The cover stays on top of content added from the layout.
        if (cover != null && child != cover) {
            cover.bringToFront();
        }
    }

    public void setPaddingViewListener(PaddingViewListener listener) {
        this.listener = listener;
    }

    /**
     * For example, state 2 shows the spinner, leaves the tip text empty and so hides it, and hides
     * the button. Values outside 1 to 5 take the default branch and show a blank white cover.
     */
    public void setViewState(int state) {
        currentState = state;
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        buttonView.setVisibility(state == 5 ? VISIBLE : GONE);
        switch (state) {
            case 1:
                tipView.setText("网络不给力，点击重试");
                break;
            case 4:
                tipView.setText(emptyTip);
                break;
            case 5:
                tipView.setText(tipText);
                break;
            default:
                tipView.setText("");
        }
        tipView.setVisibility(tipView.getText().length() > 0 ? VISIBLE : GONE);
        cover.setVisibility(state == 3 ? GONE : VISIBLE);
        // Puts the cover back on top in case the children were reordered since it was added.
        cover.bringToFront();
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setEmptyTip(String tip) {
        emptyTip = tip;
        if (currentState == 4) {
            tipView.setText(tip);
        }
    }

    /**
     * Unlike setEmptyTip, this also updates the tip's visibility, so an empty text hides the line
     * in state 5.
     */
    public void setTipText(String text) {
        tipText = text;
        if (currentState == 5) {
            tipView.setText(text);
            tipView.setVisibility(tipView.getText().length() > 0 ? VISIBLE : GONE);
        }
    }

    public void setButtonText(String text) {
        buttonView.setText(text);
    }

    /**
     * Ends the loading state: the content shows.
     */
    public void hideLoading() {
        // Other states are left alone; for example, a page already in state 1 or 4 keeps its
        // cover.
        if (currentState == 2) {
            setViewState(3);
        }
    }

    /**
     * Shows the content.
     */
    public void hide() {
        setViewState(3);
    }

    /**
     * Keeps a blank area of the given height at the bottom.
     */
    public void setViewFooterFillHeightDp(int dp) {
        // The other paddings are kept. FrameLayout lays children out inside its padding, so the
        // content and the cover both stop above this blank strip.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), dp(dp));
    }
}
