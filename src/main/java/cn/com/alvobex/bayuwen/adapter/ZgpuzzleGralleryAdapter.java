/*
 * Feeds a strip of day cells. Each item is an integer whose decimal digits hold year, month and
 * day. The cell at selectedIndex uses a large layout and every other cell a small one. setData
 * moves the selection and refreshes. Each cell shows its day number, or 今 when its value equals
 * currentData, plus a weekday label from CalendarTools.getWeek.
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
import cn.com.alvobex.bayuwen.util.CalendarTools;

import java.util.ArrayList;
import java.util.List;

public class ZgpuzzleGralleryAdapter extends BaseAdapter{



    private Context context;
    /**
     * Position drawn large. It starts at 0, so the first item is enlarged until setData is called.
     */
    private int selectedIndex = 0;
    /**
     * Value whose matching cell shows 今 in place of its day number.
     */
    private int currentData = 0;
    private List<Integer> mitems = new ArrayList<>();
    private static final int TYPE_LARGE= 0;
    private static final int TYPE_SMALL = 1;
    public ZgpuzzleGralleryAdapter(Context context,int currentData ,List<Integer> items) {

        this.context = context;
        this.mitems = items;
        this.currentData = currentData;
    }
    /**
     * notifyDataSetChanged makes the host call getView again, so the old selection returns to the
     * small layout and the new one turns large.
     */
    public void setData(int selectedIndex){
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mitems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(selectedIndex == position){
            return TYPE_LARGE;
        }
        return TYPE_SMALL;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the stored integer.
        return  position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LARGE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.adapter_grallery_large, parent, false);
                    ViewHolder holder = new ViewHolder();
                    holder.imageView = convertView.findViewById(R.id.iv);
                    holder.tvweekday = convertView.findViewById(R.id.tvweekday);
                    holder.tvDay = convertView.findViewById(R.id.tvDay);
                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.imageView.setImageResource(R.drawable.zgpuzzle_dajie);
                // The integer is turned into its decimal text and cut at fixed offsets, so
                // 12345678 gives year 1234, month 56 and day 78. A value with fewer than eight
                // digits makes substring throw StringIndexOutOfBoundsException.
                String data = mitems.get(position) + "";
                String year = data.substring(0, 4);
                String month = data.substring(4, 6);
                String day = data.substring(6, 8);
                // Comparing an int with the Integer element unboxes it, so the numbers are
                // compared by value rather than by object identity.
                if (currentData == mitems.get(position)){
                    holder.tvDay.setText("今");
                }else {
                    holder.tvDay.setText(day);
                }

                // The parts are joined with hyphens into the text that CalendarTools.getWeek
                // receives.
                holder.tvweekday.setText(CalendarTools.getWeek(year + "-" + month + "-" + day));
                return convertView;

            case TYPE_SMALL:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context)
                            .inflate(R.layout.adapter_grallery_small, parent, false);
                    ViewHolder1 holder1 = new ViewHolder1();
                    holder1.imageView1 = convertView.findViewById(R.id.iv1);
                    holder1.tvweekdaay1 = convertView.findViewById(R.id.tvweekdaay1);
                    holder1.tvDay1 = convertView.findViewById(R.id.tvDay1);
                    convertView.setTag(holder1);
                }
                ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
                holder1.imageView1.setImageResource(R.drawable.zgpuzzle_xiaojie);
                // Same split and 今 check as the large cell, applied to the small layout's views.
                String data1 = mitems.get(position) + "";
                String year1 = data1.substring(0, 4);
                String month1 = data1.substring(4, 6);
                String day1 = data1.substring(6, 8);

                if (currentData == mitems.get(position)){
                    holder1.tvDay1.setText("今");
                }else{
                    holder1.tvDay1.setText(day1);
                }
                holder1.tvweekdaay1.setText(CalendarTools.getWeek(year1 + "-" + month1 + "-" + day1));
                return convertView;
        }

        return null;
    }

    /**
     * Holder for the large cell's views; ViewHolder1 holds the matching views of the small cell.
     */
    class ViewHolder {
        ImageView imageView;
        TextView tvweekday,tvDay;
    }
    class ViewHolder1 {
        ImageView imageView1;
        TextView tvweekdaay1,tvDay1;
    }
}
