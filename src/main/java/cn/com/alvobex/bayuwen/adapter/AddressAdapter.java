/*
 * Fills each saved-address row with the recipient's name and phone, an optional alias tag, the
 * full address joined from its parts, and a default marker. The marker's icon and text depend on
 * is_default.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.text.TextUtils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.AddressModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.item_address, data);
    }


    @Override
    public void convert(BaseViewHolder helper, AddressModel item) {
        //设置默认
        helper.a(R.id.set_default_layout);
        //编辑
        helper.a(R.id.address_edit_layout);
        //删除
        helper.a(R.id.address_delete_layout);
        //姓名
        helper.a(R.id.item_a_name, item.getTo_user());
        //手机号码
        helper.a(R.id.item_a_phone, item.getPhone());
        //显示地址别名
        if (TextUtils.isEmpty(item.getAddress_alias())) {
            // An empty or null alias and a present one take different branches, and only the
            // second passes the alias text to the tag view.
            helper.b(R.id.item_a_tag, false);
        } else {
            helper.b(R.id.item_a_tag, true);
            helper.a(R.id.item_a_tag, item.getAddress_alias());
        }
        //地址
        StringBuffer stringBuffer = new StringBuffer();
        // Parts are joined without separators, so province A, city B, district C and address D
        // give ABCD; a null part appends the text null.
        stringBuffer.append(item.getProvince())
                .append(item.getCity())
                .append(item.getDistrict())
                .append(item.getAddress());
        helper.a(R.id.item_a_area, stringBuffer.toString());

        //绑定数据，显示默认
        if (item.getIs_default().equals("1")) {
            helper.setImageResource(R.id.set_default_iv, R.mipmap.check_red_1);
            helper.a(R.id.set_default_tv, ResourceUtil.getString(R.string.default_str));
        } else {
            helper.setImageResource(R.id.set_default_iv, R.mipmap.check_red_2);
            helper.a(R.id.set_default_tv, ResourceUtil.getString(R.string.set_default));
        }
    }
}
