/*
 * Connects ChangeClassActivity's annotated view fields to its layout and later clears them. The
 * one-argument constructor searches the activity's decor view. The two-argument one finds each id
 * under the given root and casts it, failing with the quoted field name if a view is missing or
 * has the wrong type. unbind drops the activity reference first, so a second call throws, and then
 * nulls every bound field.
 */
package cn.com.alvobex.bayuwen.activity.changecourse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class ChangeClassActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ChangeClassActivity target;

  @UiThread
  public ChangeClassActivity_ViewBinding(ChangeClassActivity target) {
    // The decor view is the window's root, so every id set by setContentView is reachable from it;
    // the activity must already have called setContentView when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeClassActivity_ViewBinding(ChangeClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView, and the
    // quoted text names the field in that error.
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightMoreIv = Utils.findRequiredViewAsType(source, R.id.right_more_iv, "field 'rightMoreIv'", ImageView.class);
    target.picImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'picImg'", CircleImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.keChangeNum = Utils.findRequiredViewAsType(source, R.id.ke_change_num, "field 'keChangeNum'", TextView.class);
    target.changeCourseRecyclerw = Utils.findRequiredViewAsType(source, R.id.change_course_recyclerw, "field 'changeCourseRecyclerw'", RecyclerView.class);
    target.changecourseNext = Utils.findRequiredViewAsType(source, R.id.changecourse_next, "field 'changecourseNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeClassActivity target = this.target;
    // A repeated unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding view references after unbinding.
    target.idBack = null;
    target.titleName = null;
    target.rightMoreIv = null;
    target.picImg = null;
    target.courseName = null;
    target.teacherName = null;
    target.dataTv = null;
    target.schoolName = null;
    target.keChangeNum = null;
    target.changeCourseRecyclerw = null;
    target.changecourseNext = null;
  }
}
