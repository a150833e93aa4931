/*
 * Backs an AdapterView with one icon-and-name view per service function. Each inflated view keeps
 * its holder in its tag, so a reused convertView skips the inflate and the lookups.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import java.util.List;

public class ServiceFunctionAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount reads the current size of the caller's list on each call.
     */
    private List<ServiceFunctionBean> functions;
    private LayoutInflater inflater;

    public ServiceFunctionAdapter(Context context, List<ServiceFunctionBean> functions) {
        this.inflater = LayoutInflater.from(context);
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceFunctionHolder holder;

        if (convertView != null) {
            // A reused view must have come from this adapter, since its tag is cast to
            // ServiceFunctionHolder.
            holder = (ServiceFunctionHolder) convertView.getTag();
        } else {
            holder = new ServiceFunctionHolder();

            // With a null parent, the layout_* attributes on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_service_function, null);

            holder.iconView = convertView.findViewById(R.id.item_service_function_iv);
            holder.titleView = convertView.findViewById(R.id.item_service_function_tv);

            convertView.setTag(holder);
        }

        holder.iconView.setImageResource(functions.get(position).getImageId());
        holder.titleView.setText(functions.get(position).getName());

        return convertView;
    }

    /**
     * Filled once per inflated view and stored in the view's tag.
     */
    static class ServiceFunctionHolder {
        public ImageView iconView;
        private TextView titleView;
    }

}
