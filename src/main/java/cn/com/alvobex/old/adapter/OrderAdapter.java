/*
 * Binds OrderForMyListModel orders into item_order_my rows. Each row shows the order number, a
 * status-specific price and action button, an optional course card link, and one nested
 * item_order_ke view per course, built by createCourseView. The status type is fixed at
 * construction, so every row takes the same branch of the switch in onBindViewHolder. Nested
 * course views are rebuilt on each bind, and the holder caches only the outer row's views.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {


    private OrderItemClickListener listener;

    private List<OrderForMyListModel> orders = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    /**
     * onBindViewHolder also handles 4. Any other value skips the switch and leaves the price,
     * status and button views untouched.
     */
    private int type;//2-待支付 3-已完成

    public OrderAdapter(Context context, List<OrderForMyListModel> orders, int type) {
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.context = context;
        this.type = type;
    }


    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoText;
        TextView waitingPayStatus;
        ImageView doneStatusImage;
        LinearLayout courseLayout;
        TextView priceText;
        TextView courseCardButton;
        TextView actionButton;


        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OrderItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 创建课程条目
     */
    private View createCourseView(KeModel ke) {
        // Inflated fresh, with no parent, for each course on each bind, so nothing carries over
        // from earlier rows; views not set below keep the layout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_ke, null);
        ImageView tag = (ImageView) (view.findViewById(R.id.item_oder_tag));
        TextView courseName = view.findViewById(R.id.item_oder_title);
        TextView teacherName = view.findViewById(R.id.item_oder_teacher);
        TextView date = (TextView) (view.findViewById(R.id.item_oder_date));
        TextView time = (TextView) (view.findViewById(R.id.item_oder_time));
        TextView tv_campus = (TextView) (view.findViewById(R.id.item_oder_xiaoqu));
        ImageView iv = view.findViewById(R.id.item_oder_pic);

        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, iv, ke.getPic());

        // An empty label skips loading and shows course_type_round_default directly.
        if (!TextUtils.isEmpty(ke.getLabel())) {
            GlideImageLoader.loadWithPlaceholder(context, tag, ke.getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);//课程标签
        } else {
            tag.setImageResource(R.drawable.course_type_round_default);
        }
        courseName.setText(ke.getTitle());
        teacherName.setText(ke.getTname());
        if (!ke.getSource().equals("4"))//来源为4时不显示日期和时间
        {
            // Start and end times are parsed with Long.valueOf, formatted through
            // DateUtil2.formatDate with pattern yyyy-MM-dd, and joined by 至; a non-numeric value
            // throws NumberFormatException. With source 4, the date and time views keep their
            // layout defaults.
            date.setText(DateUtil2.formatDate(Long.valueOf(ke.getStartPtime()), "yyyy-MM-dd") + " 至 " + DateUtil2.formatDate(Long.valueOf(ke.getEndPtime()), "yyyy-MM-dd"));
            // Class times are joined with spaced dashes, e.g. values "a" and "b" give "a - b".
            time.setText(ke.getClass_start_at() + " - " + ke.getClass_end_at());
        }
        tv_campus.setText(ke.getSchool());
        return view;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder orderViewHolder, final int position) {
        OrderForMyListModel model = orders.get(position);
        orderViewHolder.orderNoText.setText("订单编号：" + model.getOid());
        switch (type) {
            case 2://待支付
                orderViewHolder.courseCardButton.setVisibility(View.GONE);
                orderViewHolder.waitingPayStatus.setVisibility(View.VISIBLE);
                orderViewHolder.doneStatusImage.setVisibility(View.GONE);
                // Fees are divided by 100 before formatMoney, so a trade_fee of 12345 becomes
                // 123.45. This branch shows trade_fee, while types 3 and 4 show real_fee.
                orderViewHolder.priceText.setText("需付款：" + CommonUtil2.formatMoney(((double) model.getTrade_fee()) / 100));
                orderViewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.gold_white_xiangkuang));
                orderViewHolder.actionButton.setText(R.string.go_pay);
                orderViewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.gold));
                break;
            // Type 4 shows neither status marker nor course card, and the action button offers
            // look_detail.
            case 4:
                orderViewHolder.courseCardButton.setVisibility(View.GONE);
                orderViewHolder.waitingPayStatus.setVisibility(View.GONE);
                orderViewHolder.doneStatusImage.setVisibility(View.GONE);
                orderViewHolder.priceText.setText("实付款：" + CommonUtil2.formatMoney(((double) model.getReal_fee()) / 100));
                orderViewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.gold_white_xiangkuang));
                orderViewHolder.actionButton.setText(R.string.look_detail);
                orderViewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.gold));
                break;
            case 3://已完成
                orderViewHolder.courseCardButton.setVisibility(View.GONE);
                orderViewHolder.waitingPayStatus.setVisibility(View.GONE);
                orderViewHolder.doneStatusImage.setVisibility(View.VISIBLE);
                orderViewHolder.priceText.setText("实付款：" + CommonUtil2.formatMoney(((double) model.getReal_fee()) / 100));
                orderViewHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.gray_white_xiankuang));
                orderViewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.gray_light));
                orderViewHolder.actionButton.setText(R.string.tuifei);
                // When can_refund is 0, the refund button becomes INVISIBLE rather than GONE, so
                // its space in the row is kept.
                if(model.getCan_refund() == 0) {
                    orderViewHolder.actionButton.setVisibility(View.INVISIBLE);
                } else {
                    orderViewHolder.actionButton.setVisibility(View.VISIBLE);
                }

                final String url = model.getUrl();//课卡链接
                // The course card button shows class_permit_name only when a link exists, and is
                // hidden otherwise.
                if (!TextUtils.isEmpty(url)) {
                    orderViewHolder.courseCardButton.setText(model.getClass_permit_name());
                    orderViewHolder.courseCardButton.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.courseCardButton.setVisibility(View.GONE);
                }
                // Opens WebActivity with the captured url under the extra key WebActivity_data.
                // The handler is attached even when the button is hidden, but a GONE view receives
                // no clicks.
                orderViewHolder.courseCardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        context.startActivity(intent);
                    }
                });

                break;
        }
        // Clears course views left on the recycled holder before adding this order's courses;
        // without it, earlier orders' courses would remain.
        orderViewHolder.courseLayout.removeAllViews();
        // The loop runs only when CommonUtil2.isNotEmpty accepts the course list; otherwise the
        // course area stays empty after the clear above.
        if (CommonUtil2.isNotEmpty(model.getCourses())) {
            for (KeModel ke : model.getCourses()) {
                orderViewHolder.courseLayout.addView(createCourseView(ke));
            }
        }

        // Row clicks are wired only when a listener is set at bind time, and the bound position is
        // captured for onItemClick.
        if (listener != null) {
            orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onItemClick(orderViewHolder.itemView, position);
                }
            });
        }




    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Looks up each outer row view once. Nested course views are not cached, since
     * createCourseView builds them on every bind.
     */
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_my, viewGroup, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        holder.orderNoText = (TextView) view.findViewById(R.id.item_oder_no);
        holder.waitingPayStatus = (TextView) view.findViewById(R.id.waiting_pay_status);
        holder.doneStatusImage = (ImageView) view.findViewById(R.id.wancheng_status);
        holder.courseLayout = (LinearLayout) view.findViewById(R.id.item_oder_ke_layout);
        holder.priceText = (TextView) view.findViewById(R.id.item_order_price);
        holder.courseCardButton = (TextView) view.findViewById(R.id.item_order_course_card);
        holder.actionButton = (TextView) view.findViewById(R.id.item_order_bt);
        return holder;
    }

    /**
     * Replaces the list by reference with no notify call, so the RecyclerView redraws only after
     * the caller notifies it.
     */
    public void setOrders(List<OrderForMyListModel> orders) {
        this.orders = orders;
    }

    public void setOnItemClickListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

}
