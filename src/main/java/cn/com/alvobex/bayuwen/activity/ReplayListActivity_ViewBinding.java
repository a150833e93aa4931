/*
 * Looks up each view of the ReplayListActivity layout under a root view, stores it in the matching
 * activity field, and clears those fields again on unbind. The one-argument constructor passes the
 * window's decor view as the root to the two-argument one. No click listeners are attached here,
 * so unbinding only drops view references. The binding keeps the activity until unbind, which may
 * run once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.roundview.RoundLinearLayout;

public class ReplayListActivity_ViewBinding implements Unbinder {
	public ReplayListActivity activity;

	@UiThread
	public ReplayListActivity_ViewBinding(ReplayListActivity activity) {
		// Because the decor view is the root, this must run after the activity's content view is
		// set, or the required lookups below find nothing and throw.
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public ReplayListActivity_ViewBinding(ReplayListActivity activity, View source) {
		this.activity = activity;


		// Each lookup throws if the id is absent under the root or the view is not of the given
		// class. The quoted string only names the field in that error message.
		activity.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
		activity.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
		activity.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", AppCompatTextView.class);
		activity.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
		activity.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
		activity.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
		activity.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
		activity.classInfo = Utils.findRequiredViewAsType(source, R.id.class_info, "field 'classInfo'", RoundLinearLayout.class);
		activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		activity.lookReplay = Utils.findRequiredViewAsType(source, R.id.look_replay, "field 'lookReplay'", AppCompatTextView.class);
		activity.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
		activity.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
		activity.right_title = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'right_title'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The activity is read into a local and the field is nulled before the views are cleared,
		// so a second unbind call fails at the null check.
		ReplayListActivity activity = this.activity;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.activity = null;

		// Nulling every bound field stops the activity from holding its views after unbind.
		activity.logo = null;
		activity.courseName = null;
		activity.courseCode = null;
		activity.topLayout = null;
		activity.teacherName = null;
		activity.schoolName = null;
		activity.date = null;
		activity.classInfo = null;
		activity.recyclerView = null;
		activity.lookReplay = null;
		activity.idBack = null;
		activity.titleName = null;
		activity.right_title = null;
	}
}
