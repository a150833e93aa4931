/*
 * Adds soft-keyboard handling for text fields to a list activity. A touch that starts outside the
 * focused EditText hides the keyboard, clears focus and calls onKeyboardHidden. Layout listeners
 * clear focus once the keyboard area shrinks, and a helper reveals a password only while the field
 * is held down.
 */
package cn.com.alvobex.bayuwen.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class EditListActivity<T extends BaseQuickAdapter,O> extends BasicTemplateListActivity<T,O>{


    /**
     * 判断点击是否在不可用区域
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        // A focus that is not an EditText, or no focus at all, counts as inside, so the caller
        // never dereferences a null view.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive and come from window coordinates. For example, a field at left
            // 40, top 300, sized 600x120 gives bottom 420, so a touch at (100, 350) is inside and
            // one at (100, 450) is outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 点击手机的空白部分让EditText失去焦点
     */
    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, and the down event is still passed on to normal
        // dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                //获取InputaManager
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                    onKeyboardHidden();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when nothing
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void onKeyboardHidden(){

    }

    public void addLayoutListeners(final EditText ... editTexts){
        for (int i = 0; i < editTexts.length; i++) {
            final int finalI = i;
            editTexts[i].getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Rect r = new Rect();
                                    editTexts[finalI].getWindowVisibleDisplayFrame(r);
                                    int screenHeight = editTexts[finalI].getRootView().getHeight();
                                    // This is the root view height minus the bottom of the visible
                                    // frame. For example, a root of 1920 with a frame bottom of
                                    // 1850 gives 70, which is at most 200, so focus is cleared; a
                                    // frame bottom of 1100 gives 820, and focus stays.
                                    int heightDifference = screenHeight - r.bottom;
                                    if (heightDifference <= 200) {
                                        editTexts[finalI].clearFocus();
                                    }
                                }
                            });
        }
    }

    public void bindPasswordToggle(EditText editText){
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN: {
                        // While the field is held down its text shows plainly, and lifting masks
                        // it again; after each swap the cursor is put back at the end.
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        editText.setSelection(editText.length());
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        editText.setSelection(editText.length());
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:{
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // Returning false leaves the touch to the EditText's own handling, so focus and
                // cursor placement still work.
                return false;
            }
        });
    }
}
