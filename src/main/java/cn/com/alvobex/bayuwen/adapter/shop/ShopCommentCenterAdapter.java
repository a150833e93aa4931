/*
 * Lists OrderGradeBean orders, and each row nests a vertical list of that order's goods drawn by
 * ItemGoodAdapter. convert rebuilds the nested adapter on every bind and adds a divider only once
 * per RecyclerView. It also wires the order area to open ShopOrderDetailActivity with the
 * order_id.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.shop.ShopOrderDetailActivity;
import cn.com.alvobex.bayuwen.bean.shop.OrderGradeBean;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentCenterAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public ShopCommentCenterAdapter() {
        super(R.layout.item_shop_comments_center);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // A null item returns at once, so the row keeps whatever it showed from its previous
        // binding.
        if (null == item) return;

        helper.a(R.id.comment);

        LinearLayoutManager managerList = new LinearLayoutManager(mContext);

        BaseQuickAdapter<Object, BaseViewHolder> mAdapter = new ItemGoodAdapter();
        RecyclerView mRecyclerViewList = helper.getView(R.id.recycler_view);
        mRecyclerViewList.setLayoutManager(managerList);
        mRecyclerViewList.setAdapter(mAdapter);

        // Recycled rows keep their RecyclerView and its decorations, so this check stops a further
        // divider from stacking up on every rebind.
        if (mRecyclerViewList.getItemDecorationCount() == 0) {
            mRecyclerViewList.addItemDecoration(new DividerItemDecoration(mContext.getResources(), R.color.topbackground, R.dimen.dyw_px_2, 1));
        }
        helper.a(R.id.comment);

        // The listener casts the item to OrderGradeBean.DataBean when tapped, so items in this
        // adapter must be of that type.
        helper.getView(R.id.order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", ((OrderGradeBean.DataBean) item).getOrder_id());
                mContext.startActivity(intent);
            }
        });

        List<Object> data = new ArrayList<>();

        // Only an OrderGradeBean.DataBean fills the nested list with its goods. For other types
        // the fresh nested adapter gets no data.
        if (item instanceof OrderGradeBean.DataBean) {
            data.clear();
            data.addAll(((OrderGradeBean.DataBean) item).getGoods());
            mAdapter.a(data);
        }
    }
}
