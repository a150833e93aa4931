/*
 * Feeds a plain list of strings into an Android list view, inflating one row layout per item and
 * writing the string into its text view. It keeps the caller's list by reference, so changes the
 * owner makes to that list appear after the owner calls notifyDataSetChanged.
 */
package business.video.replay.presentation.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import business.video.R;

import java.util.List;

public class PopListAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    public PopListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty, but getItem and getView still index the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopItemHolder holder = null;
        // Rows are recycled: a new row looks up its text view once and caches it in the view's
        // tag, and a reused row reads it back from there.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, parent, false);
            holder = new PopItemHolder();
            holder.label = convertView.findViewById(R.id.pop_item_text);
            convertView.setTag(holder);

        } else {
            holder = (PopItemHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position));


        return convertView;
    }

    static class PopItemHolder {
        TextView label;
    }

    public void select(int position) {

    }
}
