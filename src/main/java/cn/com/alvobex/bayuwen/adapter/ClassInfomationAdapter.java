/*
 * Shows service entries as RecyclerView rows of an icon and a title, taken from each
 * ServiceFunctionBean's image id and name. onCreateViewHolder inflates item_class_information and
 * caches both views. onBindViewHolder fills them and, when a listener was set before binding,
 * reports taps with the row position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class ClassInfomationAdapter extends
		RecyclerView.Adapter<ClassInfomationAdapter.ViewHolder> {

	private Context context;
	private List<ServiceFunctionBean> items;
	private LayoutInflater inflater;
	private InfomationItemClickListener listener;

	public ClassInfomationAdapter(Context context, List<ServiceFunctionBean> items) {
		super();
		this.items = new ArrayList<ServiceFunctionBean>();
		this.inflater = LayoutInflater.from(context);
		// The caller's list object itself is kept, not a copy. Items added or removed through that
		// list change what getItemCount and binding see, once the RecyclerView is notified.
		this.items = items;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView icon;
		public TextView title;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		final View view = inflater.inflate(
				R.layout.item_class_information, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.icon = view.findViewById(R.id.item_class_information_iv);
		holder.title = view.findViewById(R.id.item_class_information_tv);

		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// getImageId is passed straight to setImageResource, so it has to be a drawable resource
		// id.
		holder.icon.setImageResource(items.get(position).getImageId());
		holder.title.setText(items.get(position).getName());

		// The position is captured at bind time, so a row reports the position it had when it was
		// last bound.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public void setListener(InfomationItemClickListener listener) {
		this.listener = listener;
	}

	public interface InfomationItemClickListener {
		void onItemClick(View view, int position);
	}
}
