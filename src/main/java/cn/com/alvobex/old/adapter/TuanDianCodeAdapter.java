/*
 * Lists TuanDianModel codes in item_tuan_dianma rows and copies codes to the clipboard on tap. The
 * type given at construction picks the row mode. With 0 the copy button is shown. Any other value
 * hides the button, shows a used or unused label taken from is_use, and makes the whole row copy
 * the course code. setCodes replaces the held items; copyToClipboard writes the text and then
 * shows a confirmation message.
 */
package cn.com.alvobex.old.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.TuanDianModel;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class TuanDianCodeAdapter extends ScrollArrayAdapter<TuanDianModel> {
    protected Context context;

    /**
     * 0 selects copy-button mode; any other value selects status mode.
     */
    private int type = 0;

    public TuanDianCodeAdapter(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    //复制到粘切板
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard, then shows "已复制到剪切板" ("copied to clipboard")
        // through CommonUtil.showMessage.
        clipboard.setText(text);
        CommonUtil.showMessage(context, "已复制到剪切板");
    }

    public void setCodes(List<TuanDianModel> codes) {
        // Clearing first leaves exactly the given codes, in list order. The loop holds the passed
        // list's lock while it iterates.
        clear();
        synchronized (codes) {
            for (TuanDianModel m : codes) {
                add(m);
            }
        }
    }

    @Override
    public View getView(int position, View v, ViewGroup p) {
        final TuanDianModel m = getItem(position);
        ViewHolder mHolder = ViewHolder.get(context, v, R.layout.item_tuan_dianma);
        TextView mTitle = (TextView) mHolder.findView(R.id.tuanma_code);
        TextView mCopy = (TextView) mHolder.findView(R.id.tuanma_copy);
        TextView mNoUser = (TextView) mHolder.findView(R.id.tuanma_nouser);
        mTitle.setText(m.getCourse_code());
        if (type == 0) {
            mCopy.setVisibility(View.VISIBLE);
            mNoUser.setVisibility(View.GONE);
        } else {
            mCopy.setVisibility(View.GONE);
            // An is_use of 0 shows "未使用" (unused); every other value shows "已使用" (used).
            if (m.getIs_use() == 0) {
                mNoUser.setText("未使用");
            } else {
                mNoUser.setText("已使用");
            }
            mNoUser.setVisibility(View.VISIBLE);
            // In status mode, tapping the row copies the course code rather than the purchase
            // code.
            mHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(m.getCourse_code());
                }
            });
        }

        // This listener copies the purchase code and is set in both modes, but the button is
        // visible only when type is 0.
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(m.getPurchase_code());
            }
        });

        return mHolder.getRootView();
    }

}
