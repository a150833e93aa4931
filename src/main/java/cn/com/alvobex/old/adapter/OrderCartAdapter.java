/*
 * Shows order-cart rows for PurchaseOrderBean entries in a RecyclerView, with each row built from
 * the entry's course. onCreateViewHolder looks up the row views once. onBindViewHolder fills the
 * selection icon, label tag, cover, teacher, school, date and time ranges, and the price block.
 * Two optional listeners receive the row position: one for taps on the selection icon, and one for
 * taps on the right-hand layout. The listeners are read at bind time, so they must be set before
 * rows are bound.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;

import java.util.ArrayList;
import java.util.List;

public class OrderCartAdapter extends RecyclerView.Adapter<OrderCartAdapter.OrderCartViewHolder> {
    private List<PurchaseOrderBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    private OnRowClickListener rowClickListener;
    private OnCheckClickListener checkClickListener;


    public OrderCartAdapter(Context context, List<PurchaseOrderBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.items = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final OrderCartViewHolder holder, final int position) {
        // Every entry must have a non-null course, because it is read without checks below.
        PurchaseOrderBean item = items.get(position);


        // The icon stands in for the checkbox. Selection is read from course.isHasSelect, so a tap
        // changes nothing by itself: the listener must update the bean and rebind.
        if (item.getCourse().isHasSelect()) {
            holder.selectIcon.setImageResource(R.mipmap.check_red_1);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.check_red_2);
        }

        // A handler is attached only if a listener exists at bind time. Rows bound earlier keep
        // having no handler until they are rebound.
        if (checkClickListener != null) {
            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkClickListener.onClick3(holder.selectIcon, position);
                }
            });
        }
        // The label is loaded as an image source. An empty label falls back to the default round
        // tag drawable directly.
        if (!TextUtils.isEmpty(item.getCourse().getLabel())) {
            GlideImageLoader.loadWithPlaceholder(context, holder.tagIcon, item.getCourse().getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
        } else {
            holder.tagIcon.setImageResource(R.drawable.course_type_round_default);
        }

        holder.titleView.setText(item.getCourse().getTitle());
        GlideImageLoader.loadCroppedWithDefaultPlaceholder(this.context, holder.picView, item.getCourse().getPic());

        holder.teacherView.setText(item.getCourse().getTname());
        holder.schoolView.setText(item.getCourse().getSchool());
        // Both start and end times must be numeric strings, or Long.valueOf throws. The date range
        // is joined with the Chinese word for "to".
        holder.dateView.setText(DateUtil2.formatDate(Long.valueOf(item.getCourse().getStartPtime()), "yyyy-MM-dd") + " 至 " + DateUtil2.formatDate(Long.valueOf(item.getCourse().getEndPtime()), "yyyy-MM-dd"));
        String startTime = item.getCourse().getClass_start_at();
        String endTime = item.getCourse().getClass_end_at();
        holder.timeView.setText(CommonUtil2.formatTimeRange(startTime, endTime));

        // buyPrice is parsed even when a discount price is shown, so it must always be numeric.
        double buyPrice = Double.valueOf(item.getCourse().getBuyPrice());
        if (item.getCourse().getIs_discount() == 0) {
            holder.priceView.setText("￥ " + CommonUtil2.formatMoney(buyPrice));
        } else {
            // The discount is divided by 100 before formatting. For example, a discount of "2990"
            // gives 29.9, which formatMoney then formats.
            holder.priceView.setText("￥ " + CommonUtil2.formatMoney(Double.valueOf(item.getCourse().getDiscount()) / 100));
        }


        if (item.getCourse().getPrivilege_type() == 0) {//非vip
            holder.vipIcon.setVisibility(View.GONE);
        } else {//vip
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        // This block can overwrite the price set above. has_vip_price 1 shows the non-VIP price as
        // the original and puts the VIP price in the main slot. Any other non-zero value matches
        // no case, so the original-price view keeps its state from a previous row.
        if (item.getCourse().getHas_vip_price() != 0) {
            switch (item.getCourse().getHas_vip_price()) {
                case 1:
                    holder.originalPriceView.setVisibility(View.VISIBLE);
                    if (item.getCourse().getIs_discount() == 0) {
                        holder.originalPriceView.setText("￥ " + CommonUtil2.formatMoney(Double.valueOf(item.getCourse().getBuyPrice())));
                    } else {
                        holder.originalPriceView.setText("￥ " + CommonUtil2.formatMoney(Double.valueOf(item.getCourse().getDiscount()) / 100));
                    }

                    if (item.getCourse().getPrivilege_type() != 0) {//vip 划掉原价
                        holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        // The strike flag is cleared explicitly because a reused view may still
                        // carry it from a VIP row.
                        holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    // The VIP price is shown as returned, without formatMoney or division by 100.
                    holder.priceView.setText("VIP " + item.getCourse().getVip_price());
                    break;
            }
        } else {
            // With no VIP price, the original-price view is hidden, and the main price is
            // recomputed the same way as above.
            holder.originalPriceView.setVisibility(View.GONE);
            if (item.getCourse().getIs_discount() == 0) {
                holder.priceView.setText("￥ " + CommonUtil2.formatMoney(Double.valueOf(item.getCourse().getBuyPrice())));
            } else {
                holder.priceView.setText("￥ " + CommonUtil2.formatMoney(Double.valueOf(item.getCourse().getDiscount()) / 100));
            }
        }

        // Only the right-hand layout reports row taps, so the selection icon area does not trigger
        // this listener.
        if (rowClickListener != null) {
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickListener.onClick2(holder.rightLayout, position);
                }
            });
        }

    }

    @Override
    public OrderCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_order_cart, parent, false);
        OrderCartViewHolder holder = new OrderCartViewHolder(itemView);
        CheckBox selectCheck = itemView.findViewById(R.id.item_order_check);
        holder.selectIcon = (ImageView) itemView.findViewById(R.id.item_order_select_iv);
        holder.rightLayout = (LinearLayout) itemView.findViewById(R.id.item_order_right_layout);
        holder.tagIcon = (ImageView) itemView.findViewById(R.id.item_order_tag);
        holder.titleView = (TextView) itemView.findViewById(R.id.item_order_title);

        holder.vipIcon = (ImageView) itemView.findViewById(R.id.item_order_vip_iv);
        holder.picView = (ImageView) itemView.findViewById(R.id.item_order_pic);
        holder.teacherView = (TextView) itemView.findViewById(R.id.item_order_teacher);
        holder.schoolView = (TextView) itemView.findViewById(R.id.item_order_xiaoqu);
        holder.dateView = (TextView) itemView.findViewById(R.id.item_order_date);
        holder.timeView = (TextView) itemView.findViewById(R.id.item_order_time);
        holder.originalPriceView = (TextView) itemView.findViewById(R.id.item_order_original_price);
        holder.priceView = (TextView) itemView.findViewById(R.id.item_order_price);

        return holder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the RecyclerView
     * afterwards.
     */
    public void setItems(List<PurchaseOrderBean> data) {
        this.items = data;
    }


    public void setOnRowClickListener(OnRowClickListener listener) {

        this.rowClickListener = listener;
    }

    public void setOnCheckClickListener(OnCheckClickListener listener) {

        this.checkClickListener = listener;
    }

    public static class OrderCartViewHolder extends RecyclerView.ViewHolder {
        ImageView selectIcon;
        LinearLayout rightLayout;
        ImageView tagIcon;
        TextView titleView;

        ImageView vipIcon;
        ImageView picView;
        TextView teacherView;
        TextView schoolView;
        TextView dateView;
        TextView timeView;
        TextView originalPriceView;
        TextView priceView;


        public OrderCartViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRowClickListener {
        void onClick2(View view, int position);
    }

    public interface OnCheckClickListener {
        void onClick3(View view, int position);
    }

}
