/*
 * Renders each adviser as one text row in item_adviser: the username, then "-" and the user number
 * when that number is non-empty.
 */
package cn.com.alvobex.old.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.AdviserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AdviserAdapter extends BaseQuickAdapter<AdviserBean,BaseViewHolder> {

    public AdviserAdapter(@Nullable List<AdviserBean> data) {
        super(R.layout.item_adviser, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdviserBean item) {
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append(item.getUsername());
        // An empty or null user number leaves just the username, so "abc" with "07" becomes
        // "abc-07" and "abc" with "" stays "abc".
        if(!TextUtils.isEmpty(item.getUser_no())){
            nameBuffer.append("-");
            nameBuffer.append(item.getUser_no());
        }
        helper.setText(R.id.item_adviser_name,nameBuffer.toString());
    }
}
