/*
 * Shows a set of service entries, each an icon and a name, in a RecyclerView. The caller's list is
 * held by reference. onCreateViewHolder looks up the two views once, and onBindViewHolder sets the
 * icon from a drawable resource id and the name text. Row taps go to the listener set through
 * setItemClickListener, along with the bound position.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceFunctionAdapter2 extends RecyclerView.Adapter<ServiceFunctionAdapter2.ServiceViewHolder> {

    /**
     * Replaced by the constructor's reference; there is no setter, so changes can only come from
     * editing the caller's list and notifying the adapter.
     */
    private List<ServiceFunctionBean> services = new ArrayList<>();
    private LayoutInflater inflater;
    private ServiceItemClickListener itemClickListener;

    public ServiceFunctionAdapter2(Context context, List<ServiceFunctionBean> services) {
        inflater = LayoutInflater.from(context);
        this.services = services;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_class_information, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(view);
        holder.iconIv = (ImageView) view.findViewById(R.id.item_class_information_iv);
        holder.titleTv = (TextView) view.findViewById(R.id.item_class_information_tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {
        // getImageId must return a valid drawable resource id, because it is passed directly to
        // setImageResource.
        holder.iconIv.setImageResource(services.get(position).getImageId());
        holder.titleTv.setText(services.get(position).getName());

        // set listener
        if (itemClickListener != null) {
            // Attached only if a listener was set before this row was bound; the click reports the
            // position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView titleTv;

        public ServiceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Affects only rows bound after this call, because the click listener is attached during
     * binding.
     */
    public void setItemClickListener(ServiceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ServiceItemClickListener {
        void onItemClick(View view, int position);
    }
}
