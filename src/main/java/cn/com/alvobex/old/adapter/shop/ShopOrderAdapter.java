/*
 * Renders each order card: the order number, a self-mention marker, a status label with up to
 * three action buttons and a delete icon, the order's goods, and the totals. convert first sets
 * the status text and button visibility from order_status, with order_type or
 * goods_user_msg_status choosing sub-cases. It then refills the goods container with one view per
 * GoodBean built by buildGoodView. All labels come from ResourceUtils.getString2.
 */
package cn.com.alvobex.old.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ShopOrderAdapter extends BaseQuickAdapter<ShopOrderBean, BaseViewHolder> {

    public ShopOrderAdapter(List<ShopOrderBean> data) {
        super(R.layout.item_shop_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopOrderBean item) {
        helper.setText(R.id.item_shop_order_num, "订单号:" + item.getOrder_id());
        // The item_shop_order_self_mention view is shown only when order_type is 2.
        if (item.getOrder_type() != 2) {
            helper.setGone(R.id.item_shop_order_self_mention, true);
        } else {
            helper.setGone(R.id.item_shop_order_self_mention, false);
        }   //处理订单状态，以及底部按钮的显示
        // Each listed case sets the status text and the visibility of all three buttons, because a
        // recycled row would otherwise keep the previous order's buttons. Status values with no
        // case fall to default and change nothing, so they keep the recycled view's status text
        // and buttons.
        switch (item.getOrder_status()) {
            // Status 0 hides the delete icon and shows button 1 (order_cancel) and button 3
            // (immediate_payment), with button 2 hidden.
            case 0:
                helper.setGone(R.id.item_shop_order_delete_iv, true);
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.my_order_tab2));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.order_cancel));
                helper.setText(R.id.item_shop_order_btn3, ResourceUtils.getString2(R.string.immediate_payment));
                helper.setGone(R.id.item_shop_order_btn1, false);
                helper.setGone(R.id.item_shop_order_btn2, true);
                helper.setGone(R.id.item_shop_order_btn3, false);
                break;
            // Status 5 sets the to_be_shipped text and hides every button and the delete icon.
            case 5:
                helper.setGone(R.id.item_shop_order_delete_iv, true);
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.to_be_shipped));
                helper.setGone(R.id.item_shop_order_btn1, true);
                helper.setGone(R.id.item_shop_order_btn2, true);
                helper.setGone(R.id.item_shop_order_btn3, true);
                break;
            case 10:
                helper.setGone(R.id.item_shop_order_delete_iv, true);
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.to_be_received));
                // Under status 10, order_type 1 shows three buttons and order_type 2 shows two
                // with button 3 hidden. Any other type leaves the buttons as they were.
                switch (item.getOrder_type()) {
                    case 1:
                        helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.look_over));
                        helper.setText(R.id.item_shop_order_btn2, ResourceUtils.getString2(R.string.extended_receipt));
                        helper.setText(R.id.item_shop_order_btn3, ResourceUtils.getString2(R.string.confirmation_of_receipt));
                        helper.setGone(R.id.item_shop_order_btn1, false);   //按钮1
                        helper.setGone(R.id.item_shop_order_btn2, false); //按钮2
                        helper.setGone(R.id.item_shop_order_btn3, false);
                        break;
                    case 2:
                        helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.extended_receipt));
                        helper.setText(R.id.item_shop_order_btn2, ResourceUtils.getString2(R.string.self_address));
                        helper.setGone(R.id.item_shop_order_btn1, false);   //按钮1
                        helper.setGone(R.id.item_shop_order_btn2, false);
                        helper.setGone(R.id.item_shop_order_btn3, true);
                        break;
                }

                break;
            // Status 20 is the only top-level case that shows the delete icon directly, along with
            // a single repurchase button.
            case 20:
                helper.setGone(R.id.item_shop_order_delete_iv, false);
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.closed));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.repurchase));
                helper.setGone(R.id.item_shop_order_btn1, false);   //按钮1
                helper.setGone(R.id.item_shop_order_btn2, true);
                helper.setGone(R.id.item_shop_order_btn3, true);
                break;
            // Status 15 always sets the same text. The delete icon and buttons depend on
            // goods_user_msg_status: 0 shows only button 3 (eval_look), and 1 shows the delete
            // icon and repurchase on button 1. Any other value leaves the icon and buttons
            // unchanged.
            case 15:
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.tui_detail_status3));
                switch (item.getGoods_user_msg_status()) {
                    case 0:
                        helper.setGone(R.id.item_shop_order_delete_iv, true);
                        helper.setText(R.id.item_shop_order_btn3, ResourceUtils.getString2(R.string.eval_look));
                        helper.setGone(R.id.item_shop_order_btn1, true);   //按钮1
                        helper.setGone(R.id.item_shop_order_btn2, true);
                        helper.setGone(R.id.item_shop_order_btn3, false);
                        break;
                    case 1:
                        helper.setGone(R.id.item_shop_order_delete_iv, false);
                        helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.repurchase));
                        helper.setGone(R.id.item_shop_order_btn1, false);   //按钮1
                        helper.setGone(R.id.item_shop_order_btn2, true);
                        helper.setGone(R.id.item_shop_order_btn3, true);
                        break;
                }

                break;
            // Status 12 shows only button 1, labeled look_over.
            case 12:
                helper.setGone(R.id.item_shop_order_delete_iv, true);
                helper.setText(R.id.item_shop_order_status, ResourceUtils.getString2(R.string.to_be_bufenshipped));
                helper.setText(R.id.item_shop_order_btn1, ResourceUtils.getString2(R.string.look_over));
                helper.setGone(R.id.item_shop_order_btn1, false);   //按钮1
                helper.setGone(R.id.item_shop_order_btn2, true);
                helper.setGone(R.id.item_shop_order_btn3, true);
                break;
            default:
                break;
        }

        List<GoodBean> goods = item.getGoods();
        // Only when goods is non-empty is the container cleared and refilled, with one view per
        // good in list order.
        if (null != goods && goods.size() > 0) {
            LinearLayout layout = helper.getView(R.id.item_shop_order_goods_layout);
            layout.removeAllViews();
            for (GoodBean good : goods) {
                layout.addView(buildGoodView(good));
            }
        }

        // The R.string.total_num format string receives getNum() as its only argument.
        helper.setText(R.id.item_shop_order_good_num, String.format(ResourceUtils.getString2(R.string.total_num), item.getNum()));
        helper.setText(R.id.item_shop_order_total, "¥" + item.getTotal());
    }

    /**
     * Inflates item_good with no parent, so the root's XML layout parameters are not used; addView
     * gives the view the LinearLayout's default parameters.
     */
    private View buildGoodView(GoodBean good) {
        View good_view = LayoutInflater.from(getContext()).inflate(R.layout.item_good, null);

        ImageView iv = good_view.findViewById(R.id.item_good_iv);
        TextView title = good_view.findViewById(R.id.item_good_title);
        TextView price = good_view.findViewById(R.id.item_good_price);
        TextView type = good_view.findViewById(R.id.item_good_type);
        TextView num = good_view.findViewById(R.id.item_good_num);
        TextView status = good_view.findViewById(R.id.item_good_status);

        GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), iv, good.getCover());
        title.setText(good.getTitle());
        price.setText("¥" + good.getGoods_price());
        type.setText(good.getNorms());
        num.setText("x" + good.getGoods_total());
        // The per-good status label is always hidden in this list.
        status.setVisibility(View.GONE);
        return good_view;
    }
}
