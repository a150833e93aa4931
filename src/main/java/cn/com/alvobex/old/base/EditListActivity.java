/*
 * List activity that hides the soft keyboard when the user touches outside the focused text field.
 * dispatchTouchEvent tests each ACTION_DOWN with isShouldHideInput against the focused view's
 * window bounds. When the touch is outside, it hides the keyboard, clears focus and calls
 * onHideKeyboard before normal dispatch. Separately, addLayoutListener clears focus from the given
 * fields whenever a layout pass shows that the keyboard has closed.
 */
package cn.com.alvobex.old.base;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class EditListActivity<T extends BaseQuickAdapter,O> extends BasicTemplateListActivity<T,O> {
    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a gesture is checked, so the keyboard is hidden at most once per
        // touch, and the event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                    onHideKeyboard();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached only when no view in the window consumed the event.
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. For a field at (100,300) sized 200x50, a touch at (150,320) keeps the keyboard,
     * but (150,360) hides it because 360 is not below 350. Edge points count as outside. Null or
     * non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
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
    /**
     * 键盘收起
     */
    public void onHideKeyboard(){

    }
    /**
     * 键盘收起时清除输入框焦点
     */
    public void addLayoutListener(final EditText... editTexts) {
        // Each call adds a new listener per field, so calling this twice on one field registers
        // two listeners.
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
                    if (keypadHeight <= 200) {
                        // keyboard is hiding
                        editTexts[index].clearFocus();
                    }
                }
            });
        }
    }
}
