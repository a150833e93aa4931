/*
 * A RecyclerView adapter that shows service entries as icon-and-title cells, each a quarter of the
 * value from AppHelper.getScreenMetric. A click reports the cell's view and position to an
 * optional listener. The context must be an Activity, because it is cast to one for that metric.
 */
package cn.com.alvobex.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.CommonImageBean;
import cn.com.alvobex.old.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的服务adapter
 */

public class MyServiceAdapter extends RecyclerView.Adapter<MyServiceAdapter.ServiceHolder> {

    private List<CommonImageBean> services = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private Context context;

    public MyServiceAdapter(Context context, List<CommonImageBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.services = list;
        this.context = context;
    }

    public static class ServiceHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView iconView;
        TextView titleView;

        public ServiceHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ServiceHolder holder, final int position) {

        // Integer division by four drops any remainder, e.g. 1080 gives 270 and 1082 also gives
        // 270.
        int itemWidth = AppHelper.getScreenMetric((Activity) context, 1) / 4;
        //需要布局的宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // New layout params are set on every bind, so a reused cell always gets the same size.
        holder.layout.setLayoutParams(params);

        holder.iconView.setImageResource(services.get(position).getImg());
        holder.titleView.setText(services.get(position).getTitle());

        //如果设置了回调，则设置点击事件
        if (itemClickListener != null) {
            // The handler captures the position at bind time. A listener set after binding reaches
            // a cell only when it is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is inflated against the parent without attaching it. The holder's three views
        // are then looked up once and kept.
        View v = inflater.inflate(R.layout.item_my_service, parent, false);
        ServiceHolder holder = new ServiceHolder(v);

        holder.layout = v.findViewById(R.id.item_my_service_layout);
        holder.iconView = v.findViewById(R.id.item_my_service_iv);
        holder.titleView = v.findViewById(R.id.item_my_service_tv);

        return holder;
    }

    /**
     * Passing null stops new binds from adding handlers, but cells bound earlier keep theirs.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    // 点击事件回调接口
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
