/*
 * Lists cart courses for checkout: each PurchaseOrderBean wraps a course whose selection state,
 * label, title, picture, teacher, school, date range, class time and price are bound into an
 * item_order_cart row. The adapter only reflects selection. A tap on the selection icon goes to
 * OnCheckListener, which must change isHasSelect on the bean and refresh the row for the icon to
 * switch. Taps on the right-hand layout go to OnItemClickListener. Both listeners are read at bind
 * time, so they need to be set before rows are bound.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.ViewHolder> {
    /**
     * Caller's list reference, read directly by getItemCount and onBindViewHolder; setBeans swaps
     * it without notifying.
     */
    public List<PurchaseOrderBean> beans = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public OnCheckListener checkListener;
    public LayoutInflater inflater;
    public Context context;

    public PurchaseOrderAdapter(Context context, List<PurchaseOrderBean> beans) {
        inflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setBeans(List<PurchaseOrderBean> beans) {
        this.beans = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_order_cart, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        holder.checkBox = itemView.findViewById(R.id.item_order_check);
        holder.selectIconView = itemView.findViewById(R.id.item_order_select_iv);
        holder.rightLayout = itemView.findViewById(R.id.item_order_right_layout);
        holder.tagView = itemView.findViewById(R.id.item_order_tag);
        holder.titleView = itemView.findViewById(R.id.item_order_title);
        holder.vipIconView = itemView.findViewById(R.id.item_order_vip_iv);
        holder.picView = itemView.findViewById(R.id.item_order_pic);
        holder.teacherView = itemView.findViewById(R.id.item_order_teacher);
        holder.schoolView = itemView.findViewById(R.id.item_order_xiaoqu);
        holder.dateView = itemView.findViewById(R.id.item_order_date);
        holder.timeView = itemView.findViewById(R.id.item_order_time);
        holder.originalPriceView = itemView.findViewById(R.id.item_order_original_price);
        holder.priceView = itemView.findViewById(R.id.item_order_price);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PurchaseOrderBean bean = beans.get(position);

        // check_red_1 marks a selected course and check_red_2 an unselected one. The icon is set
        // on every bind, so recycled rows always show the current bean's state.
        if (bean.getCourse().isHasSelect()) {
            holder.selectIconView.setImageResource(R.mipmap.check_red_1);
        } else {
            holder.selectIconView.setImageResource(R.mipmap.check_red_2);
        }
        if (checkListener != null) {
            holder.selectIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkListener.onCheck(holder.selectIconView, position);
                }
            });
        }

        // Non-empty labels load through ImageLoader.loadLabelImage with the default round drawable
        // for both drawable arguments; empty ones show that default directly.
        if (!TextUtils.isEmpty(bean.getCourse().getLabel())) {

            ImageLoader.loadLabelImage(context, holder.tagView, bean.getCourse().getLabel(), R.drawable.course_type_round_default, R.drawable.course_type_round_default);
        } else {
            holder.tagView.setImageResource(R.drawable.course_type_round_default);
        }
        holder.titleView.setText(bean.getCourse().getTitle());
        ImageLoader.loadImage(context, holder.picView, bean.getCourse().getPic());
        holder.teacherView.setText(bean.getCourse().getTname());
        holder.schoolView.setText(bean.getCourse().getSchool());
        // Start and end times are parsed with Long.valueOf and formatted as yyyy-MM-dd, joined by
        // " 至 "; non-numeric text throws NumberFormatException.
        holder.dateView.setText(DateUtil.format(Long.valueOf(bean.getCourse().getStartPtime()), "yyyy-MM-dd") + " 至 " + DateUtil.format(Long.valueOf(bean.getCourse().getEndPtime()), "yyyy-MM-dd"));
        String classStartAt = bean.getCourse().getClass_start_at();
        String classEndAt = bean.getCourse().getClass_end_at();
        holder.timeView.setText(ListUtil.formatTimeRange(classStartAt, classEndAt));

        // First price pass: buyPrice is used as is, while discount is divided by 100. For example,
        // a buyPrice of "99.5" shows 99.5 and a discount of "4950" shows 49.5 before
        // ListUtil.formatPrice. Double.valueOf throws NumberFormatException on non-numeric text
        // and NullPointerException on null. The switch below rewrites this price for has_vip_price
        // 0 and 1; any other value keeps it.
        double buyPrice = Double.valueOf(bean.getCourse().getBuyPrice());

        if (bean.getCourse().getIs_discount() == 0) {
            holder.priceView.setText("￥ " + ListUtil.formatPrice(buyPrice));
        } else {
            double v = Double.valueOf(bean.getCourse().getDiscount()) / 100d;
            holder.priceView.setText("￥ " + ListUtil.formatPrice(v));
        }

        // The VIP badge follows privilege_type alone: 0 hides it and any other value shows it.
        if (bean.getCourse().getPrivilege_type() == 0) {
            holder.vipIconView.setVisibility(View.GONE);
        } else {
            holder.vipIconView.setVisibility(View.VISIBLE);
        }

        int hasVipPrice = bean.getCourse().getHas_vip_price();

        // has_vip_price 0 hides the original-price line and repeats the first pass's price. A
        // value of 1 moves that buy or discount price into the original-price line and replaces
        // the main price with "VIP " plus vip_price, shown unformatted.
        switch (hasVipPrice) {
            case 0:
                holder.originalPriceView.setVisibility(View.GONE);
                if (bean.getCourse().getIs_discount() == 0) {
                    holder.priceView.setText("￥ " + ListUtil.formatPrice(Double.valueOf(bean.getCourse().getBuyPrice())));
                } else {
                    Double discountPrice = Double.valueOf(bean.getCourse().getDiscount()) / 100d;
                    holder.priceView.setText("￥ " + ListUtil.formatPrice(discountPrice));
                }
                break;
            case 1:
                holder.originalPriceView.setVisibility(View.VISIBLE);
                if (bean.getCourse().getIs_discount() == 0) {
                    holder.originalPriceView.setText("￥ " + ListUtil.formatPrice(Double.valueOf(bean.getCourse().getBuyPrice())));
                } else {
                    Double discountPrice = Double.valueOf(bean.getCourse().getDiscount()) / 100d;
                    holder.originalPriceView.setText("￥ " + ListUtil.formatPrice(discountPrice));
                }
                // Strike-through is added only when the course has a privilege type, and cleared
                // otherwise.
                if (bean.getCourse().getPrivilege_type() != 0) {
                    // OR-ing the flag adds the strike-through and AND-ing its complement removes
                    // it; the removal branch matters because a recycled holder may still carry the
                    // flag from another row.
                    holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //加删除线
                } else {
                    holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

                holder.priceView.setText("VIP "+bean.getCourse().getVip_price());

                break;
        }
        // Only the right-hand layout reports item clicks, which leaves the selection icon to the
        // check listener.
        if (itemClickListener != null) {
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.rightLayout, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCheckListener {
        void onCheck(View view, int position);
    }

    /**
     * Child views are found once in onCreateViewHolder, so each bind reuses them instead of
     * searching the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectIconView;//选择框图标
        public CheckBox checkBox;
        public LinearLayout rightLayout;
        public ImageView tagView;//课程标签
        public TextView titleView;//课程标题
        public ImageView vipIconView;//vip标识
        public ImageView picView;//课程图片
        public TextView teacherView;//老师
        public TextView schoolView;//校区
        public TextView dateView;//日期
        public TextView timeView;//时间
        public TextView originalPriceView;//原价
        public TextView priceView;//价格

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
