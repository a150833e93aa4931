/*
 * Base activity for forms that keeps the soft keyboard out of the way. A touch beginning outside
 * the focused EditText hides the keyboard, clears that focus and calls onKeyboardHidden. Layout
 * listeners drop focus from fields once the keyboard area is small, and a touch listener shows a
 * password field's text only while it is pressed.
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

import cn.com.alvobex.bayuwen.activity.BaseActivity;

public abstract class TemplateEditActivity extends BaseActivity {
    /**
     * 判断点击是否在不可用区域
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        // Returns false for a null or non-EditText focus, which lets the dispatcher use the view
        // without its own null check.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside; for
            // example, with left 0 and width 720, x = 720 is outside.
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
        // Only ACTION_DOWN is inspected, and it still reaches super.dispatchTouchEvent whether or
        // not the keyboard was hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                //获取InputaManager
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden and focus cleared only when the input service is
                // available; otherwise onKeyboardHidden is skipped too.
                if (imm != null) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                    onKeyboardHidden();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than ACTION_DOWN are offered to the window first and reach onTouchEvent
        // only when nothing consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void onKeyboardHidden(){

    }

    /**
     * Each field gets its own listener on its view tree observer; the listeners run on every
     * global layout and are not removed here.
     */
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
                                    // For example, a root height of 2000 with a visible bottom of
                                    // 1900 gives 100, which is within 200, so focus is cleared;
                                    // with a bottom of 1200 the difference is 800, and focus
                                    // stays.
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
                        // The text shows plainly while the finger is down and is masked again on
                        // release; moving the selection to the length keeps the cursor after the
                        // last character.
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

                // Returning false lets the EditText still process the event normally.
                return false;
            }
        });
    }
}
