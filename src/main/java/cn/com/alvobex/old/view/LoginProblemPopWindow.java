/*
 * Shows a bottom popup of sign-in help directly from the constructor; a tap on the close button or
 * outside the popup dismisses it.
 */
package cn.com.alvobex.old.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.com.alvobex.old.R;

/**
 * Bottom sheet with help for those who can't sign in; the close button dismisses it.
 */
public class LoginProblemPopWindow implements View.OnClickListener {
	private PopupWindow popupWindow;

	public interface ChooseGenderListener {
	}

	public LoginProblemPopWindow(Context context, ChooseGenderListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_login_problem, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background is needed for setOutsideTouchable to close the popup on an outside tap.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		view.findViewById(R.id.login_problem_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is wired to this listener, so every call dismisses.
		popupWindow.dismiss();
	}
}
