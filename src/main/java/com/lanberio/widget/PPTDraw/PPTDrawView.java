/*
 * Draws the slide annotations. Lines and text received through the draw-view callback are stored
 * per color in RemoteTeacher, the local user's strokes are built from touch events in
 * ClientStudent, and a watermark text is drawn at a random spot. Every change calls
 * postInvalidate, and onDraw paints teacher data, then the student path, then the watermark. The
 * watermark is timed by EventManager: a background HandlerThread queues a timestamped Task and
 * asks for a redraw every interval. A redraw that finds the head task older than the interval
 * moves the watermark and drops that task.
 */
package com.lanberio.widget.PPTDraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DuobeiNativeViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PPTDrawView extends View implements DuobeiNativeViewCallback.DrawViewCallback {

    private static final String TAG = "PPTDrawView";
    /**
     * Created lazily by canClientDraw when drawing is first allowed, so it is null until then and
     * again after onDestory.
     */
    private ClientStudent clienStudent;

    public RemoteTeacher remoteTeacher;//画笔
    private EventManager eventManager;
    DrawObj mDrawObj;
    /**
     * Previous touch point in view pixels; each move uses it as the curve's control point and then
     * overwrites it with the new point.
     */
    private float startx;    //path点的横坐标
    private float starty;    //path点的纵坐标
    private float endx;
    private float endy;
    private onClickDown onClickDown;

    private DrawPointBean bean;

    private ClientCallback cb;

    private Watermark watermark;
    private Random random = new Random();

    /**
     * Gates both the student path drawing in doReDraw and point collection on move; set by
     * canClientDraw and finger-down, cleared by drawclean.
     */
    private boolean collectStudentData;


    public PPTDrawView(Context context) {
        this(context, null);
    }

    public PPTDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        remoteTeacher = new RemoteTeacher();
        eventManager = new EventManager();
        watermark = new Watermark();
    }

    public void setClientCallback(ClientCallback cb) {
        this.cb = cb;
    }

    /**
     * Skipped on a null canvas. The student path is painted only while drawing is allowed and
     * collecting is on, and the watermark only while a Task waits in the queue, which canWaterMark
     * may move and consume.
     */
    public void doReDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (remoteTeacher != null) {
            remoteTeacher.draw(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        if (clienStudent != null && clienStudent.canDraw) {
            if (this.collectStudentData) {
                clienStudent.drawPath(canvas);
            }
        }
        if (eventManager != null) {
            if (!eventManager.blockingQueue.isEmpty()) {
                if (canWaterMark(eventManager.blockingQueue.element())) {
                    canvas.drawText(watermark.waterContent, watermark.CurrentWaterX, watermark.CurrentWaterY, watermark.weatermarkPaint);
                }
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doReDraw(canvas);
    }

    /**
     * Returns true whenever there is watermark text, so the text is drawn at its current spot;
     * once the head task is older than difftime ms, a new random position is chosen and the task
     * removed.
     */
    private boolean canWaterMark(EventManager.Task task) {
        if (TextUtils.isEmpty(watermark.waterContent)) {
            return false;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // 超过间隔时间后随机更换水印位置
        if (currentTime - task.timestmp > watermark.difftime) {
            // Math.max(1, …) keeps the nextInt bound positive when the text is as wide or tall as
            // the view; e.g. width 1080 and text width 200 give x from 0 to 879.
            watermark.CurrentWaterX = random.nextInt(Math.max(1, getMeasuredWidth() - watermark.getContentWidth()));
            watermark.CurrentWaterY = random.nextInt(Math.max(1, getMeasuredHeight() - watermark.getContentHeight()));
            eventManager.blockingQueue.remove(task);
        }
        return true;
    }

    /**
     * Removes all received annotations and, if the user may draw, the user's points and path, then
     * redraws; collectStudentData stays false until the next finger-down or canClientDraw, so no
     * student path is shown in between.
     */
    @Override
    public void drawclean() {
        remoteTeacher.allColorsDatas.clear();
        if (clienStudent != null && clienStudent.canDraw) {
            clienStudent.pointList.clear();
            clienStudent.clientDrawPath.reset();
        }
        startRedraw();
        collectStudentData = false;
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> beans, int color) {
        drawLine(beans, color, true);
    }
    /**
     * Files the points as one DrawObj in the queue for its color, creating the queue on first use;
     * passing false for isinvalidate lets a batch caller such as draw(List) add many lines and
     * redraw once.
     */
    public void drawLine(ArrayList<DrawPointBean> beans, int color, boolean isinvalidate) {
        mDrawObj = new DrawObj(color, beans);
        if (!remoteTeacher.allColorsDatas.containsKey(color)) {
            LinkedBlockingQueue<DrawObj> linkedBlockingQueue = new LinkedBlockingQueue<>();
            remoteTeacher.allColorsDatas.put(color, linkedBlockingQueue);
        }
        remoteTeacher.allColorsDatas.get(color).add(mDrawObj);
        if (isinvalidate){
            startRedraw();
        }
    }

    /**
     * Schedules the next watermark tick after timeDiff ms and stores the interval in arg1 so the
     * handler can re-post itself; it returns silently once onDestory has dropped eventManager,
     * which ends that loop.
     */
    private void sendMessage2DrawOnTime(int timeDiff) {
        EventManager manager = eventManager;
        Handler handler = manager != null ? manager.msgHandler : null;
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = EventManager.DRAW_WATERMARK;
        msg.arg1 = timeDiff;
        handler.sendMessageDelayed(msg, timeDiff);
    }

    /**
     * Text is always stored under Color.RED, so RemoteTeacher paints every received text in red.
     */
    @Override
    public void drawText(DrawTextBean bean) {
        final int color = Color.RED;
        mDrawObj = new DrawObj(color, bean);
        if (!remoteTeacher.allColorsDatas.containsKey(color)) {
            LinkedBlockingQueue<DrawObj> linkedBlockingQueue = new LinkedBlockingQueue<>();
            remoteTeacher.allColorsDatas.put(color, linkedBlockingQueue);
        }
        remoteTeacher.allColorsDatas.get(color).add(mDrawObj);
        startRedraw();
    }

    @Override
    public void draw(List<DrawObj> beans) {
        // Each object goes through its own path: text through drawText, a line's points under the
        // line's color; the lines wait for the one redraw after the list.
        for (DrawObj obj : beans) {
            // Any payload that is not a DrawTextBean must be an ArrayList of DrawPointBean, or the
            // cast below fails.
            if (obj.getObj() instanceof DrawTextBean) {
                drawText((DrawTextBean) obj.getObj());
            } else {
                drawLine((ArrayList<DrawPointBean>) obj.getObj(), obj.getColor(), false);
            }
        }
        startRedraw();
    }

    /**
     * Creates the ClientStudent only when drawing is turned on, keeps an existing one when it is
     * turned off, and turns collection back on in both cases.
     */
    @Override
    public void canClientDraw(boolean canDrawPPT) {
        if (clienStudent == null && canDrawPPT) {
            clienStudent = new ClientStudent();
        }

        if (clienStudent != null) {
            clienStudent.canDraw = canDrawPPT;
        }
        collectStudentData = true;

    }

    /**
     * Releases the helpers and quits the watermark HandlerThread, which also ends the
     * self-scheduling watermark messages.
     */
    @Override
    public void onDestory() {
        if (mDrawObj != null) {
            mDrawObj = null;
        }
        if (clienStudent != null) {
            clienStudent.destory();
            clienStudent = null;
        }
        if (remoteTeacher != null) {
            remoteTeacher.destory();
            remoteTeacher = null;
        }
        if (eventManager != null) {
            eventManager.destory();
            eventManager = null;
        }
        if (watermark != null) {
            watermark = null;
        }
    }

    /**
     * Ignores empty text, keeping any earlier watermark. Pending ticks are removed before the new
     * one is sent so only one timer chain runs; time is both the tick delay and the age after
     * which the watermark moves.
     */
    @Override
    public void setWatermarkContent(String content, int time) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        watermark.waterContent = content;
        watermark.difftime = time;
        eventManager.msgHandler.removeMessages(EventManager.DRAW_WATERMARK);
        sendMessage2DrawOnTime(time);
    }

    /**
     * Drops every received annotation and the user's collected points, then redraws; the user's
     * path itself is kept.
     */
    @Override
    public void slideChange(int slide, String path) {
        remoteTeacher.allColorsDatas.clear();
        if (clienStudent != null && clienStudent.canDraw) {
            clienStudent.pointList.clear();
        }
        startRedraw();
    }

    @Override
    public Paint getWatermarkPaint() {
        return watermark.weatermarkPaint;
    }

    @Override
    public void setWatermarkPaint(Paint paint) {
        if (watermark == null) {
            return;
        }
        watermark.weatermarkPaint = paint;
    }

    /**
     * A slide change and the end of playback both clear annotations the same way through
     * slideChange.
     */
    @Override
    public void pptChanged(int slide, String path) {
        this.slideChange(slide, path);

    }

    @Override
    public void playFinish(String path) {
        this.slideChange(0, path);
    }

    /**
     * While the user may not draw, a touch only fires onClickDown and returns false, so the view
     * does not take the gesture and gets none of its later events.
     */
    @Override

    public boolean onTouchEvent(MotionEvent event) {
        if (clienStudent == null || !clienStudent.canDraw) {
            if (onClickDown != null) {
                onClickDown.onClickDown();
            }
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onClickDown != null) {
                    onClickDown.onClickDown();
                }
                // Starts a new point set for this stroke, but moveTo adds to the same path, so
                // earlier strokes stay visible until drawclean.
                clienStudent.pointList.clear();
                startx = event.getX();
                starty = event.getY();
                clienStudent.clientDrawPath.moveTo(startx, starty);//设置Path的起点
                // Points are stored in a 640 by 480 page space, with the page height taken as
                // three quarters of the view width; e.g. width 1080 gives height 810, and a touch
                // at (540, 405) becomes (320, 240).
                bean = new DrawPointBean(startx * 640 / getMeasuredWidth(), starty * 480 / (getMeasuredWidth() * 3 / 4));
                clienStudent.pointList.add(bean);
                collectStudentData = true;
                break;
            case MotionEvent.ACTION_MOVE:

                endx = event.getX();
                endy = event.getY();
                bean = new DrawPointBean(endx * 640 / getMeasuredWidth(), endy * 480 / (getMeasuredWidth() * 3 / 4));
                if (collectStudentData) {
                    // add returns false when the set already holds an equal point, and then no
                    // segment is added and no redraw is posted.
                    if (clienStudent.pointList.add(bean)) {
                        // Each segment curves to the midpoint of the previous and current touch
                        // points, with the previous point as control, which smooths the stroke.
                        clienStudent.clientDrawPath.quadTo(startx, starty, (endx + startx) * 0.5f, (endy + starty) * 0.5f);
                        startRedraw();
                    }
                }
                //每次不论手指滑动到哪里都记录，CopyOnWriteArraySet会过滤已经添加的元素
                //用贝塞尔函数完成曲线的绘画

                startx = endx;
                // The current point becomes the next control point even when the set rejected it.
                starty = endy;
                break;
            case MotionEvent.ACTION_UP:
                //客户端画完后将点的集合发送出去
                if (cb != null) {
                    // Copies the set into a list for the callback; a stroke of a single point,
                    // such as a tap, is not sent.
                    ArrayList<DrawPointBean> drawObjs = new ArrayList<>();
                    drawObjs.addAll(clienStudent.pointList);
                    if (drawObjs.size() > 1) {
                        cb.publicDrawLineMsg(drawObjs);
                        startRedraw();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * postInvalidate is used because redraws are requested from the EventManager HandlerThread as
     * well as the UI thread.
     */
    public void startRedraw() {
        postInvalidate();
    }

    public void setOnClickDown(onClickDown onClickDown) {
        this.onClickDown = onClickDown;
    }

    public interface onClickDown {
        void onClickDown();
    }

    /**
     * Owns the watermark timer: a HandlerThread whose handler, on each DRAW_WATERMARK message,
     * queues a timestamped Task, asks for a redraw and re-posts itself with the same delay. The
     * queue is read by doReDraw and canWaterMark on the UI thread.
     */
    public class EventManager {
        private final int TASK_SIZE = 50;
        private static final String TAG = "EventManager";
        private static final int DRAW_WATERMARK = 0x3;
        private HandlerThread eventQuecuThread = null;
        private Handler msgHandler = null;
        private Handler.Callback callback = null;
        private BlockingQueue<Task> blockingQueue;

        public EventManager() {
            eventQuecuThread = new HandlerThread(TAG);
            eventQuecuThread.start();
            callback = new HandlerCallback();
            msgHandler = new Handler(eventQuecuThread.getLooper(), callback);
            blockingQueue = new ArrayBlockingQueue<>(TASK_SIZE);
        }


        public void sendMessage(Message msg) {
            msgHandler.sendMessage(msg);
        }

        /**
         * offer returns false and drops the task when the queue is full; that result is not passed
         * on.
         */
        private boolean addTask(Task task) {
            if (TASK_SIZE < blockingQueue.size() - 1) {
                blockingQueue = new ArrayBlockingQueue<>(100, true, blockingQueue);
            }
            blockingQueue.offer(task);
            return true;
        }

        /**
         * Clears the queue, quits the thread's looper and removes all pending messages, so no
         * further ticks run.
         */
        public void destory() {
            blockingQueue.clear();
            if (eventQuecuThread != null) {
                eventQuecuThread.quit();
                eventQuecuThread = null;
            }
            if (msgHandler != null) {
                msgHandler.removeCallbacksAndMessages(null);
                msgHandler = null;
            }
        }

        private class HandlerCallback implements Handler.Callback {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case DRAW_WATERMARK:
                        addTask(new Task(DRAW_WATERMARK));
                        startRedraw();
                        sendMessage2DrawOnTime(msg.arg1);
                        break;
                }
                return true;
            }
        }

        private class Task {
            public int task = -1;
            /**
             * Creation time on the elapsedRealtime clock, compared with difftime in canWaterMark.
             */
            public long timestmp;

            public Task(int t) {
                this.task = t;
                timestmp = SystemClock.elapsedRealtime();
            }
        }

    }
}
