/*
 * Shows one page of a longer string list as grid cells. curIndex picks the page and pageSize sets
 * its length. getCount, getItem and getItemId all map a cell position to an index in the full list
 * as curIndex * pageSize + position.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import java.util.List;

/**
 * One grid page of the season course screen: the items from page * pageSize on, at most pageSize
 * of them, each cell showing its number.
 */
public class CsGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> mDatas;
    private int curIndex;
    private int pageSize;

    public CsGridAdapter(Context context, List<String> datas, int curIndex, int pageSize) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // The last page can be short: with 23 items, pageSize 10 and curIndex 2, the count is
        // min(23 - 20, 10) = 3.
        return Math.min(mDatas.size() - curIndex * pageSize, pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so cells on different pages get different ids.
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and only their text is set again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cs_grid, parent, false);
        }
        TextView num = convertView.findViewById(R.id.item_cs_grid_num_tv);
        num.setText((String) getItem(position));
        return convertView;
    }
}
