/*
 * The constructor fills eight view fields of the given fragment from the inflated layout, each
 * found by its resource id and cast to the field's declared type, and unbind() sets the same eight
 * fields back to null. The fragment is held in target between the two calls, and unbind() succeeds
 * only once for each binding.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

/**
 * Binds QuarterChangeCourseFragment's view fields by id, and clears them again on unbind.
 */
public class QuarterChangeCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(); null means the bindings are
   * already gone.
   */
  private QuarterChangeCourseFragment target;

  @UiThread
  public QuarterChangeCourseFragment_ViewBinding(QuarterChangeCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view has another
    // type, and the quoted text names the field in that message.
    target.qcc_next = Utils.findRequiredViewAsType(source, R.id.qcc_next, "field 'qcc_next'", TextView.class);
    target.qcc_recyclerView = Utils.findRequiredViewAsType(source, R.id.qcc_recyclerView, "field 'qcc_recyclerView'", RecyclerView.class);
    target.picImg = Utils.findRequiredViewAsType(source, R.id.pic_img, "field 'picImg'", CircleImageView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTv'", TextView.class);
    target.keChangeNum = Utils.findRequiredViewAsType(source, R.id.ke_change_num, "field 'keChangeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuarterChangeCourseFragment target = this.target;
    // A second unbind() fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qcc_next = null;
    target.qcc_recyclerView = null;
    target.picImg = null;
    target.schoolName = null;
    target.courseName = null;
    target.teacherName = null;
    target.dataTv = null;
    target.keChangeNum = null;
  }
}
