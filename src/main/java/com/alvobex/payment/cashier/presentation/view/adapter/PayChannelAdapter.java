/*
 * Shows a list of payment channels in a RecyclerView, each row holding the channel's image, name,
 * a selection mark and a divider. onCreateViewHolder inflates the row layout and looks up its four
 * views once, and onBindViewHolder fills them from the channel at the given position. A listener
 * set with setOnItemClickListener gets the clicked row view and its position. The adapter does not
 * change which channel is selected; it only draws each channel's isSelect state.
 */
package com.alvobex.payment.cashier.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.payment.Payment;
import com.alvobex.payment.R;
import com.alvobex.payment.cashier.data.model.PayChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends RecyclerView.Adapter<PayChannelAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private List<PayChannelEntity> channels = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PayChannelAdapter(Context context, List<PayChannelEntity> channels) {
        this.inflater = LayoutInflater.from(context);
        // The list is held by reference, not copied, so later changes to it show only after the
        // adapter is notified.
        this.channels = channels;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.payImage.setImageResource(channels.get(position).getPayImg());
        holder.payName.setText(channels.get(position).getPayName());
        // A selected channel shows the check-box image from Payment's current theme, and any other
        // channel shows the default box.
        if (channels.get(position).isSelect()) {
            holder.radioImage.setImageResource(Payment.getThemeCheckBoxRes());
        } else {
            holder.radioImage.setImageResource(R.drawable.check_box_default);
        }
        // The last item has no divider below it
        if (position == channels.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener is called
        // have no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row layout's own parameters take effect.
        View view = inflater.inflate(R.layout.item_pay_channel, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.payImage = view.findViewById(R.id.iv_item_pay_img);
        viewHolder.payName = view.findViewById(R.id.tv_item_pay_name);
        viewHolder.radioImage = view.findViewById(R.id.iv_item_pay_radio);
        viewHolder.divider = view.findViewById(R.id.item_pay_divider);

        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView payImage;
        TextView payName;
        ImageView radioImage;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
