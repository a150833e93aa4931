/*
 * Binds selectable labels as checkboxes and remembers which positions are checked, independently
 * of the data beans. getCheckedItems later turns those remembered positions back into the matching
 * beans.
 */
package cn.com.alvobex.old.adapter;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.EvalContentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LabelCheckAdapter extends BaseQuickAdapter<EvalContentModel.DataBean, BaseViewHolder> {


    public LabelCheckAdapter(@Nullable List<EvalContentModel.DataBean> data) {
        super(R.layout.item_final_label, data);
    }

    /**
     * Keyed by adapter position, not by item. A missing key reads as false, so every label starts
     * unchecked. If the data list is reordered or shrunk, the stored flags stay with the old
     * indexes.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    private boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    private void setChecked(int position, boolean isChecked) {
        checkedStates.put(position, isChecked);
    }

    @Override
    protected void convert(final BaseViewHolder holder, EvalContentModel.DataBean item) {
        // The checkbox listener is detached before setChecked, then attached again. Otherwise the
        // programmatic setChecked on a recycled holder would fire the previous listener and
        // overwrite another position's state.
        holder.setText(R.id.content, item.getName());


        ((AppCompatCheckBox) holder.getView(R.id.content)).setOnCheckedChangeListener(null);
        ((AppCompatCheckBox) holder.getView(R.id.content)).setChecked(isChecked(holder.getLayoutPosition()));
        ((AppCompatCheckBox) holder.getView(R.id.content)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read from the holder at click time rather than captured at bind
                // time, so it follows the row's current layout position.
                setChecked(holder.getLayoutPosition(), isChecked);
            }
        });
    }

    /**
     * Walks indexes 0 to size-1 in order, so the result keeps list order. Positions checked beyond
     * the current data size are ignored.
     */
    public ArrayList<EvalContentModel.DataBean> getCheckedItems() {

        ArrayList<EvalContentModel.DataBean> checkedItems = new ArrayList<>();

        for (int i = 0; i < getData().size(); i++) {
            if (isChecked(i))
                checkedItems.add(getData().get(i));
        }

        return checkedItems;
    }

}
