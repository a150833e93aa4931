/*
 * Shows a logistics trace as a vertical timeline using a plain RecyclerView.Adapter. setTraceList
 * replaces the list and redraws every row. onBindViewHolder chooses each row's connector lines and
 * dot from its position and the list size, then fills in the description and time.
 * LogisticsViewHolder looks up its views once, when the holder is created.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.shop.TrackBean;

import java.util.ArrayList;
import java.util.List;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.LogisticsViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setTraceList is called.
     */
    private List<TrackBean.TraceListBean> traceList = new ArrayList<>();
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;

    public TrackAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public TrackAdapter.LogisticsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row's XML layout parameters
        // apply and RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_viewligistics_detail_layout, viewGroup, false);
        return new LogisticsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackAdapter.LogisticsViewHolder logisticsViewHolder, int i) {

        if (traceList != null) {
            // A single entry hides both lines and gets the green dot. With several entries, the
            // first hides the upper line and is green, the last hides the lower line, and middle
            // rows show both; all rows after the first are gray. For example, 4 entries at
            // positions 0 to 3 get first, middle, middle, last.
            if (traceList.size() == 1) {
                logisticsViewHolder.topLine.setVisibility(View.INVISIBLE);
                logisticsViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                logisticsViewHolder.centerPoint.setImageResource(R.drawable.green_logistic_point);

            } else if (traceList.size() > 1) {
                if (i == 0) {

                    logisticsViewHolder.topLine.setVisibility(View.INVISIBLE);
                    logisticsViewHolder.bottomLine.setVisibility(View.VISIBLE);
                    logisticsViewHolder.centerPoint.setImageResource(R.drawable.green_logistic_point);
                } else if (i == traceList.size() - 1) {
                    logisticsViewHolder.topLine.setVisibility(View.VISIBLE);
                    logisticsViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                    logisticsViewHolder.centerPoint.setImageResource(R.drawable.gray_logistics_point);
                } else {
                    logisticsViewHolder.topLine.setVisibility(View.VISIBLE);
                    logisticsViewHolder.bottomLine.setVisibility(View.VISIBLE);
                    logisticsViewHolder.centerPoint.setImageResource(R.drawable.gray_logistics_point);
                }
            }
            // Description and time are read from the entry at this position on every bind.
            logisticsViewHolder.addressName.setText(traceList.get(i).getDescription());
            logisticsViewHolder.dateTime.setText(traceList.get(i).getTime());
        }

    }

    /**
     * The given list is stored without copying, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void setTraceList(List<TrackBean.TraceListBean> traceList) {
        this.traceList = traceList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return traceList.size() == 0 ? 0 : traceList.size();
    }

    /**
     * Holds the five views of a row, found once per holder so binds do no lookups.
     */
    public static class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public ImageView topLine;
        public ImageView bottomLine;
        public ImageView centerPoint;
        public TextView addressName;
        public TextView dateTime;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            bottomLine = itemView.findViewById(R.id.bootom_line);
            centerPoint = itemView.findViewById(R.id.center_point);
            addressName = itemView.findViewById(R.id.address_name);
            dateTime = itemView.findViewById(R.id.date_time);
        }
    }
}
