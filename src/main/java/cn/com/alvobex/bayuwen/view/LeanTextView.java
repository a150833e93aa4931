/*
 * Draws the ordinary TextView text turned 45 degrees about the view's center, leaving measuring
 * and layout as a plain TextView does them.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A corner label whose text is drawn slanted (45 degrees).
 */
public class LeanTextView extends AppCompatTextView {

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation sits between save and restore so it applies only to this view's text and
        // not to anything drawn on the canvas afterwards.
        canvas.save();
        canvas.rotate(45, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
