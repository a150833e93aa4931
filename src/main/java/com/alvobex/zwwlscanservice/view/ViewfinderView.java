/*
 * Draws the scan overlay from CameraManager's framing rectangle: four translucent bands cover
 * everything outside the frame, then a green outline marks its edge. drawViewfinder only
 * invalidates the view, so Android calls onDraw again and the overlay is redrawn from the current
 * rectangle.
 */
package com.alvobex.zwwlscanservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alvobex.zwwlscanservice.camera.CameraManager;

/**
 * The scan frame over the camera preview: the outside is dimmed and the frame is outlined.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.getInstance();
        // Without a CameraManager instance there is no frame to place, so nothing is drawn.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Black at alpha 0x60 (96 of 255, about 38 percent opaque) dims the preview but leaves it
        // visible.
        paint.setColor(0x60000000);
        // Top band spans the full width; the left and right bands below stay between frame.top and
        // frame.bottom, and the bottom band spans the full width again, so the four never overlap.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        // The stroke is centred on the rectangle's edge, so the 4 px outline reaches 2 px into the
        // frame and 2 px out.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame, paint);
    }
}
