/*
 * Clears, by reflection, the input method manager's hidden view fields that still point at views
 * made with a given Context, so the manager stops holding on to them once that Context is gone.
 */
package uniform.custom.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

    /**
     * {@link InputMethodManager }会导致Activity内存泄漏问题.
     */
    public static void clearInputMethodViews(Context context) {
        if (context == null)
            return;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        // These are private field names inside InputMethodManager; where one is absent,
        // getDeclaredField throws NoSuchFieldException, which is only printed, and the loop goes
        // on to the next name.
        String[] fields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String field : fields) {
            try {
                Field fld = imm.getClass().getDeclaredField(field);
                if (!fld.isAccessible()) {
                    fld.setAccessible(true);
                }
                Object obj = fld.get(imm);
                if (obj != null && obj instanceof View) {
                    View mView = (View) obj;
                    Context viewContext = mView.getContext();
                    // Identity comparison: only views created with this exact Context object are
                    // cleared, and the first view found with another Context ends the whole loop,
                    // so fields later in the array stay as they are.
                    if (viewContext == context) {
                        // 如果mView关联的的Context为Activity, 则置为null
                        fld.set(imm, null);
                    } else {
                        // 如果mView关联的的Context不是Activity, 则退出循环
                        break;
                    }
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }


    }
}
