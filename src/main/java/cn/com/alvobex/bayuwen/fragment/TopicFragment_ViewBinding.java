/*
 * Binds a TopicFragment to views in its inflated layout: the constructor finds five views by id
 * and stores each in a fragment field, and unbind sets those fields back to null.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicFragment_ViewBinding implements Unbinder {
  public TopicFragment target;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent or the view has another
    // class, so the layout must hold all five views.
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
    target.allMessageList = Utils.findRequiredViewAsType(source, R.id.all_message_list, "field 'allMessageList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.allMessageLin = Utils.findRequiredViewAsType(source, R.id.all_message_lin, "field 'allMessageLin'", LinearLayout.class);
    target.idTopfragment = Utils.findRequiredViewAsType(source, R.id.id_topfragment, "field 'idTopfragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_view = null;
    target.allMessageList = null;
    target.refresh = null;
    target.allMessageLin = null;
    target.idTopfragment = null;
  }
}
