/*
 * Draws received annotations. allColorsDatas maps a color to the queue of DrawObj items that
 * PPTDrawView files under it, and draw paints them scaled from a 640 by 480 page to the view's
 * width. Text items are drawn one by one, while every line of one color is merged into one path
 * and stroked once.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteTeacher {

    private Paint drawPaint;
    private Path path = new Path();
    private ArrayList<DrawPointBean> mPointList;
    public HashMap<Integer, LinkedBlockingQueue<DrawObj>> allColorsDatas = new HashMap<>();
    private Paint drawText;

    public RemoteTeacher() {
        initPaint();
    }

    private void initPaint(){
        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);//设置画笔样式
        drawPaint.setStrokeWidth(2);    //设置画笔宽度
        drawPaint.setAntiAlias(true);  //抗锯齿
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setDither(true);    //设置防止抖动
        drawPaint.setPathEffect(new CornerPathEffect(50));

        drawText = new Paint();
        drawText.setStyle(Paint.Style.FILL);//设置画笔样式
        drawText.setAntiAlias(true);  //抗锯齿
        drawText.setStrokeJoin(Paint.Join.ROUND);
        drawText.setDither(true);    //设置防止抖动
        drawText.setPathEffect(new CornerPathEffect(50));
    }


    public void draw(Canvas canvas, int width, int height) {
        if (allColorsDatas.size() > 0) {

            // HashMap gives no fixed order of colors, so where lines of different colors cross,
            // which lies on top does not follow arrival order.
            for (Integer key : allColorsDatas.keySet()) {
                int color = key;

                path.reset();
                LinkedBlockingQueue<DrawObj> mdrawObjs = allColorsDatas.get(color);
                boolean flag = false;
                for (DrawObj object : mdrawObjs) {
                    if (object.getObj() instanceof DrawTextBean){
                        DrawTextBean obj= (DrawTextBean) object.getObj();
                        drawText.setColor(object.getColor());
                        drawText.setStyle(Paint.Style.FILL);//设置画笔样式
                        drawText.setColor(color);
                        drawText.setTextSize(width * 14.0f * 3.0f / 4.0f / 480.0f);
                        drawText.setStyle(Paint.Style.FILL);
                        // Size and position scale with width only, height taken as three quarters
                        // of width; at width 640 size is 14 and (320, 240) stays (320, 240), while
                        // at width 1280 both double. The color key overrides the object's color
                        // set above.
                        canvas.drawText(obj.text,(float)(obj.fromX*width/640),(float)(obj.fromY*width*3.0/4.0/480),drawText);
                    }else {
                        mPointList = (ArrayList<DrawPointBean>) object.getObj();
                        flag = true;
                        // Each line of this color goes through CommonUtils.getPath with the same
                        // path and a 4:3 height, and the returned path is kept for the single
                        // stroke below.
                        path = CommonUtils.getPath(path, mPointList, width, width * 3 / 4);
                    }
                }

                if (flag) {

                    drawPaint.setColor(color);
                    drawPaint.setTextSize(14.0f * width * 3.0f / 4.0f / 480.0f);
                    // Stroke width is 2 at width 640 and grows in proportion.
                    drawPaint.setStrokeWidth(width * 2.0f * 3.0f / 4.0f / 480.0f);
                    drawPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, drawPaint);
                }


            }

        }

    }


    /**
     * Leaves allColorsDatas null, so draw must not be called afterwards.
     */
    public void destory() {
        if (mPointList != null) {
            mPointList.clear();
        }
        if (allColorsDatas != null) {
            allColorsDatas.clear();
            allColorsDatas = null;
        }

    }

}
