/*
 * Lets the user close an activity by dragging its content to the right. bind moves the window's
 * content into this layout, and a rightward horizontal drag scrolls that content with the finger.
 * On lift, a Scroller either slides the content back or carries it off, and computeScroll then
 * finishes the activity. Scroll values are negative while the content sits to the right.
 */
package com.alvobex.feedback.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alvobex.feedback.R;

/**
 * 页面滑动关闭
 * Name   : SlideLayout
 */

public class SlideLayout extends FrameLayout {

  private boolean isUp;
  private Activity mActivity;

  private float mAllX;
  private ViewGroup mDecorView;
  private float mLastX;
  private float mMoveX;
  private float mMoveY;
  private Scroller mScroller;
  private View mSlideView;
  /**
   * The fraction of the width the content must be dragged before a lift finishes the activity; at
   * a width of 1080 px that is 270 px.
   */
  private float mSlideRate = 0.25f;
  private float mStartTouchX;
  private float mStartTouchY;
  private boolean shouldFinish;
  private int mTouchSlop;//最小认为是滑动的距离

  public SlideLayout(Context context) {
    super(context);

    if (!(context instanceof Activity)) {
      throw new RuntimeException("context must be a activity");
    }
    mActivity = (Activity) context;
    mScroller = new Scroller(context);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    mActivity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#59000000"));
  }

  /**
   * Takes the decor view's first child at the moment of the call, so the activity's content must
   * already be in place.
   */
  public void bind() {
    mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
    mSlideView = mDecorView.getChildAt(0);
    mDecorView.removeView(mSlideView);
    addView(mSlideView);
    setBackgroundColor(Color.TRANSPARENT);
    mDecorView.addView(this);
  }

  @Override
  public void computeScroll() {
    // Does nothing until a lift starts a settle animation, so ordinary redraws leave the scroll
    // alone.
    if (!isUp) {
      return;
    }
    if (mScroller.computeScrollOffset()) {
      scrollTo(mScroller.getCurrX(), 0);
      invalidate();
    } else if (shouldFinish) {//完成退出
      mActivity.finish();
      mActivity.overridePendingTransition(0, R.anim.fb_slide_out);
    } else {//取消退出
      isUp = false;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mStartTouchX = ev.getX();
        mStartTouchY = ev.getY();
        break;

      case MotionEvent.ACTION_UP:
        return false;

      case MotionEvent.ACTION_MOVE:
        // Seeds mLastX so that the first move handled by onTouchEvent is measured from here, not
        // from the down point.
        mLastX = ev.getX();
        mMoveX = ev.getX();
        mMoveY = ev.getY();
        float xDiff = mMoveX - mStartTouchX;
        float yDiff = mMoveY - mStartTouchY;
        if (Math.abs(xDiff) > Math.abs(yDiff)) {
          // Intercepts only a drag that is more horizontal than vertical, goes right, and is
          // longer than the touch slop; every other gesture reaches the children.
          if (xDiff > 0 && xDiff > mTouchSlop) {//向右滑动，并且滑动大于最小认为是滑动的距离
            return true;
          }
        }
        break;

      default:
        return super.onInterceptTouchEvent(ev);
    }

    return false;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mAllX = getWidth();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!mScroller.isFinished()) {
      mScroller.abortAnimation();
    }
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mStartTouchX = event.getX();
        mStartTouchY = event.getY();
        break;

      case MotionEvent.ACTION_MOVE:
        mMoveX = event.getX();
        mMoveY = event.getY();
        // The new scroll is getScrollX() - scrollX, kept within -mAllX..0; for example, at -100 a
        // 30 px move to the right gives -130.
        int scrollX = (int) (mMoveX - mLastX);
        if (getScrollX() - scrollX > 0) {//首先是向右移
          scrollTo(0, 0);
        } else if (getScrollX() - scrollX < -mAllX) {//左移大于屏幕宽度
          scrollTo(-(int) (mAllX), 0);
        } else {
          scrollBy(-scrollX, 0);
        }
        break;

      case MotionEvent.ACTION_UP:
        isUp = true;
        if (Math.abs(getScrollX()) < mAllX * mSlideRate) {//不足部分时，取消退出
          mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
          invalidate();
        } else {//完成
          shouldFinish = true;
          // Ends 150 px short of the full width: at a width of 1080 and a scroll of -400, dx is
          // -(1080 - 400 - 150) = -530, which ends at -930.
          mScroller.startScroll(getScrollX(), 0, -(int) (mAllX + getScrollX() - 150), 0, 300);
          invalidate();
        }
        break;
    }

    mLastX = event.getX();
    return true;
  }

}
