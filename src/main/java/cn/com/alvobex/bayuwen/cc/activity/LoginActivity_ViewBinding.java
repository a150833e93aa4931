/*
 * Connects LoginActivity's view fields to views in its layout and routes clicks on three of them
 * to the activity's onClick. The constructor looks up each id under the source view, casts it and
 * assigns it to the target, keeping the clickable views in fields. unbind later uses those fields
 * to detach listeners and clears every target field, and it may run only once.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viewIvBack;

  public View viewRlNaTitle;

  public View viewIvScan;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the quoted description in its error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops further clicks until the main thread re-enables them after
    // this one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tvNavTitle'", TextView.class);
    target.ivNavCbb = Utils.findRequiredViewAsType(source, R.id.iv_nav_cbb, "field 'ivNavCbb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_na_title, "field 'rlNaTitle' and method 'onClick'");
    target.rlNaTitle = Utils.castView(view, R.id.rl_na_title, "field 'rlNaTitle'", RelativeLayout.class);
    viewRlNaTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNavTitle = null;
    target.ivNavCbb = null;
    target.rlNaTitle = null;
    target.ivScan = null;
    target.toolbar = null;
    target.fl = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlNaTitle.setOnClickListener(null);
    viewRlNaTitle = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
  }
}
