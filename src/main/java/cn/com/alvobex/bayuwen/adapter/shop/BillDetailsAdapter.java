/*
 * Binds a list of XuankeHomeModel.MidIntroBean entries to item_bill_detail_list rows, putting each
 * entry's name in course_label and making vedio_ic visible.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BillDetailsAdapter extends BaseQuickAdapter<XuankeHomeModel.MidIntroBean, BaseViewHolder> {



    public BillDetailsAdapter(@Nullable List<XuankeHomeModel.MidIntroBean> data) {
        super(R.layout.item_bill_detail_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, XuankeHomeModel.MidIntroBean item) {
        // Visibility is set again on every bind, so a recycled row always shows the icon whatever
        // state it was in before.
        helper.setVisible(R.id.vedio_ic, true);
        helper.setText(R.id.course_label, item.getName());
    }
}
