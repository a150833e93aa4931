/*
 * Shows a full-screen dialog that lists the given TuanDianModel items through a
 * TuanDianCodeAdapter. The constructor shows it at once, and the close view cancels it.
 */
package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.TuanDianCodeAdapter;
import cn.com.alvobex.old.model.TuanDianModel;

import java.util.List;

/**
 * 显示已兑换的团点码
 */
public class ExchangeCodesDialog {

    private Context context;
    private List<TuanDianModel> items;
    private Dialog dialog;
    private Window window;

    private ListView listView;
    private TuanDianCodeAdapter adapter;

    public ExchangeCodesDialog(Context context, List<TuanDianModel> items) {
        this.context = context;
        this.items = items;
        showDialog();
    }

    private void showDialog() {
        // show() runs first, and then the window gets its content and full-screen size. The back
        // button cancels the dialog, but outside taps do not.
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_duihuan_codes);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);


        listView = window.findViewById(R.id.duihuan_list);
        // The adapter is attached to the list view before setCodes hands it the caller's list.
        adapter = new TuanDianCodeAdapter(context, 1);
        listView.setAdapter(adapter);
        adapter.setCodes(items);
        window.findViewById(R.id.duihuan_close).setOnClickListener(view -> {
            dialog.cancel();
        });
    }

}
