/*
 * Fills a grid of subject images using two cell layouts. getItemViewType marks positions 1 and 4
 * as type 0, which use a layout holding a CircleImageView, and every other position as type 1,
 * which uses a plain ImageView. getView picks the layout by that type, caches a matching holder in
 * the view's tag and then loads the item's image through ImageLoader.display2.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class XuanKeSubAdapter extends BaseAdapter
{

    private Context context;
    private List<XuankeHomeModel.SubjectsBean> dataList = new ArrayList<>();

    /**
     * Stores the caller's list directly, so the grid reflects that list's current contents
     * whenever it asks for count or items.
     */
    public XuanKeSubAdapter(Context context, List<XuankeHomeModel.SubjectsBean> dataList)
    {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // getViewTypeCount reports two types, so the host only hands back a convertView built for
        // the same type, and the cast in each case matches the holder stored in the tag.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                NormalViewHolder normalHolder = null;
                if (convertView == null) {
                    normalHolder = new NormalViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xuanke_sub_grid_item, parent, false);
                    normalHolder.tv0 = convertView.findViewById(R.id.grid_img);
                    convertView.setTag(normalHolder);
                } else {
                    normalHolder = (NormalViewHolder) convertView.getTag();
                }
                // The image load sits outside the inflate branch, so recycled cells are rebound to
                // the current item too.
                ImageLoader.display2(context, normalHolder.tv0,dataList.get(position).getImg());
                break;
            case 0:
                BigViewHolder bigHolder = null;
                if (convertView == null) {
                    bigHolder = new BigViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xuanke_sub_grid_item1, parent, false);
                    bigHolder.tv1 = convertView.findViewById(R.id.grid_img1);
                    convertView.setTag(bigHolder);
                } else {
                    bigHolder = (BigViewHolder) convertView.getTag();
                }
                ImageLoader.display2(context, bigHolder.tv1,dataList.get(position).getImg());
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed positions, not item data, choose the layout. With six items, positions 1 and 4 get
        // the large round cell and 0, 2, 3 and 5 the normal one. A list with fewer than two items
        // never shows the round cell.
        if(position == 1 || position == 4){
            return 0;
        }else{
            return 1;
        }
    }

    class BigViewHolder {
        CircleImageView tv1;
    }

    class NormalViewHolder {
        ImageView tv0;
    }

}
