/*
 * Shows a user's course orders in a RecyclerView, one card per OrderForMyListModel. The card's
 * status badges, price line and action button are chosen by the adapter-wide type set at
 * construction. onCreateViewHolder inflates the order card and caches its child views in
 * ViewHolder. onBindViewHolder fills those views from the model, then rebuilds the course rows by
 * inflating one item_order_ke view per course through createCourseView. Row clicks go to an
 * optional OnItemClickListener, and in type 3 the course-card label opens WebActivity with the
 * order's URL.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.WebActivity;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程订单列表适配器
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference, not a copy; getItemCount and onBindViewHolder read it
     * directly, so changes to that list show once the adapter is notified.
     */
    public List<OrderForMyListModel> models = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Fixed for the adapter's lifetime, so every row is bound through the same branch of the
     * switch in onBindViewHolder.
     */
    public int type;//订单类型：2未支付，3已完成，4仅查看详情

    public OrderAdapter(Context context, List<OrderForMyListModel> models, int type) {
        inflater = LayoutInflater.from(context);
        this.models = models;
        this.context = context;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Only swaps the list reference; nothing is redrawn until the caller calls a notify method
     * such as notifyDataSetChanged.
     */
    public void setModels(List<OrderForMyListModel> models) {
        this.models = models;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_order_my, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.orderNoView = (TextView) itemView.findViewById(R.id.item_oder_no);
        holder.payStatusView = (TextView) itemView.findViewById(R.id.waiting_pay_status);
        holder.finishStatusView = (ImageView) itemView.findViewById(R.id.wancheng_status);
        holder.courseLayout = (LinearLayout) itemView.findViewById(R.id.item_oder_ke_layout);
        holder.priceView = (TextView) itemView.findViewById(R.id.item_order_price);
        holder.courseCardView = (TextView) itemView.findViewById(R.id.item_order_course_card);
        holder.actionView = (TextView) itemView.findViewById(R.id.item_order_bt);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrderForMyListModel model = models.get(position);

        //订单编号
        holder.orderNoView.setText("订单编号：" + model.getOid());

        // Type 2 shows the pay badge, the amount due from trade_fee and a go-pay button. Type 3
        // shows the finished badge, real_fee and a refund button. Type 4 shows only real_fee and a
        // detail button. Fees are divided by 100.0 before ListUtil.formatPrice, e.g. 12345 becomes
        // 123.45. Any other type matches no case, so these views keep their inflated or previously
        // bound state.
        switch (type) {
            case 2://未支付
                //课程课包
                holder.courseCardView.setVisibility(View.GONE);
                holder.payStatusView.setVisibility(View.VISIBLE);
                holder.finishStatusView.setVisibility(View.GONE);
                //需付款
                holder.priceView.setText("需付款：" + ListUtil.formatPrice(model.getTrade_fee() / 100.0));
                holder.actionView.setBackground(context.getResources().getDrawable(R.drawable.gold_white_xiangkuang));
                holder.actionView.setText(R.string.go_pay);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.gold));
                break;
            case 3://已完成
                //课程课包
                holder.courseCardView.setVisibility(View.GONE);
                holder.payStatusView.setVisibility(View.GONE);
                holder.finishStatusView.setVisibility(View.VISIBLE);
                //实付款
                holder.priceView.setText("实付款：" + ListUtil.formatPrice(model.getReal_fee() / 100.0));
                holder.actionView.setBackground(context.getResources().getDrawable(R.drawable.gray_white_xiankuang));
                holder.actionView.setTextColor(context.getResources().getColor(R.color.gray_light));
                holder.actionView.setText(R.string.tuifei);

                //判断是否可以申请退费
                if(model.getCan_refund() == 0){
                    // A can_refund of 0 hides the refund button with INVISIBLE rather than GONE,
                    // so it keeps its space in the card; any other value shows it.
                    holder.actionView.setVisibility(View.INVISIBLE);
                }else{
                    holder.actionView.setVisibility(View.VISIBLE);
                }

                // The URL is held in a final local so the listener below opens the URL of the
                // order bound here. The course-card label, showing class_permit_name, is visible
                // only when that URL is non-empty.
                final String url = model.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    holder.courseCardView.setText(model.getClass_permit_name());
                    holder.courseCardView.setVisibility(View.VISIBLE);
                } else {
                    holder.courseCardView.setVisibility(View.GONE);
                }

                holder.courseCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        context.startActivity(intent);
                    }
                });
                break;
            case 4:
                //课程课包
                holder.courseCardView.setVisibility(View.GONE);
                holder.payStatusView.setVisibility(View.GONE);
                holder.finishStatusView.setVisibility(View.GONE);
                //实付款
                holder.priceView.setText("实付款：" + ListUtil.formatPrice(model.getReal_fee() / 100.0));
                holder.actionView.setBackground(context.getResources().getDrawable(R.drawable.gold_white_xiangkuang));
                holder.actionView.setText(R.string.look_detail);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.gold));
                break;
        }

        // Holders are recycled, so course rows left from the order this holder showed before are
        // removed first; without this, rows from earlier orders would pile up under the current
        // ones.
        holder.courseLayout.removeAllViews();

        // When ListUtil.isNotEmpty reports no courses, the container stays empty after the clear
        // above.
        if (ListUtil.isNotEmpty(model.getCourses())) {
            for (KeModel km : model.getCourses()) {
                holder.courseLayout.addView(createCourseView(km));
            }
        }

        // The listener is attached only if one was registered before this bind; rows bound earlier
        // get it when they are next bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * 生成订单中单个课程的视图
     */
    private View createCourseView(KeModel model) {
        // Each course row is freshly inflated, so any field skipped below keeps the layout's
        // default rather than another course's value.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_ke, null);
        ImageView tagView = (ImageView) view.findViewById(R.id.item_oder_tag);
        TextView titleView = (TextView) view.findViewById(R.id.item_oder_title);
        TextView teacherView = (TextView) view.findViewById(R.id.item_oder_teacher);
        TextView dateView = (TextView) view.findViewById(R.id.item_oder_date);
        TextView timeView = (TextView) view.findViewById(R.id.item_oder_time);
        TextView schoolView = (TextView) view.findViewById(R.id.item_oder_xiaoqu);

        ImageView picView = (ImageView) view.findViewById(R.id.item_oder_pic);

        ImageLoader.loadImage(context, picView, model.getPic());

        // A non-empty label is loaded through ImageLoader.loadLabelImage with the default round
        // drawable passed for both drawable arguments; an empty label shows that default directly.
        if (!TextUtils.isEmpty(model.getLabel())) {
            ImageLoader.loadLabelImage(context, tagView, model.getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
        } else {
            tagView.setImageResource(R.drawable.course_type_round_default);
        }


        titleView.setText(model.getTitle());
        teacherView.setText(model.getTname());
        // Courses whose source is "4" skip the date range and class time. Otherwise the start and
        // end times are parsed with Long.valueOf, which throws NumberFormatException on
        // non-numeric text, and each is formatted as yyyy-MM-dd and joined with " 至 ".
        if (!model.getSource().equals("4")) {
            dateView.setText(DateUtil.format(Long.valueOf(model.getStartPtime()),
                    "yyyy-MM-dd") + " 至 "
                    + DateUtil.format(Long.valueOf(model.getEndPtime()),
                    "yyyy-MM-dd"));
            timeView.setText(model.getClass_start_at()+" - "+ model.getClass_end_at());
        }
        schoolView.setText(model.getSchool());

        return view;
    }

    /**
     * Must be called before rows bind for them to get a click handler, since onBindViewHolder
     * checks the listener at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Child views are looked up once in onCreateViewHolder and kept in these fields, so binding
     * makes no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoView;//订单编号
        public TextView payStatusView;//支付状态
        public ImageView finishStatusView;//完成状态
        public LinearLayout courseLayout;
        public TextView priceView;//金额
        public TextView courseCardView;//课程卡
        public TextView actionView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
