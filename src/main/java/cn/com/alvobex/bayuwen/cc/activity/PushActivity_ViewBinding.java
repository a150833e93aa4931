/*
 * Connects PushActivity's layout to its view fields and click handlers, and later undoes that
 * link. The constructor looks up each view under a root view and stores the ones the activity
 * keeps in its fields. It then attaches debounced click listeners that call activity methods such
 * as toggleBeauty, chat or sendMsg. Every clickable view is also kept in this object's own fields,
 * so unbind can detach its listener later. unbind may run only once, after construction; it nulls
 * the activity's view fields, removes each listener and drops this object's view references.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.bokecc.sdk.mobile.push.view.DWTextureView;

/**
 * Implements Butterknife's Unbinder, so the activity can hold this object and release every
 * binding with one unbind call.
 */
public class PushActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  public PushActivity target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * remove that listener; views without a listener are not kept here.
   */
  public View beautyButton;
  public View voiceButton;
  public View emojiButton;
  public View privateIconButton;
  public View maskLayerView;
  public View closeButton;
  public View cameraButton;
  public View privateChatUserCloseButton;
  public View chatButton;
  public View privateChatCloseButton;
  public View chatSendButton;
  public View privateChatBackButton;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(final PushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field given in the quoted
    // text, when the id is missing from the layout or the view has another class, so a layout that
    // drops an id fails here rather than later.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.id_push_gl_surface, "field 'mTextureView'", DWTextureView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_push_pusher_name, "field 'mUserName'", TextView.class);
    target.mRoomCount = Utils.findRequiredViewAsType(source, R.id.id_push_online_count, "field 'mRoomCount'", TextView.class);
    // A view that is both stored and clickable is looked up once as a plain View, cast for the
    // field, then reused for the listener, so the field and the listener refer to the same
    // instance.
    view = Utils.findRequiredView(source, R.id.id_push_beauty, "field 'mBeauty' and method 'toggleBeauty'");
    target.mBeauty = Utils.castView(view, R.id.id_push_beauty, "field 'mBeauty'", ImageView.class);
    beautyButton = view;
    // DebouncingOnClickListener calls doClick only for the clicks it lets through, so a fast
    // double tap does not toggle the beauty setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleBeauty();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_voice, "field 'mVoice' and method 'toggleVoice'");
    target.mVoice = Utils.castView(view, R.id.id_push_voice, "field 'mVoice'", ImageView.class);
    voiceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleVoice();
      }
    });
    target.mOperLayout = Utils.findRequiredViewAsType(source, R.id.id_push_oper_layout, "field 'mOperLayout'", RelativeLayout.class);
    target.mPrivateChatUserLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_layout, "field 'mPrivateChatUserLayout'", LinearLayout.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_push_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.id_push_chat_input, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_push_chat_emoji, "field 'mEmoji' and method 'emoji'");
    target.mEmoji = Utils.castView(view, R.id.id_push_chat_emoji, "field 'mEmoji'", ImageView.class);
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emoji();
      }
    });
    target.mEmojiGrid = Utils.findRequiredViewAsType(source, R.id.id_push_emoji_grid, "field 'mEmojiGrid'", GridView.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_push_chat_list, "field 'mChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_push_private_chat, "field 'mPrivateIcon' and method 'openPrivateChatUserList'");
    target.mPrivateIcon = Utils.castView(view, R.id.id_push_private_chat, "field 'mPrivateIcon'", ImageView.class);
    privateIconButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPrivateChatUserList();
      }
    });
    target.mPrivateChatMsgLayout = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_layout, "field 'mPrivateChatMsgLayout'", LinearLayout.class);
    target.mPrivateChatUserList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_user_list, "field 'mPrivateChatUserList'", RecyclerView.class);
    target.mPrivateChatMsgMask = Utils.findRequiredViewAsType(source, R.id.id_private_chat_msg_mask, "field 'mPrivateChatMsgMask'", FrameLayout.class);
    target.mPrivateChatUserName = Utils.findRequiredViewAsType(source, R.id.id_private_chat_title, "field 'mPrivateChatUserName'", TextView.class);
    target.mPrivateChatMsgList = Utils.findRequiredViewAsType(source, R.id.id_private_chat_list, "field 'mPrivateChatMsgList'", RecyclerView.class);
    // The mask layer is both an activity field and clickable; a click on it calls dismissAll.
    view = Utils.findRequiredView(source, R.id.id_push_mask_layer, "field 'mMaskLayer' and method 'dismissAll'");
    target.mMaskLayer = Utils.castView(view, R.id.id_push_mask_layer, "field 'mMaskLayer'", FrameLayout.class);
    maskLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissAll();
      }
    });
    // From here on the views are bound only for clicks: the activity gets no field for them, so
    // the reference stored here is the only one this class keeps.
    view = Utils.findRequiredView(source, R.id.id_push_close, "method 'close'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_camera, "method 'swapCamera'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.swapCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_user_close, "method 'closePrivateChatUserList'");
    privateChatUserCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePrivateChatUserList();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat, "method 'chat'");
    chatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_close, "method 'closePrivate'");
    privateChatCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePrivate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_push_chat_send, "method 'sendMsg'");
    chatSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_private_chat_back, "method 'backChatUser'");
    privateChatBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backChatUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call fails at the check above instead of
    // touching the activity again.
    this.target = null;

    // The activity's view fields are nulled so that, after unbinding, the activity no longer
    // refers to the views of its layout.
    target.mTextureView = null;
    target.mUserName = null;
    target.mRoomCount = null;
    target.mBeauty = null;
    target.mVoice = null;
    target.mOperLayout = null;
    target.mPrivateChatUserLayout = null;
    target.mChatLayout = null;
    target.mInput = null;
    target.mEmoji = null;
    target.mEmojiGrid = null;
    target.mChatList = null;
    target.mPrivateIcon = null;
    target.mPrivateChatMsgLayout = null;
    target.mPrivateChatUserList = null;
    target.mPrivateChatMsgMask = null;
    target.mPrivateChatUserName = null;
    target.mPrivateChatMsgList = null;
    target.mMaskLayer = null;

    // Removing each listener breaks the link from the view back to the activity, since every
    // listener captured target; this object's reference to the view is then dropped too.
    beautyButton.setOnClickListener(null);
    beautyButton = null;
    voiceButton.setOnClickListener(null);
    voiceButton = null;
    emojiButton.setOnClickListener(null);
    emojiButton = null;
    privateIconButton.setOnClickListener(null);
    privateIconButton = null;
    maskLayerView.setOnClickListener(null);
    maskLayerView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
    privateChatUserCloseButton.setOnClickListener(null);
    privateChatUserCloseButton = null;
    chatButton.setOnClickListener(null);
    chatButton = null;
    privateChatCloseButton.setOnClickListener(null);
    privateChatCloseButton = null;
    chatSendButton.setOnClickListener(null);
    chatSendButton = null;
    privateChatBackButton.setOnClickListener(null);
    privateChatBackButton = null;
  }
}
