/*
 * init adds a vertical LinearLayout to the given root, and each updateChats call refills it with
 * one TextView per chat, shown as "name：content". updateChats does nothing until init has run.
 */
package cn.com.alvobex.old.live.view.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.alvobex.old.live.chat.ChatEntity;

/**
 * 聊天页：把到当前播放时间为止的聊天一条一行列出。
 */
public class ChatPresenter {
    private final Context context;
    private final View rootView;
    private LinearLayout chatList;

    public ChatPresenter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void init() {
        chatList = new LinearLayout(context);
        chatList.setOrientation(LinearLayout.VERTICAL);
        // A root that is not a ViewGroup gets no list attached, though updateChats still fills the
        // detached layout.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(chatList);
        }
    }

    public void updateChats(List<ChatEntity> chats) {
        if (chatList == null) {
            return;
        }
        // Every update rebuilds all rows, so the caller must pass the full list each time.
        chatList.removeAllViews();
        for (ChatEntity chat : chats) {
            TextView line = new TextView(context);
            line.setText(chat.getUserName() + "：" + chat.getContent());
            chatList.addView(line);
        }
    }

    /**
     * 聊天页没有要先关的输入框，返回键不在这里处理。
     */
    public boolean handleBackPress() {
        return false;
    }
}
