/*
 * Binds views of an UploadPicActivity to its fields and sends clicks on the back and right-title
 * views to the activity's onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id under a source view and fails if an id is absent or has the wrong type. The two
 * clickable views are also kept in this object so unbind can detach their listeners. unbind works
 * once per binding.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class UploadPicActivity_ViewBinding implements Unbinder {
  public UploadPicActivity target;

  public View idBackView;

  public View rightTitleView;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(final UploadPicActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Looks up the view and casts it in separate steps because the uncast view is kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    // Shares target.onClick with the back view, so onClick must tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titlecourseName = Utils.findRequiredViewAsType(source, R.id.titlecourse_name, "field 'titlecourseName'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.date_name, "field 'dateName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call hits the check above.
    this.target = null;

    target.content = null;
    target.recyclerView = null;
    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.titlecourseName = null;
    target.courseName = null;
    target.dateName = null;

    // Removing the listeners drops their captured reference to the activity.
    idBackView.setOnClickListener(null);
    idBackView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
