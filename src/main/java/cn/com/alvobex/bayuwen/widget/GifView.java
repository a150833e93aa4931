/*
 * An image view whose setMovieResource sets a drawable resource and starts it when it is
 * animatable, so an animated drawable plays as soon as it is set.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an animated image (the "playing" mark of a list row) and starts it.
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        setImageResource(resId);
        Drawable drawable = getDrawable();
        // A drawable that is not Animatable is simply shown still.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
