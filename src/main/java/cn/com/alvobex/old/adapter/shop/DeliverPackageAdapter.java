/*
 * Shows one delivery package per row: its status, courier and tracking number, site, and a
 * horizontal strip of goods images drawn by LogisticsPicAdapter. Every bind that has images builds
 * a new image adapter and layout manager.
 */
package cn.com.alvobex.old.adapter.shop;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.DeliverDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DeliverPackageAdapter extends BaseQuickAdapter<DeliverDetailBean.PackagesBean, BaseViewHolder> {
    public DeliverPackageAdapter() {
        super(R.layout.item_view_logistics_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliverDetailBean.PackagesBean item) {
        helper.setText(R.id.logistic_status, item.getStatus());
        // Joins courier and number with a full-width colon, for example "X：12345".
        helper.setText(R.id.logistic_num, item.getCourier() + "：" + item.getCourier_number());
        helper.setText(R.id.logistic_address, item.getSite());
        // The image strip is set up only when there is at least one image; a null or empty list
        // clears it.
        if (item.getGoods_img() != null && item.getGoods_img().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.logistic_recyclerview);
            // The new adapter takes the package's image list directly as its data.
            LogisticsPicAdapter picAdapter = new LogisticsPicAdapter(item.getGoods_img());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(picAdapter);
        } else {
            RecyclerView recyclerView = helper.getView(R.id.logistic_recyclerview);
            // Setting the adapter to null stops a recycled row from showing the previous package's
            // images.
            recyclerView.setAdapter(null);
        }
    }
}
