/*
 * Shows a centered dialog that lists phone numbers as strings. Tapping a row passes its text to
 * the listener and closes the dialog. The list starts empty; setData replaces it. The tv_cancel
 * view is handed to BaseDialog's bindCancelView.
 */
package com.alvobex.passport.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.R;
import com.alvobex.passport.adapter.PhoneListAdapter;

import component.toolkit.utils.ScreenUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import pass.uniform.custom.widget.dialog.BaseDialog;

public class CallPhoneDialog extends BaseDialog {

    private RecyclerView listView;
    private PhoneListAdapter adapter;
    private OnItemClickListener itemClickListener;

    public CallPhoneDialog(Context context) {
        super(context);

        // 设置dialog宽度为屏幕的81%并居中
        Window window = dialog.getWindow();
        // Width is truncated after scaling; for example a 1080 px screen gives 1080 * 0.81 =
        // 874.8, so 874 px. Height wraps the content.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.81), ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);
        View button = rootView.findViewById(R.id.tv_cancel);
        bindCancelView(button);
    }


    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_call_phone, null);
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // Items are Strings because the data comes from setData's List<String>.
                    // The listener runs before dismiss.
                    itemClickListener.onItemClick(CallPhoneDialog.this.adapter.getItem(position));
                }
                // The dialog closes on every tap, whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        listView = rootView.findViewById(R.id.rl_view);
        // The adapter starts with no data; rows appear only after setData.
        adapter = new PhoneListAdapter(null);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
    }

    public void setData(List<String> data) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewData(data);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String content);
    }
}
