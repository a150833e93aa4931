/*
 * Starts a camera push through DWPushSession as soon as the screen is created, and stops it on
 * close or destroy. Click handlers either show or hide panels or flip a session setting, and each
 * icon's state is read back from the session afterwards. Sending a chat replaces the local chat
 * list with what the session returns, and ChatAdapter renders that list one line per row.
 * dismissAll hides every panel and restores the control bar; chat and openPrivateChatUserList each
 * hide the controls and show their own panel plus the mask.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.alvobex.bayuwen.R;

import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.view.DWTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live push screen the live settings start with their cc_bokecc_push_* picks: the camera
 * preview pushed to the chosen server, beauty, mute and camera swap, the room chat with emoji and
 * the private chat panels. Fields and handlers are the ones PushActivity_ViewBinding binds.
 */
public class PushActivity extends Activity {

    /**
     * Six entries; a tap on grid position n appends EMOJI[n] to the input.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39"};

    DWTextureView mTextureView;
    TextView mUserName;
    TextView mRoomCount;
    ImageView mBeauty;
    ImageView mVoice;
    RelativeLayout mOperLayout;
    LinearLayout mPrivateChatUserLayout;
    RelativeLayout mChatLayout;
    EditText mInput;
    ImageView mEmoji;
    GridView mEmojiGrid;
    RecyclerView mChatList;
    ImageView mPrivateIcon;
    LinearLayout mPrivateChatMsgLayout;
    RecyclerView mPrivateChatUserList;
    FrameLayout mPrivateChatMsgMask;
    TextView mPrivateChatUserName;
    RecyclerView mPrivateChatMsgList;
    FrameLayout mMaskLayer;

    private Unbinder unbinder;
    private DWPushSession session;
    /**
     * The rows ChatAdapter shows. It is final and is refilled in place by sendMsg, so the adapter
     * keeps pointing at the same list.
     */
    private final List<String> chat = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        unbinder = ButterKnife.bind(this);
        session = DWPushSession.K();
        // A launch without extras gets an empty Bundle, so every read below falls back to its
        // default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Defaults to portrait; an extra of false gives landscape.
        setRequestedOrientation(extras.getBoolean("cc_bokecc_push_orientation", true)
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Defaults are camera 0, beauty on and server 0 when the extras are absent.
        session.startPush(mTextureView, extras.getInt("cc_bokecc_push_camera", 0),
                extras.getBoolean("cc_bokecc_push_beauty", true), extras.getInt("cc_bokecc_push_server", 0));
        // Pushing always begins unmuted, whatever the session held before.
        session.setMute(false);
        mUserName.setText(session.L());
        mRoomCount.setText(String.valueOf(session.getOnlineCount()));
        // Icons reflect the session's state after start, not the requested extras.
        mBeauty.setSelected(session.isBeauty());
        mVoice.setSelected(session.isMute());

        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatList.setAdapter(new ChatAdapter());
        mPrivateChatUserList.setLayoutManager(new LinearLayoutManager(this));
        mPrivateChatMsgList.setLayoutManager(new LinearLayoutManager(this));
        mEmojiGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, EMOJI));
        mEmojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mInput.append(EMOJI[position]);
            }
        });
        // Starts with only the control bar showing.
        dismissAll();
    }

    void toggleBeauty() {
        // Reads the state back after setting it, so the icon shows what the session reports.
        session.setBeauty(!session.isBeauty());
        mBeauty.setSelected(session.isBeauty());
    }

    void toggleVoice() {
        // The voice icon is selected while muted.
        session.setMute(!session.isMute());
        mVoice.setSelected(session.isMute());
    }

    void swapCamera() {
        session.switchCamera();
    }

    void close() {
        // Stops the push before finishing; onDestroy stops it too, which also covers finishing
        // without close.
        session.stopPush();
        finish();
    }

    /** Opens the chat input over the push controls. */
    void chat() {
        mOperLayout.setVisibility(View.GONE);
        mChatLayout.setVisibility(View.VISIBLE);
        mMaskLayer.setVisibility(View.VISIBLE);
    }

    void emoji() {
        // Toggles only the grid; the input panel stays as it is.
        mEmojiGrid.setVisibility(mEmojiGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void sendMsg() {
        String message = mInput.getText().toString().trim();
        // Blank or whitespace-only input is dropped without sending.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The list is replaced by the session's result instead of appended to. For example, if
        // sendChat returns three lines, the list shows exactly those three.
        chat.clear();
        chat.addAll(session.sendChat(message));
        // A full refresh, because the whole list may have changed.
        mChatList.getAdapter().notifyDataSetChanged();
        mInput.setText("");
        // Clears the input and closes the chat panel after each send.
        dismissAll();
    }

    void openPrivateChatUserList() {
        mOperLayout.setVisibility(View.GONE);
        mPrivateChatUserLayout.setVisibility(View.VISIBLE);
        mMaskLayer.setVisibility(View.VISIBLE);
    }

    void closePrivateChatUserList() {
        dismissAll();
    }

    void backChatUser() {
        // Goes back from the message panel to the user list; the mask layer stays shown.
        mPrivateChatMsgLayout.setVisibility(View.GONE);
        mPrivateChatMsgMask.setVisibility(View.GONE);
        mPrivateChatUserLayout.setVisibility(View.VISIBLE);
    }

    void closePrivate() {
        dismissAll();
    }

    /** Closes every panel and brings the push controls back. */
    void dismissAll() {
        // The mask is hidden along with the panels, so nothing stays covering the controls.
        mChatLayout.setVisibility(View.GONE);
        mEmojiGrid.setVisibility(View.GONE);
        mPrivateChatUserLayout.setVisibility(View.GONE);
        mPrivateChatMsgLayout.setVisibility(View.GONE);
        mPrivateChatMsgMask.setVisibility(View.GONE);
        mMaskLayer.setVisibility(View.GONE);
        mOperLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back stops the push and leaves rather than only closing an open panel.
        close();
    }

    @Override
    protected void onDestroy() {
        // Stops the push even when the activity ends without close.
        session.stopPush();
        unbinder.unbind();
        super.onDestroy();
    }

    private final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare TextView created in code, with no layout file.
            TextView text = new TextView(parent.getContext());
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(chat.get(position));
        }

        @Override
        public int getItemCount() {
            // Counts the shared chat list, so it changes whenever sendMsg refills it.
            return chat.size();
        }
    }
}
