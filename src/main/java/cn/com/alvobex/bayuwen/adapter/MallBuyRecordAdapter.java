/*
 * Binds each purchase record to the record row: the name, the count prefixed with "x", the cost
 * shown as an amount spent in 文, the creation time as sent, and the icon loaded through
 * ImageLoader.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.integral.IntegralBuyRecordModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 商城购买记录：商品、数量、花费（文）和时间。
 */
public class MallBuyRecordAdapter extends BaseQuickAdapter<IntegralBuyRecordModel, BaseViewHolder> {

    public MallBuyRecordAdapter(@Nullable List<IntegralBuyRecordModel> data) {
        super(R.layout.item_mall_buy_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBuyRecordModel item) {
        helper.setText(R.id.record_name, item.getName());
        helper.setText(R.id.record_number, "x" + item.getNumber());
        // A pay_price of 30 shows as "-30文". The minus marks coins spent, and the value is printed
        // exactly as the getter returns it.
        helper.setText(R.id.record_price, "-" + item.getPay_price() + "文");
        helper.setText(R.id.record_time, item.getCreated_at());
        ImageLoader.display(getContext(), (ImageView) helper.getView(R.id.record_icon), item.getIcon());
    }
}
