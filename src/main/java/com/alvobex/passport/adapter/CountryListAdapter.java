/*
 * Adapter that lists countries in item_country rows, highlighting each entry whose is_default is
 * 1; selectCountry rewrites that flag across the whole list and then redraws it.
 */
package com.alvobex.passport.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 国家列表
 */
public class CountryListAdapter extends BaseQuickAdapter<CountryBean.ListBean, BaseViewHolder> {
    public CountryListAdapter(@Nullable List<CountryBean.ListBean> data) {
        super(R.layout.item_country, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, CountryBean.ListBean item) {
        //设置是否选中
        baseViewHolder.getView(R.id.tv_country).setSelected(item.getIs_default() == 1);
        // The label joins the name and the code with a plus sign, so name 中国 with code 86 shows as
        // 中国+86.
        baseViewHolder.setText(R.id.tv_country, item.getName_zh() + "+" + item.getPhone_code());
    }

    public void selectCountry(CountryBean.ListBean listBean) {
        // A null argument or an empty list leaves every flag unchanged and skips the redraw.
        if (listBean != null) {
            if (getData() != null && getData().size() > 0) {

                for (int i = 0; i < getData().size(); i++) {
                    CountryBean.ListBean bean = getData().get(i);

                    // TextUtils.equals is null-safe, so two null iso values count as a match, and
                    // entries that share the same iso are all flagged 1.
                    if (TextUtils.equals(bean.getIso(), listBean.getIso())) {
                        bean.setIs_default(1);
                    } else {
                        bean.setIs_default(0);
                    }
                }

                // Redraws all rows because any number of flags may have changed.
                notifyDataSetChanged();
            }
        }
    }


}
