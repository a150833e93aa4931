/*
 * Binds TopicDetailActivity's layout views into the activity's fields using ButterKnife helpers,
 * and sends clicks on the collection icon, comment text and back icon to the activity's onClick.
 * The constructor fills every field and attaches the listeners. unbind later nulls those fields,
 * detaches the listeners and may run only once per binding. The three clickable views are also
 * kept in this object so unbind can still reach them after the activity's fields are cleared.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  public TopicDetailActivity target;

  /**
   * Kept so unbind can remove this view's listener; the other two View fields serve the same
   * purpose.
   */
  public View viewCollectionIcon;

  public View viewCommentTv;

  public View viewIdBack;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Lookups start from the window's decor view, so the activity's content view must already be
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.topicTitleNameId = Utils.findRequiredViewAsType(source, R.id.topic_title_name_id, "field 'topicTitleNameId'", TextView.class);
    target.topicCircleimageviewId = Utils.findRequiredViewAsType(source, R.id.topic_circleimageview_id, "field 'topicCircleimageviewId'", CircleImageView.class);
    target.nameId = Utils.findRequiredViewAsType(source, R.id.name_id, "field 'nameId'", TextView.class);
    target.courceNameId = Utils.findRequiredViewAsType(source, R.id.cource_name_id, "field 'courceNameId'", TextView.class);
    target.dateId = Utils.findRequiredViewAsType(source, R.id.date_id, "field 'dateId'", TextView.class);
    target.topicContentId = Utils.findRequiredViewAsType(source, R.id.topic_content_id, "field 'topicContentId'", TextView.class);
    target.teacherAskedId = Utils.findRequiredViewAsType(source, R.id.teacher_asked_id, "field 'teacherAskedId'", NoScrollListView.class);
    target.jiaoshihuifu = Utils.findRequiredViewAsType(source, R.id.jiaoshihuifu, "field 'jiaoshihuifu'", TextView.class);
    target.jiazhanghuifu = Utils.findRequiredViewAsType(source, R.id.jiazhanghuifu, "field 'jiazhanghuifu'", TextView.class);
    target.userAskedId = Utils.findRequiredViewAsType(source, R.id.user_asked_id, "field 'userAskedId'", NoScrollListView.class);
    // The view is looked up untyped first because it is both cast into a field and given a
    // listener, so the error text mentions both uses.
    view = Utils.findRequiredView(source, R.id.collection_icon_id, "field 'collectionIconId' and method 'onClick'");
    target.collectionIconId = Utils.castView(view, R.id.collection_icon_id, "field 'collectionIconId'", ImageView.class);
    viewCollectionIcon = view;
    // The debouncing listener turns off a shared flag and posts its reset to the view, so a second
    // tap handled before that reset runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views forward to the same onClick, which must tell them apart by the
        // view it receives.
        target.onClick(v);
      }
    });
    target.collectNumber = Utils.findRequiredViewAsType(source, R.id.collect_number, "field 'collectNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTv' and method 'onClick'");
    target.commentTv = Utils.castView(view, R.id.comment_tv, "field 'commentTv'", TextView.class);
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    viewIdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second call fails here because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicTitleNameId = null;
    target.topicCircleimageviewId = null;
    target.nameId = null;
    target.courceNameId = null;
    target.dateId = null;
    target.topicContentId = null;
    target.teacherAskedId = null;
    target.jiaoshihuifu = null;
    target.jiazhanghuifu = null;
    target.userAskedId = null;
    target.collectionIconId = null;
    target.collectNumber = null;
    target.commentTv = null;
    target.idBack = null;
    target.titleName = null;

    // Removing the listener drops the anonymous class's captured target, so the views no longer
    // hold the activity.
    viewCollectionIcon.setOnClickListener(null);
    viewCollectionIcon = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewIdBack.setOnClickListener(null);
    viewIdBack = null;
  }
}
