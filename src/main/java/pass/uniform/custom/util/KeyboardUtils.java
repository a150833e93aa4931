/*
 * Hides the soft keyboard for an activity's window when its decor view exists and the input method
 * manager reports itself active. A null activity returns at once, and both states are logged
 * before the check.
 */
package pass.uniform.custom.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanberio.util.log.LogUtils;

public class KeyboardUtils {
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getWindow().peekDecorView();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view == null){
			LogUtils.e("view == null");
		}
		LogUtils.e("imm.isActive()"+imm.isActive());

		if (view != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
