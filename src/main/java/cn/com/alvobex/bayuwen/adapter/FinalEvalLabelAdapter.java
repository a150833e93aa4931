/*
 * Shows a list of checkable labels whose check states are kept in a SparseBooleanArray keyed by
 * layout position, not in the items. Binding a row restores its state from the array, and toggling
 * the checkbox writes the new state back. getCheckedItems walks the data and collects the items
 * whose positions are checked.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.EvalContentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FinalEvalLabelAdapter extends BaseQuickAdapter<EvalContentModel.DataBean,BaseViewHolder> {

    public FinalEvalLabelAdapter(@Nullable List<EvalContentModel.DataBean> data) {
        super(R.layout.item_final_label, data);
    }

    /**
     * A state stays with its position, not its item, so it does not follow an item whose position
     * changes; missing keys read as false.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray();

    private void setChecked(int position, boolean checked) {
        checkedStates.put(position, checked);
    }

    private boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    /**
     * Returns a new list in position order, empty when nothing is checked.
     */
    public ArrayList<EvalContentModel.DataBean> getCheckedItems() {
        ArrayList<EvalContentModel.DataBean> items = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (isChecked(i)) {
                items.add(mData.get(i));
            }
        }
        return items;
    }
    @Override
    public void convert(final BaseViewHolder helper, EvalContentModel.DataBean item) {
        // The label text goes on the checkbox itself. Its listener is then removed before the
        // recycled checkbox gets this row's state, so restoring the state does not fire the
        // previous row's listener and overwrite that row's entry.
        helper.setText(R.id.content, item.getName());
        ((AppCompatCheckBox) helper.getView(R.id.content)).setOnCheckedChangeListener(null);
        ((AppCompatCheckBox) helper.getView(R.id.content)).setChecked(isChecked(helper.getLayoutPosition()));
        ((AppCompatCheckBox) helper.getView(R.id.content)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box is toggled, not captured when it was bound.
                setChecked(helper.getLayoutPosition(), isChecked);
            }
        });
    }
}
