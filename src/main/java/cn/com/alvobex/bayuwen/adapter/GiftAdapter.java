/*
 * Fills a list or grid of gifts, each row showing a picture loaded through ImageLoader and a
 * title, from a list passed to the constructor.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private Context mContext;
    private List<GiftAndJiangModel> datas = new ArrayList<>();

    /**
     * The list is kept by reference; getCount calls size on it directly, so it must not be null.
     */
    public GiftAdapter(Context context, List<GiftAndJiangModel> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView and the item_gift layout go to ViewHolder.get, and that holder's
        // getConvertView is returned as the row; the image and title views come from the same
        // holder.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, R.layout.item_gift);
        GiftAndJiangModel giftAndJiangModel = datas.get(position);
        ImageView image = viewHolder.getView(R.id.cdetail_t_avatar);
        TextView title = viewHolder.getView(R.id.cdetail_t_name);

        ImageLoader.display(mContext, image, giftAndJiangModel.getPic());
        title.setText(giftAndJiangModel.getTitle());
        return viewHolder.getConvertView();
    }
}
