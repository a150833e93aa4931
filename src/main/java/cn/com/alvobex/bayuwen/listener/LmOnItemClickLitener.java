package cn.com.alvobex.bayuwen.listener;

import android.view.View;

/**
 * A tap on one item of a list: its view and position.
 */
public interface LmOnItemClickLitener {
    void onItemClick(View view, int position);
}
