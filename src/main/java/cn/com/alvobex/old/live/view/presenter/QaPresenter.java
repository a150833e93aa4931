/*
 * Keeps a vertical list of question lines under the root view. init must run first; after that,
 * each updateQa call rebuilds the whole list unless the presenter is paused.
 */
package cn.com.alvobex.old.live.view.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

import cn.com.alvobex.old.live.qa.QaEntity;

/**
 * 问答页：列出到当前播放时间为止的提问和回答数；暂停时不再更新。
 */
public class QaPresenter {
    private final Context context;
    private final View rootView;
    private LinearLayout qaList;
    private boolean paused;

    public QaPresenter(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void init() {
        qaList = new LinearLayout(context);
        qaList.setOrientation(LinearLayout.VERTICAL);
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(qaList);
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * Only clears the flag, so the shown lines stay stale until the next updateQa call.
     */
    public void resume() {
        paused = false;
    }

    public void updateQa(LinkedHashMap<String, QaEntity> qaItems) {
        // Updates that arrive before init, while qaList is still null, or while paused are dropped
        // rather than queued.
        if (paused || qaList == null) {
            return;
        }
        qaList.removeAllViews();
        // LinkedHashMap iterates in insertion order, so the lines appear in the order the entries
        // were put in.
        for (QaEntity item : qaItems.values()) {
            TextView line = new TextView(context);
            // Three answers, for example, end the line with （3个回答）.
            line.setText("问：" + item.getQuestion().b() + "（" + item.getAnswers().size() + "个回答）");
            qaList.addView(line);
        }
    }
}
