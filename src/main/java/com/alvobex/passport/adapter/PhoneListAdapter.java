/*
 * Adapter that shows each string of its list in the tv_phone view of an item_call_phone row.
 */
package com.alvobex.passport.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.passport.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhoneListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PhoneListAdapter(@Nullable List<String> data) {
        super(R.layout.item_call_phone, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String  item) {

        // The string is shown exactly as stored, with no formatting.
        baseViewHolder.setText(R.id.tv_phone, item);
    }
}
