/*
 * Shows logged requests in a RecyclerView, one row per RequestListEntity with its state, method,
 * formatted time and the url up to its query string. The list is held by reference and swapped
 * through updateRequests, which redraws every row. Tapping a row routes to the request detail
 * screen with that row's url, method and state as string extras. The Context given to the
 * constructor is used both for date formatting and for starting that navigation.
 */
package pass.business.developmodel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import pass.business.developmodel.R;
import pass.business.developmodel.data.model.RequestListEntity;
import pass.uniform.custom.util.StringUtils2;

public class RequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; getItemCount and onBindViewHolder both treat null as an empty list.
     */
    private List<RequestListEntity> requests;
    private Context context;


    public RequestListAdapter(Context context, List requestList) {
        this.context = context;
        this.requests = requestList;
    }


    private View inflateItem(ViewGroup viewGroup, int layoutRes) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
    }

    /**
     * Replaces the list reference instead of copying it and refreshes every row, because no
     * per-item change is worked out.
     */
    public void updateRequests(List requests) {
        this.requests = requests;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return requests == null ? 0 : requests.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (requests == null || requests.size() == 0) {
            return;
        }
        // Any failure while binding is printed and swallowed, so the row keeps whatever was set
        // before the failure.
        try {
            final RequestListEntity requestListEntity = requests.get(i);
            RequestItemViewHolder holder = (RequestItemViewHolder) viewHolder;
            holder.stateView.setText(requestListEntity.getState());
            holder.methodView.setText(requestListEntity.getMethod());
            // Time and url are cleared first because holders are recycled; a row with a null or
            // unparsable time, or a null url, would otherwise keep the text of the row it showed
            // before.
            holder.timeView.setText("");
            holder.urlView.setText("");
            if (requestListEntity.getTime() != null) {
                // time must be epoch milliseconds as text; a non-numeric value leaves the time
                // blank for that row.
                try {
                    String time = StringUtils2.formatDate(context, Long.parseLong(requestListEntity.getTime()), "yyyy-MM-dd HH:mm:ss");
                    holder.timeView.setText(time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (requestListEntity.getUrl() != null) {
                // Only the part before the first "?" is shown, so "/api/list?page=2" displays as
                // "/api/list"; a url without "?" is shown whole.
                String[] addressData = requestListEntity.getUrl().split("\\?");
                holder.urlView.setText(addressData[0]);
            }

            // The listener captures this row's entity, and binding a recycled holder replaces it
            // with the new row's data.
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/pass/develop2/request_detail")
                            .withString("pass/request_url", requestListEntity.getUrl())
                            .withString("pass/request_method", requestListEntity.getMethod())
                            .withString("pass/request_state", requestListEntity.getState()).navigation(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RequestItemViewHolder(inflateItem(viewGroup, R.layout.layout_pass_request_list_item));
    }


    /**
     * Looks up its five views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    private class RequestItemViewHolder extends RecyclerView.ViewHolder {
        TextView stateView;
        TextView methodView;
        TextView timeView;
        TextView urlView;
        LinearLayout layoutView;

        public RequestItemViewHolder(View view) {
            super(view);
            stateView = view.findViewById(R.id.request_state);
            methodView = view.findViewById(R.id.request_method);
            timeView = view.findViewById(R.id.request_time);
            urlView = view.findViewById(R.id.request__interface);
            layoutView = view.findViewById(R.id.request_layout);
        }
    }


}
