/*
 * Fills delivery-address rows with the recipient, phone, an optional alias tag, the full address
 * and a default marker whose icon and label follow is_default. The constructor registers the
 * set-default, edit and delete areas as child click views. Clicks on them go to whatever child
 * click listener the owner sets on the adapter; nothing in this class handles them.
 */
package cn.com.alvobex.old.adapter;

import android.text.TextUtils;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Description: 收货地址管理适配器
 */

public class AddressAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressAdapter(List<AddressModel> data) {
        super(R.layout.item_address, data);
        // Registered before any row is made, so every row's buttons get the child click listener.
        addChildClickViewIds(R.id.set_default_layout);
        addChildClickViewIds(R.id.address_edit_layout);
        addChildClickViewIds(R.id.address_delete_layout);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressModel item) {
        helper.setText(R.id.item_a_name, item.getTo_user());
        helper.setText(R.id.item_a_phone, item.getPhone());
        // An empty or null alias hides the tag. Otherwise the tag is shown again and filled, which
        // a reused row needs after a hidden one.
        if(TextUtils.isEmpty(item.getAddress_alias())){
            helper.setGone(R.id.item_a_tag, true);
        }else {
            helper.setGone(R.id.item_a_tag, false);
            helper.setText(R.id.item_a_tag, item.getAddress_alias());
        }
        // The four parts are joined with no separator: province "A", city "B", district "C" and
        // address "D" give "ABCD".
        StringBuffer address = new StringBuffer();
        address.append(item.getProvince());
        address.append(item.getCity());
        address.append(item.getDistrict());
        address.append(item.getAddress());

        helper.setText(R.id.item_a_area, address.toString());

        // Only the exact string "1" marks the default address. is_default must not be null,
        // because equals is called on it.
        if (item.getIs_default().equals("1")){
            helper.setImageResource(R.id.set_default_iv, R.mipmap.check_red_1);
            helper.setText(R.id.set_default_tv, ResourceUtils.getString2(R.string.default_str));

        }else {
            helper.setImageResource(R.id.set_default_iv, R.mipmap.check_red_2);
            helper.setText(R.id.set_default_tv, ResourceUtils.getString2(R.string.set_default));
        }
    }
}
