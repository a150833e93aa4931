/*
 * Shows one order per row, with its goods listed in a nested vertical list separated by a thin
 * coloured divider. Tapping the order area opens the order detail page with the order id. Null
 * items are skipped, and only OrderGradeBean.DataBean items fill the goods list.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.shop.ShopOrderDetailActivity;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */

public class OrderCommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public OrderCommentAdapter() {
        super(R.layout.item_shop_comments_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // A new nested adapter on every bind replaces whatever list the recycled row held for an
        // earlier order.
        BaseQuickAdapter mAdapter = new OrderGoodsAdapter();
        RecyclerView rv = helper.getView(R.id.recycler_view);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        // Decorations stay on a recycled RecyclerView across binds, so adding one only when none
        // exists keeps the dividers from stacking.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new ColorItemDecoration(getContext().getResources(), R.color.topbackground, R.dimen.dyw_px_2, 1));
        }

        helper.getView(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ShopOrderDetailActivity.class);
                // The cast runs at tap time, so the tapped item must be a DataBean.
                intent.putExtra("order_id", ((OrderGradeBean.DataBean) item).getOrder_id());
                getContext().startActivity(intent);
            }
        });

        List<Object> items = new ArrayList<>();
        if (item instanceof OrderGradeBean.DataBean) {
            items.clear();
            items.addAll(((OrderGradeBean.DataBean) item).getGoods());
            mAdapter.setList(items);
        }
    }
}
