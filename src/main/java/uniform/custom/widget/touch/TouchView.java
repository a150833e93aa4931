/*
 * Swipe-to-reveal row with two children: the content fills the row and a menu is laid out just
 * past its right edge. A horizontal drag scrolls the row between 0 and the menu's width. On
 * release the Scroller animates the row fully open or closed, and computeScroll applies each
 * frame. On a down event, the TouchAdapter passed to setAdapter is asked for an open row so that
 * touching another row closes it. onInterceptTouchEvent takes over drags that start on a child,
 * and onTouchEvent handles the rest with the same position and direction fields.
 */
package uniform.custom.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class TouchView extends ViewGroup {

    /**
     * Raw screen coordinates of the last point used. They stay at the down point until the
     * movement passes the slop, so dx grows from there.
     */
    private float lastX;
    private float lastY;
    private float currentX;
    private float currentY;

    /**
     * dragging means this view took the gesture from a child. scrolling means onTouchEvent itself
     * chose horizontal. directionPending means no direction has been chosen yet in this gesture.
     */
    private boolean dragging = false;
    private boolean scrolling = false;
    private boolean directionPending = true;
    private int touchSlop;

    /**
     * Measured width of the menu child, set in onLayout. scrollX is kept between 0 and this value.
     */
    private int menuWidth;

    /**
     * open is set when a release snaps the row open and cleared by close or by a snap back. While
     * locked, move events neither intercept nor scroll.
     */
    private boolean open;
    private boolean locked;

    private Scroller scroller;
    private TouchAdapter adapter;

    /**
     * True from a down event that closed another row until up or cancel. Every event in between is
     * consumed.
     */
    private boolean intercepting;

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        // Moves under three times this slop on both axes count as no movement. For example, a slop
        // of 8 gives 24 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This scrolls back to 0 from wherever the row is, also while its open animation is still
     * running. The open flag turns false at once, while the close animation is still running.
     */
    public void close(){
        if (isOpen() == false)
            return;
        scroller.startScroll(getScrollX(),0,-getScrollX(),0);
        postInvalidate();
        open = false;
    }

    public boolean isOpen(){
        return open;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends, which stops the invalidate
        // loop.
        if (scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            int p = adapter.findOpenItemPosition();
            if (p != -1){
                // Another row is open, so this closes it and consumes this down event. Through
                // intercepting, it also consumes the rest of the gesture, so the tap only closes
                // that row.
                if (adapter.getViewPosition(TouchView.this) != p){
                    adapter.closeItem(p);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    intercepting = true;
                    return true;
                }else{
                    // This row is the open one, so the list is kept from intercepting and the
                    // gesture reaches this row.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }else{
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
                getParent().requestDisallowInterceptTouchEvent(false);
                intercepting = false;
            }
            if (intercepting){
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (locked)
                    return false;
                currentX = ev.getRawX();
                currentY = ev.getRawY();

                float dx = currentX-lastX;
                float dy = currentY-lastY;

                if (Math.abs(dx)<touchSlop*3&&Math.abs(dy)<touchSlop*3)
                    break;

                // The direction is decided only once per gesture. If it is vertical, or already
                // decided, the move is not intercepted. It is reset on up or cancel.
                if (directionPending){
                    directionPending = false;
                    if (Math.abs(dx)<=Math.abs(dy)){
                        break;
                    }
                }else{
                    break;
                }
                /*水平移动*/
                if (getScrollX()-dx>=menuWidth){
                    scrollTo(menuWidth,0);
                }else if (getScrollX()-dx<=0){
                    scrollTo(0,0);
                }else{
                    scrollBy((int) -dx, 0);
                }
                lastX = currentX;
                lastY = currentY;
                // Returning true routes the rest of the gesture to onTouchEvent, where dragging
                // keeps it scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                directionPending = true;
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child 0 is the content and child 1 the menu; any other count throws.
        if (getChildCount() != 2)
            throw new RuntimeException("子view数量不对");
        getChildAt(0).layout(0,0+getPaddingTop(),getMeasuredWidth(),getMeasuredHeight());
        // The menu starts at the row's right edge, so it is hidden at scrollX 0. For example, a
        // width of 1080 and a menu of 300 put the menu at 1080 to 1380, fully shown at scrollX
        // 300.
        getChildAt(1).layout(getMeasuredWidth(),0+getPaddingTop(),getMeasuredWidth()+getChildAt(1).getMeasuredWidth(),getMeasuredHeight());
        menuWidth = getChildAt(1).getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that the menu's measured width is ready for onLayout.
        // The row is as wide as the spec allows and, where the height spec allows it, as tall as
        // the top padding and the content.
        measureChildren(widthMeasureSpec,heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(getPaddingTop()+getChildAt(0).getMeasuredHeight(),heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (locked)
                    return true;
                currentX = event.getRawX();
                currentY = event.getRawY();

                float dx = currentX-lastX;
                float dy = currentY-lastY;

                if (dragging){
                    /*水平移动*/
                    if (getScrollX()-dx>=menuWidth){
                        scrollTo(menuWidth,0);
                    }else if (getScrollX()-dx<=0){
                        scrollTo(0,0);
                    }else{
                        scrollBy((int) -dx, 0);
                    }
                }else{
                    /*意图判断*/
                    if (!scrolling&&Math.abs(dx)<touchSlop*3&&Math.abs(dy)<touchSlop*3)
                        return true;
                    // The gesture is horizontal only when |dx| is larger than |dy|. A tie or a
                    // vertical choice leaves both flags false, so later moves in this gesture
                    // scroll nothing.
                    if (directionPending){
                        directionPending = false;
                        if (Math.abs(dx)>Math.abs(dy)){
                            /*水平移动*/
                            if (getScrollX()-dx>=menuWidth){
                                scrollTo(menuWidth,0);
                            }else if (getScrollX()-dx<=0){
                                scrollTo(0,0);
                            }else{
                                scrollBy((int) -dx, 0);
                            }
                            lastX = currentX;
                            lastY = currentY;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            scrolling = true;
                            return true;
                        }
                    }else if (scrolling){
                        /*水平移动*/
                        if (getScrollX()-dx>=menuWidth){
                            scrollTo(menuWidth,0);
                        }else if (getScrollX()-dx<=0){
                            scrollTo(0,0);
                        }else{
                            scrollBy((int) -dx, 0);
                        }
                    }
                }
                lastX = currentX;
                lastY = currentY;
                break;
            // Any action other than down or move ends the gesture and snaps the row. At half the
            // menu width or more it opens, otherwise it closes. For example, menuWidth 200 and
            // scrollX 120 animate 80 px to 200 and set open.
            default:
                directionPending = true;
                dragging = false;
                scrolling = false;
                int scrollX = getScrollX();
                if (scrollX<menuWidth/2){
                    scroller.startScroll(getScrollX(),0,-scrollX,0);
                    open = false;
                }else{
                    scroller.startScroll(getScrollX(),0,menuWidth-scrollX,0);
                    open = true;
                }
                postInvalidate();
                // Lets the list intercept again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Must be called before the first touch, because dispatchTouchEvent queries the adapter on
     * every down event.
     */
    public void setAdapter(TouchAdapter adapter) {
        this.adapter = adapter;
    }
}
