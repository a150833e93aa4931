/*
 * Shows a small drop-down list of countries for choosing an area code. Tapping a row closes the
 * popup, marks that country as selected in the adapter, and passes it to the listener. setData
 * fills the list, and showAsDropDown opens it under an anchor view.
 */
package com.alvobex.passport.widget.popwindow;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.adapter.CountryListAdapter;

import component.toolkit.utils.DensityUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import uniform.custom.widget.popup.BasePopWindow;

/**
 * 用于选择国家区号
 */
public class CountryPopWindow extends BasePopWindow {

    private RecyclerView recyclerView;
    private CountryListAdapter adapter;
    private OnItemClickListener itemClickListener;

    public CountryPopWindow(Context context) {
        super(context);
        // Sizes are in dp converted to pixels; at density 3, 88 dp becomes 264 px and 132 dp
        // becomes 396 px.
        popupWindow.setWidth(DensityUtils.dip2px(88));
        popupWindow.setHeight(DensityUtils.dip2px(132));
    }

    @Override
    protected View createContentView(Context context) {
        return View.inflate(context, R.layout.pop_country, null);
    }

    @Override
    protected void bindListeners() {
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();

                // Marking the selection happens only inside this check, so without a listener the
                // tapped row is not marked.
                if (itemClickListener != null) {
                    CountryBean.ListBean bean = (CountryBean.ListBean) CountryPopWindow.this.adapter.getItem(position);
                    CountryPopWindow.this.adapter.selectCountry(bean);
                    // selectCountry receives the bean even when it is null; only the listener call
                    // is skipped in that case.
                    if (bean != null) {
                        itemClickListener.onItemClick(bean);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.rl_view);
        adapter = new CountryListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置数据
     */
    public void setData(List<CountryBean.ListBean> data) {
        adapter.setNewData(data);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 显示弹框
     */
    public void showAsDropDown(View view) {
        // Zero offsets put the popup's top-left corner right under the anchor's bottom-left.
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * 监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(CountryBean.ListBean data);
    }
}
