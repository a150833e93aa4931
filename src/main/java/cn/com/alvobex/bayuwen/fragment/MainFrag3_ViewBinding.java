/*
 * Connects five clickable views in a fragment's layout to the fragment's single onClick handler,
 * and later disconnects them. The constructor finds each view by id under the given root view,
 * stores it, and gives it a debouncing listener that passes the clicked view to target.onClick.
 * The caller tells the views apart by id. The constructor must run before unbind, and unbind may
 * run only once.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class MainFrag3_ViewBinding implements Unbinder {
  private MainFrag3 target;

  private View menuMoreView;

  private View menuNewsView;

  private View positionView;

  private View menuSearchView;

  private View goCalendarView;

  @UiThread
  public MainFrag3_ViewBinding(final MainFrag3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the string names this binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.menu_more, "method 'onClick'");
    menuMoreView = view;
    // The listener uses the final constructor parameter, not the field, so setting the field to
    // null in unbind does not affect a listener that is already running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_news, "method 'onClick'");
    menuNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.position, "method 'onClick'");
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_search, "method 'onClick'");
    menuSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_calendar, "method 'onClick'");
    goCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener before dropping the reference stops the views, which may outlive this
    // binding, from still holding the fragment.
    menuMoreView.setOnClickListener(null);
    menuMoreView = null;
    menuNewsView.setOnClickListener(null);
    menuNewsView = null;
    positionView.setOnClickListener(null);
    positionView = null;
    menuSearchView.setOnClickListener(null);
    menuSearchView = null;
    goCalendarView.setOnClickListener(null);
    goCalendarView = null;
  }
}
