/*
 * Shows service entries as icon-and-title cells in a RecyclerView. Each CommonImageBean supplies a
 * drawable resource id and a title. Every bind sizes the cell to a quarter of the width returned
 * by CacheDirUtils.getWidth. A listener set through setOnItemClickLitener receives cell clicks.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.CommonImageBean;

import cn.com.alvobex.bayuwen.util.CacheDirUtils;

import java.util.ArrayList;
import java.util.List;

public class MyServiceAdapter extends RecyclerView.Adapter<MyServiceAdapter.ViewHolder> {

    /**
     * The constructor and setItems store the caller's list, not a copy. getItemCount calls size()
     * on it, so it must be non-null.
     */
    public List<CommonImageBean> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    /**
     * 构造方法
     */
    public MyServiceAdapter(Context context, List<CommonImageBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CommonImageBean> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_service, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.layout = view.findViewById(R.id.item_my_service_layout);
        viewHolder.iconImage = view.findViewById(R.id.item_my_service_iv);
        viewHolder.titleText = view.findViewById(R.id.item_my_service_tv);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // four items share the screen width
        int itemWidth = CacheDirUtils.getWidth((Activity) context, 1) / 4;
        // The constructor's context must be an Activity, or the cast above throws
        // ClassCastException. Integer division drops the remainder, so a width of 1081 gives 270
        // per cell. A new LinearLayout.LayoutParams replaces the cell's params on every bind, with
        // its height wrapping the content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.layout.setLayoutParams(lp);

        // getImg is passed straight to setImageResource, so each bean must hold a drawable
        // resource id.
        holder.iconImage.setImageResource(items.get(position).getImg());
        holder.titleText.setText(items.get(position).getTitle());

        // The handler is attached only if a listener is set at bind time, and it reports the
        // position captured then.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView iconImage;
        public TextView titleText;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface MyServiceItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyServiceItemClickListener itemClickListener;

    public void setOnItemClickLitener(MyServiceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
