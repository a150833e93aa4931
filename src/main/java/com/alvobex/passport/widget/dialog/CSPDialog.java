/*
 * Shows the human-verification web page in a full-screen transparent dialog and returns the page's
 * ticket and randstr. Each show reloads the page. When the page reports a JSON result, the handler
 * is wrapped in a task configured with useMainThread. That task parses both values into this
 * dialog's fields, calls the listener if a ticket exists, and dismisses the dialog in every case.
 */
package com.alvobex.passport.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.alvobex.passport.R;
import com.alvobex.passport.widget.CSPWebView;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.JsonUtils;

import java.util.Map;

import pass.uniform.custom.widget.dialog.BaseDialog;

/**
 * 人机验证对话框
 */
public class CSPDialog extends BaseDialog {

    private CSPWebView webView;
    private OnItemClickListener itemClickListener;
    private String ticket;
    private String randstr;

    public CSPDialog(Context context) {
        super(context);
        // dialog and rootView come from BaseDialog.
        Window window = dialog.getWindow();
        // 去掉dialog背景
        window.setBackgroundDrawableResource(R.color.transparent);
        // 去掉模态背景
        window.setDimAmount(0);
        // Fills the screen, so the page itself decides what is visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 解析返回的数据，取出ticket和randstr
     */
    private void parseTicket(String result) {
        // Fields are cleared first and set only when their key is present. A result without
        // "randstr" leaves it empty.
        ticket = null;
        randstr = null;
        // If parsing gives null, both fields stay null and no callback fires.
        Map<String, String> map = JsonUtils.parseJson2Map(result);
        if (map != null) {
            // 遍历map对象
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Logs every key in the result, including keys that are ignored.
                Log.e("csp key : ", entry.getKey());
                if ("ticket".equals(entry.getKey())) {
                    ticket = entry.getValue();
                } else if ("randstr".equals(entry.getKey())) {
                    randstr = entry.getValue();
                }
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_csp, null);
    }

    @Override
    protected void bindListeners() {
        webView.setOnCSPClick(new CSPWebView.OnCSPClickListener() {
            @Override
            public void onResult(final String result) {
                // The bridge calls in on a WebView thread; the work is handed to a task set to
                // useMainThread before execute2 runs it.
                TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        parseTicket(result);
                        // 回调数据
                        if (itemClickListener != null && !TextUtils.isEmpty(ticket)) {
                            itemClickListener.onCodeSubmit(ticket, randstr);
                        }
                        dismiss();
                    }
                });
                task.useMainThread();
                task.execute2();
            }
        });
    }

    @Override
    protected void initViews() {
        webView = rootView.findViewById(R.id.web_view);
        // 让背景透明
        webView.setBackgroundColor(0);
    }

    @Override
    public void show() {
        // 每次显示时重新加载验证页面
        webView.loadVerifyPage();
        super.show();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onCodeSubmit(String ticket, String randstr);
    }

}
