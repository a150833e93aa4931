/*
 * Shows each adviser as one line: the username, then a dash and the user number when there is one.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.AdviserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdviserAdapter extends BaseQuickAdapter<AdviserBean, BaseViewHolder> {
    public AdviserAdapter(@Nullable List<AdviserBean> data) {
        super(R.layout.item_adviser, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AdviserBean item) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(item.getUsername());
        // With username Ann and user_no 007 the text is Ann-007; an empty or null number leaves
        // just Ann.
        if (!TextUtils.isEmpty(item.getUser_no())){
            stringBuffer.append("-");
            stringBuffer.append(item.getUser_no());
        }
        helper.a(R.id.item_adviser_name, stringBuffer.toString());
    }
}
