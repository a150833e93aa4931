/*
 * Feeds the dropdown filter menu. getMenuCount and getMenuTitle read the titles array, and getView
 * builds a plain vertical list of text rows for one column from the model's campuses or times.
 * Each row's click writes the pick into the FilterUrl singleton and then calls the listener, so
 * code that reads FilterUrl inside the callback already sees the new choice.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.bean.dropmenu.FilterUrl;
import cn.com.alvobex.bayuwen.model.KeTypeModel;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer-class filter: column 0 lists the course's campuses, column 1 its class times. A pick
 * is kept in FilterUrl and handed to the listener (the campus id, or "week,start,end" of a time).
 */
public class DropMenuAdapter implements MenuAdapter {

    private final Context context;
    /**
     * One title per menu column. Its length sets the column count, but getView fills rows only for
     * positions 0 and 1.
     */
    private final String[] titles;
    private final KeTypeModel model;
    private final OnFilterDoneListener listener;

    public DropMenuAdapter(Context context, String[] titles, KeTypeModel model, OnFilterDoneListener listener) {
        this.context = context;
        this.titles = titles;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Any other position, or a null list in the model, leaves both lists empty, and getView
        // then returns an empty layout. names and values stay index-aligned because the same loop
        // appends to both.
        if (position == 0 && model.getSchools() != null) {
            for (KeTypeModel.SchoolsBean school : model.getSchools()) {
                names.add(school.getName());
                values.add(school.getId());
            }
        } else if (position == 1 && model.getTime() != null) {
            for (KeTypeModel.TimeBean time : model.getTime()) {
                names.add(time.getName());
                // Joins the three fields with commas: a time whose week, start and end are 3, 0900
                // and 1030 gives "3,0900,1030".
                values.add(time.getWeek() + "," + time.getStart() + "," + time.getEnd());
            }
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.size(); i++) {
            final String name = names.get(i);
            final String value = values.get(i);
            TextView row = new TextView(context);
            row.setText(name);
            // setPadding takes pixels, not dp, so the rows' spacing varies with screen density.
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FilterUrl is one shared instance, so each click overwrites the previous pick
                    // from either column. It is filled before the listener runs so the listener
                    // can read it.
                    FilterUrl.instance().position = position;
                    FilterUrl.instance().positionTitle = name;
                    FilterUrl.instance().url = value;
                    listener.onFilterDone(position, name, value);
                }
            });
            list.addView(row);
        }
        return list;
    }
}
