/*
 * Contract a wheel widget uses to count items, get a view per index or an empty view, and register
 * observers for data changes.
 */
package uniform.custom.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {

    public int getItemsCount();

    public View getItemView(int index, View convertView, ViewGroup parent);

    public View getEmptyView(View convertView, ViewGroup parent);

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}
