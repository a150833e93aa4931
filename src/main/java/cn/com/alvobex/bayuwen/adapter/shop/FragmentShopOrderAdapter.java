/*
 * Binds each order row of a shop order list. convert fills the order number, a tag shown only for
 * order type 2, and the status text, then chooses labels and visibility flags for three action
 * buttons and a delete icon from the order status, which some statuses refine by order type or
 * review status. It then rebuilds the row's goods area with one inflated view per good from
 * createGoodView and ends with the item count and total. Taps on the buttons and the icon reach
 * the host through the adapter's child-click listener, which tells them apart by view id.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.shop.ShopGoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

public class FragmentShopOrderAdapter extends BaseQuickAdapter<ShopOrderBean, BaseViewHolder> {
    public FragmentShopOrderAdapter(List<ShopOrderBean> data) {
        super(R.layout.item_shop_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopOrderBean item) {
        // Listeners are registered on every bind, because the row view is reused for other orders;
        // the host tells the three buttons and the delete icon apart by view id.
        helper.addOnClickListener(R.id.item_shop_order_btn1);
        helper.addOnClickListener(R.id.item_shop_order_btn2);
        helper.addOnClickListener(R.id.item_shop_order_btn3);
        helper.addOnClickListener(R.id.item_shop_order_delete_iv);
        helper.setText(R.id.item_shop_order_num, "订单号:" + item.getOrder_id());
        // The tag's setGone flag is true only for order type 2, the same value the status-10
        // branch below handles as its second case.
        if (item.getOrder_type() != 2) {
            helper.setGone(R.id.item_shop_order_self_mention, false);
        } else {
            helper.setGone(R.id.item_shop_order_self_mention, true);
        }
        // Status codes handled are 0, 5, 10, 12, 15 and 20; for any other value the status text,
        // buttons and delete icon keep whatever the reused view last showed.
        switch (item.getOrder_status()) {
            // Across all branches a button that gets a label also gets a true setGone flag and an
            // unlabeled one gets false; here the first and third buttons are labeled.
            case 0://待付款
                helper.setGone(R.id.item_shop_order_delete_iv, false);
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.my_order_tab2));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.order_cancel));
                helper.setGone(R.id.item_shop_order_btn1, true);
                helper.setGone(R.id.item_shop_order_btn2, false);
                helper.setText(R.id.item_shop_order_btn3, ResourceUtil.getString(R.string.immediate_payment));
                helper.setGone(R.id.item_shop_order_btn3, true);
                break;
            // Status 5 gives all three buttons false, so the row carries no actions.
            case 5://待发货
                helper.setGone(R.id.item_shop_order_delete_iv, false);
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.to_be_shipped));
                helper.setGone(R.id.item_shop_order_btn1, false);
                helper.setGone(R.id.item_shop_order_btn2, false);
                helper.setGone(R.id.item_shop_order_btn3, false);
                break;
            case 10://待收货
                helper.setGone(R.id.item_shop_order_delete_iv, false);
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.to_be_received));
                // The buttons depend on order type: type 1 labels all three, type 2 labels the
                // first two and gives the third false, and any other type leaves them as the
                // reused view had them.
                switch (item.getOrder_type()) {
                    case 1://邮寄
                        helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.look_over));
                        helper.setText(R.id.item_shop_order_btn2, ResourceUtil.getString(R.string.extended_receipt));
                        helper.setText(R.id.item_shop_order_btn3, ResourceUtil.getString(R.string.confirmation_of_receipt));
                        helper.setGone(R.id.item_shop_order_btn1, true);
                        helper.setGone(R.id.item_shop_order_btn2, true);
                        helper.setGone(R.id.item_shop_order_btn3, true);
                        break;
                    case 2://自提
                        helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.extended_receipt));
                        helper.setText(R.id.item_shop_order_btn2, ResourceUtil.getString(R.string.self_address));
                        helper.setGone(R.id.item_shop_order_btn1, true);
                        helper.setGone(R.id.item_shop_order_btn2, true);
                        helper.setGone(R.id.item_shop_order_btn3, false);
                        break;
                }
                break;
            // Status 12 labels only the first button.
            case 12://部分发货
                helper.setGone(R.id.item_shop_order_delete_iv, false);
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.to_be_bufenshipped));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.look_over));
                helper.setGone(R.id.item_shop_order_btn1, true);
                helper.setGone(R.id.item_shop_order_btn2, false);
                helper.setGone(R.id.item_shop_order_btn3, false);
                break;
            // The review status chooses the actions: 0 labels only the third button and gives the
            // delete icon false; 1 labels only the first button and gives the icon true; any other
            // value sets just the status text.
            case 15://已完成
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.tui_detail_status3));
                if (item.getGoods_user_msg_status() == 0) {//未评论
                    helper.setGone(R.id.item_shop_order_delete_iv, false);
                    helper.setText(R.id.item_shop_order_btn3, ResourceUtil.getString(R.string.eval_look));
                    helper.setGone(R.id.item_shop_order_btn1, false);
                    helper.setGone(R.id.item_shop_order_btn2, false);
                    helper.setGone(R.id.item_shop_order_btn3, true);
                } else if (item.getGoods_user_msg_status() == 1) {//已评论
                    helper.setGone(R.id.item_shop_order_delete_iv, true);
                    helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.repurchase));
                    helper.setGone(R.id.item_shop_order_btn1, true);
                    helper.setGone(R.id.item_shop_order_btn2, false);
                    helper.setGone(R.id.item_shop_order_btn3, false);
                }
                break;
            // Status 20 shares the status-15 reviewed layout: delete icon true and only the first
            // button, with the same repurchase label.
            case 20://已关闭
                helper.setGone(R.id.item_shop_order_delete_iv, true);
                helper.setText(R.id.item_shop_order_status, ResourceUtil.getString(R.string.closed));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtil.getString(R.string.repurchase));
                helper.setGone(R.id.item_shop_order_btn1, true);
                helper.setGone(R.id.item_shop_order_btn2, false);
                helper.setGone(R.id.item_shop_order_btn3, false);
                break;
        }
        // Goods views are cleared first because the row is reused; an order with three goods ends
        // with exactly three child views. With a null or empty list the block is skipped and the
        // layout is left untouched.
        List<ShopGoodBean> goods = item.getGoods();
        if (goods != null && goods.size() > 0) {
            LinearLayout linearLayout = helper.getView(R.id.item_shop_order_goods_layout);
            linearLayout.removeAllViews();
            for (ShopGoodBean good : goods) {
                linearLayout.addView(createGoodView(good));
            }
        }

        // The total_num string resource is used as a format pattern and receives getNum(); the
        // total is prefixed with a yen sign.
        helper.setText(R.id.item_shop_order_good_num, String.format(ResourceUtil.getString(R.string.total_num), item.getNum()));
        helper.setText(R.id.item_shop_order_total, "¥" + item.getTotal());
    }

    /**
     * 动态创建条目
     */
    private View createGoodView(ShopGoodBean bean) {

        // Every call inflates a fresh view with no parent, so the inflater ignores the layout
        // attributes on the item's root and addView applies the LinearLayout defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good, null);
        ImageView iv = view.findViewById(R.id.item_good_iv);
        TextView title = view.findViewById(R.id.item_good_title);
        TextView price = view.findViewById(R.id.item_good_price);
        TextView classfiy = view.findViewById(R.id.item_good_type);
        TextView num = view.findViewById(R.id.item_good_num);
        TextView status = view.findViewById(R.id.item_good_status);
        ImageLoader.loadImage(mContext, iv, bean.getCover());
        title.setText(bean.getTitle());
        price.setText("¥" + bean.getGoods_price());
        classfiy.setText(bean.getNorms());
        num.setText("x" + bean.getGoods_total());
        // The per-good status label is always hidden in this list.
        status.setVisibility(View.GONE);
        return view;
    }
}
