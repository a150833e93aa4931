/*
 * Feeds an AdapterView one cell per ServiceFunctionBean, showing its image resource and its name.
 * getView reuses a given cell through the Holder kept in its tag, and inflates a new cell only
 * when none is passed in.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.bean.ServiceFunctionBean;

import java.util.List;

public class ServiceFunctionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ServiceFunctionBean> serviceFunctionBeanList;

    public ServiceFunctionAdapter(Context context, List<ServiceFunctionBean> serviceFunctionBeanList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.serviceFunctionBeanList = serviceFunctionBeanList;
    }
    /**
     * Only swaps the list reference and sends no change notification, so the cells on screen
     * change when the view is next notified or redrawn.
     */
    public void setData(List<ServiceFunctionBean> serviceFunctionBeanList){
        this.serviceFunctionBeanList = serviceFunctionBeanList;
    }

    @Override
    public int getCount() {
        return serviceFunctionBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceFunctionBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mholder;
        // A recycled cell already carries the Holder set in the inflate branch, so the two
        // findViewById lookups run once per cell.
        if (convertView != null) {
            mholder = (Holder) convertView.getTag();
        } else {
            mholder = new Holder();
            convertView = mInflater.inflate(R.layout.item_service_function, null);
            mholder.item_service_function_iv = convertView.findViewById(R.id.item_service_function_iv);
            mholder.item_service_function_tv = convertView.findViewById(R.id.item_service_function_tv);
            convertView.setTag(mholder);
        }

        // Each call reads the bean at this position again, so the cell always shows the current
        // list contents rather than whatever the recycled cell showed before.
        mholder.item_service_function_iv.setImageResource(serviceFunctionBeanList.get(position).getImageId());
        mholder.item_service_function_tv.setText(serviceFunctionBeanList.get(position).getName());

        return convertView;
    }

    /**
     * Caches the two child views of one cell, so rebinding only sets the image and the text.
     */
    static class Holder {
        public ImageView item_service_function_iv;
        private TextView item_service_function_tv;
    }
}
