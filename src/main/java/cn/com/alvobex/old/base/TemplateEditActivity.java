/*
 * Base activity that hides the soft keyboard when a touch lands outside the focused text field. On
 * each ACTION_DOWN, dispatchTouchEvent asks isShouldHideInput whether the focused EditText was
 * missed; if so, it hides the keyboard, clears focus and calls onHideKeyboard, then dispatches
 * normally. addLayoutListener clears focus from the given fields whenever a layout pass finds the
 * keyboard gone.
 */
package cn.com.alvobex.old.base;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.alvobex.old.activity.BaseActivity;

public abstract class TemplateEditActivity  extends BaseActivity {
    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on the first event of a gesture, and the event is still
        // dispatched afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                    // The hook runs only when the input method service was found and the hide
                    // request was sent.
                    onHideKeyboard();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Only touches that no view in the window consumed reach the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    /**
     * 键盘收起回调
     */
    public void onHideKeyboard(){

    }
    /**
     * 判断点击位置是否在当前输入框之外，即是否需要收起键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // With the field at (40,500) and size 300x60, the bounds are x 40 to 340 and y 500 to
            // 560; a touch at (200,600) is outside, so the method returns true.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    public void addLayoutListener(final EditText... editTexts) {
        // Each call adds a fresh listener for every field passed, so repeated calls stack
        // listeners on the same field.
        for (int i = 0; i < editTexts.length; i++) {
            final int index = i;
            editTexts[index].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    editTexts[index].getWindowVisibleDisplayFrame(r);
                    int screenHeight = editTexts[index].getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keypadHeight = screenHeight - r.bottom;
                    // The visible frame's bottom shrinks when the keyboard opens. A gap of 200
                    // pixels or less is treated as closed: a root of 2400 with bottom 2300 gives
                    // 100, so focus is cleared.
                    if (keypadHeight <= 200) {
                        // keyboard is hiding
                        editTexts[index].clearFocus();
                    }
                }
            });
        }
    }


}
