/*
 * Shows a popup at the bottom of the screen with three gender choices and a cancel button, passes
 * the chosen code to ChooseGenderListener, and closes on any tap. The constructor shows it at
 * once.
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

public class GenderPopWindow implements View.OnClickListener {
	private Context context;
	private ChooseGenderListener listener;
	private PopupWindow popupWindow;

	public interface ChooseGenderListener {
		public void onGenderChosen(int gender);
	}

	public GenderPopWindow(Context context, ChooseGenderListener listener) {
		this.context = context;
		this.listener = listener;
		showPopup();
	}

	public void showPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.pop_gender, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Click handlers are attached after the window is shown; they act on the same inflated
		// view.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		view.findViewById(R.id.gender_cancle).setOnClickListener(this);
		view.findViewById(R.id.gender_female).setOnClickListener(this);
		view.findViewById(R.id.gender_male).setOnClickListener(this);
		view.findViewById(R.id.gender_nomale).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Female reports 2, male reports 1 and the third choice reports 0; cancel and any other id
		// only dismiss the popup.
		int id = v.getId();
		if (id == R.id.gender_female) {
			listener.onGenderChosen(2);
		} else if (id == R.id.gender_male) {
			listener.onGenderChosen(1);
		} else if (id == R.id.gender_nomale) {
			listener.onGenderChosen(0);
		}
		popupWindow.dismiss();
	}
}
