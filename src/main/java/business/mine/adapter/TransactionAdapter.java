/*
 * Binds TransactionEntity rows to item_transaction_details, filling four text fields: the title as
 * the transaction type, cash as the amount, number as the order number and created_at as the time.
 */
package business.mine.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import business.mine.R;
import business.mine.data.model.TransactionEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TransactionAdapter extends BaseQuickAdapter<TransactionEntity, BaseViewHolder> {

    /**
     * The data list may be null, as the annotation allows, and it is handed straight to
     * BaseQuickAdapter.
     */
    public TransactionAdapter(@Nullable List<TransactionEntity> data) {
        super(R.layout.item_transaction_details, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, TransactionEntity item) {
        // Each field is set only when it is non-empty; an empty or null value clears the view's
        // existing text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_transaction_type, item.getTitle());
        } else {
            // Writing an empty string instead of skipping the field matters because holders are
            // reused, and a skipped field would still show the previous transaction's value.
            helper.setText(R.id.tv_transaction_type, "");
        }
        if (!TextUtils.isEmpty(item.getCash())) {
            helper.setText(R.id.tv_transaction_money, item.getCash());
        } else {
            helper.setText(R.id.tv_transaction_money, "");
        }
        if (!TextUtils.isEmpty(item.getNumber())) {
            helper.setText(R.id.tv_order_number_value, item.getNumber());
        } else {
            helper.setText(R.id.tv_order_number_value, "");
        }
        if (!TextUtils.isEmpty(item.getCreated_at())) {
            helper.setText(R.id.tv_order_time_value, item.getCreated_at());
        } else {
            helper.setText(R.id.tv_order_time_value, "");
        }
    }
}
