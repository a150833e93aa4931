/*
 * Shows a multiplier as a row of digit images inside an inflated layout, with the whole view
 * tilted 15 degrees.
 */
package business.video.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import business.video.R;

import java.util.List;

import uniform.custom.utils.NumberImageViews;

/**
 * 倍数(连击)显示
 */
public class ComboView extends LinearLayout {

    private LinearLayout comboLayout;

    public ComboView(Context context) {
        this(context, null);
    }

    public ComboView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_combo, this, false);
        addView(rootView);
        comboLayout = findViewById(R.id.layout_combo);

        RotateAnimation animation = new RotateAnimation(0f, 20f, 0.5f, 0.5f);
        animation.setDuration(0);
        animation.setFillAfter(true);
        // setRotation turns the view about its pivot, which defaults to its centre, and its
        // children turn with it.
        setRotation(15f);
    }

    public void setData(int multiple) {
        Context context = getContext();

        List<ImageView> imageViews = NumberImageViews.createIntNumberViews(context, multiple);
        for (int i = 0; i < imageViews.size(); i++) {
            // Inserting at i places the digits in order ahead of any children the layout already
            // has; each call adds another set without removing earlier ones.
            comboLayout.addView(imageViews.get(i), i);
        }
    }
}
