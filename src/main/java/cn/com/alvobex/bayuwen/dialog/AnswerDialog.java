package cn.com.alvobex.bayuwen.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

/**
 * Popup with the explanation of a question; the caller shows it and decides what a tap on it does.
 */
public class AnswerDialog extends PopupWindow {

    private TextView contentTv;

    public AnswerDialog(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.answer_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTv = getContentView().findViewById(R.id.answer_dialog_content_tv);
    }

    public void setData(String content) {
        contentTv.setText(content);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        getContentView().setOnClickListener(listener);
    }
}
