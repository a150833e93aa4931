/*
 * Binds each device bean to a list row: its name, a divider, and a check box ticked when
 * ThrowScreenConnectUtils.isContains matches the row against the bean given to setSelectInfo. The
 * type passed at construction picks one colour scheme for every row.
 */
package service.tsui.view.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.ThrowScreenConnectUtils;

import java.util.List;

import service.tsui.view.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ThrowingScreenAdapter extends BaseQuickAdapter<ThrowScreenSearchDetailBean, BaseViewHolder> {
    private ThrowScreenSearchDetailBean selectInfo;
    private int type;

    public ThrowingScreenAdapter(@Nullable List<ThrowScreenSearchDetailBean> data, int type) {
        super(R.layout.item_throwing_list, data);
        this.type=type;
    }

    public void setSelectInfo(ThrowScreenSearchDetailBean selectInfo) {
        this.selectInfo = selectInfo;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ThrowScreenSearchDetailBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // Type 0 uses the color_FFFFFF resource for both text and divider; any other type uses
        // color_333333 text with a color_EEEEEE divider.
        helper.setTextColor(R.id.tv_name, type==0? getContext().getResources().getColor(R.color.color_FFFFFF):getContext().getResources().getColor(R.color.color_333333));
        helper.setBackgroundColor(R.id.v_line, type==0?getContext().getResources().getColor(R.color.color_FFFFFF):getContext().getResources().getColor(R.color.color_EEEEEE));
        ((CheckBox) helper.getView(R.id.cb_check)).setChecked(ThrowScreenConnectUtils.isContains(selectInfo, item));
    }
}
