/*
 * An abstract contract for shapes: subclasses supply a clip path, its bounding rectangle and
 * drawing onto a canvas.
 */
package cn.com.alvobex.old.h.shape;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * 描述：裁切形状的定义
 */
public abstract class ClipShape {
    public abstract Path getPath();

    public abstract RectF getBounds();

    public abstract void draw(Canvas canvas) ;
}
