/*
 * Shows a bottom popup list of one set of choices as soon as it is built, and reports the picked
 * one to the listener. The constructor picks the list (seasons for type 2, complaint types for any
 * other type) and calls showPopup, which fills the list view with the names in list order. A row
 * tap hands back that entry's name and id and dismisses. The cancel button goes through onClick
 * and only dismisses.
 */
package cn.com.alvobex.old.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.bean.ComplainTypeBean;
import cn.com.alvobex.old.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker of one choice: type 1 lists the complaint types, type 2 the seasons (CommonUtil).
 * A pick reports the choice's name and id; cancel reports nothing, and every click dismisses.
 */
public class ComplainTypePopWindow implements View.OnClickListener {

    private Context context;
    private ComplainTypePickListener listener;
    private PopupWindow popupWindow;
    private List<ComplainTypeBean> types;

    public interface ComplainTypePickListener {
        void onTypePicked(String value, int typeId);
    }

    public ComplainTypePopWindow(Context context, int type, ComplainTypePickListener listener) {
        this.context = context;
        this.listener = listener;
        // Any type other than 2, not only 1, gives the complaint types.
        this.types = type == 2 ? CommonUtil.getSeasons() : CommonUtil.getComplainTypes();
        showPopup();
    }

    private void showPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_complain_type, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
        // A background is set so that the outside-touchable setting can close the popup on a tap
        // outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        List<String> names = new ArrayList<>();
        for (ComplainTypeBean bean : types) {
            names.add(bean.getName());
        }
        ListView listView = view.findViewById(R.id.complain_type_list);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // position indexes types directly because names was built from types in the same
                // order.
                listener.onTypePicked(types.get(position).getName(), types.get(position).getId());
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.complain_type_cancel).setOnClickListener(this);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener, so the listener is not called here.
        popupWindow.dismiss();
    }
}
