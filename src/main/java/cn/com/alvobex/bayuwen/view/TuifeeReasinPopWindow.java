/*
 * Builds and at once shows, at the bottom of the screen, a full-width focusable popup listing the
 * given reasons; tapping one dismisses the popup and passes the reason, detailId and its position
 * as refundtype to the listener, while cancel only dismisses.
 */
package cn.com.alvobex.bayuwen.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.alvobex.bayuwen.R;

import java.util.List;

/**
 * The refund reasons of a course, shown from the bottom of the screen at once; a tapped reason is
 * handed on with the course's order detail id and its position, and the popup closes.
 */
public class TuifeeReasinPopWindow extends PopupWindow {

    public interface OnReasonPickListener {
        /**
         * refundtype is the picked reason's position in the list, counting from 0.
         */
        void onReasonPick(String reason, String detailid, int refundtype);
    }

    public TuifeeReasinPopWindow(Context context, final List<String> reasons, final String detailId,
                                 final OnReasonPickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_tuifee_reason, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = getContentView().findViewById(R.id.tuifee_reason_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, reasons));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // listener is called without a null check, so it has to be non-null.
                listener.onReasonPick(reasons.get(position), detailId, position);
            }
        });
        getContentView().findViewById(R.id.tuifee_reason_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The context must be an Activity, as it is cast to one to reach the window's decor view.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
