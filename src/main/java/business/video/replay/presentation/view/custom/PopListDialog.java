/*
 * Shows a small dialog holding a list of strings, placed just below an anchor view at the
 * top-right of the screen. The constructor builds the list and wires it to a PopListAdapter that
 * shares this dialog's items list. updateItems refills that list, and show places the window.
 * Tapping a row calls the adapter's select, toasts the row's text and closes the dialog. setAnchor
 * has to be called before show for the custom size and placement to apply.
 */
package business.video.replay.presentation.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import business.video.R;

import component.toolkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.utils.ShareToastUtils;

public class PopListDialog extends Dialog {
    private Context context;

    private ListView listView;
    private PopListAdapter adapter;
    /**
     * This is the same list instance the adapter reads, so updateItems only has to refill it and
     * notify the adapter.
     */
    private ArrayList<String> items;
    private View anchor;

    public PopListDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null);
        listView = contentView.findViewById(R.id.pop_listView);
        items = new ArrayList<>();
        adapter = new PopListAdapter(context, items);
        listView.setAdapter(adapter);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.select(position);
                ShareToastUtils.showToast(items.get(position));
                dismiss();
            }
        });

    }

    public ListView getListView()
    {
        return listView;
    }

    public void setAnchor(View anchor)
    {
        this.anchor = anchor;
    }

    public void updateItems(List<String> list) {
        // A null or empty list leaves the current rows untouched, so this method cannot clear the
        // dialog.
        if(list == null || list.size() == 0) return;

        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show()
    {
        super.show();
        Window window = getWindow();
        if(window == null) return;

        // Without an anchor the window keeps its default size and placement.
        if(anchor == null) return;

        // 触发位置为控件位置
        Resources resources = anchor.getContext().getResources();
        int width = resources.getDimensionPixelSize(R.dimen.width_magic_money);

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The vertical offset is the anchor's y plus its height plus a 5 dp gap. For an anchor at
        // y 100 px with height 40 px, where 5 dp maps to 15 px, y is 155.
        layoutParams.y = (int)(anchor.getY() + anchor.getHeight() + DensityUtils.dip2px(5f));

        window.setAttributes(layoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setBackgroundDrawable(null);// 去掉背景
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

}
