/*
 * Holds the local user's freehand stroke: a path, a stroke paint and the point set for the current
 * stroke. PPTDrawView fills these from touch events, draws the path on redraw and publishes the
 * points when the finger lifts. canDraw starts false and is switched by PPTDrawView.canClientDraw.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

import com.lanberio.bean.DrawPointBean;

import java.util.concurrent.CopyOnWriteArraySet;

public class ClientStudent {
    public Path clientDrawPath;//客户点画线存储路径
    public Paint clientPaint;    //客户画笔类
    public CopyOnWriteArraySet<DrawPointBean> pointList;    //当前路径点的集合
    //数据结构目前用CopyOnWriteArraySet来存储path中的(x,y)坐标信息，之所以不用CopyOnWriteArrayList是因为CopyOnWriteArraySet不允许重复元素的加入

    public boolean canDraw = false;

    public ClientStudent() {
        clientDrawPath = new Path();
        clientPaint = new Paint();
        pointList = new CopyOnWriteArraySet<>();
        clientPaint.setColor(Color.parseColor("#0F8CE8"));
        clientPaint.setStyle(Paint.Style.STROKE);
        clientPaint.setAntiAlias(true);
        clientPaint.setStrokeWidth(4);
    }

    /**
     * Wipes a SurfaceHolder's surface to transparent; lockCanvas can return null while the surface
     * is not ready, and then nothing happens.
     */
    public void clear(SurfaceHolder surfaceHolder) {
        Canvas canvas = surfaceHolder.lockCanvas();//获取画布
        if (canvas != null) {//因为有可能获取不到，所以进行判断，处理异常
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(canvas);//完成绘图并将canvas同步到surfaceHolder !!!这里是合并到surfaceHolder中
        }
    }

    public void drawPath(Canvas canvas){
        canvas.drawPath(clientDrawPath, clientPaint);
    }


    /**
     * Only empties the point set; clientDrawPath keeps its segments.
     */
    public void destory() {
        if (pointList!=null){
            pointList.clear();
        }
    }
}
