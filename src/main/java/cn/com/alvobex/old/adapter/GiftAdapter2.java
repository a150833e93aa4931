/*
 * Shows award entries in a list, each row with an image, a title and an optional delete icon.
 * Entries with id -1 swap the normal content block for an alternate one. `setItems` refills the
 * adapter from a given list. Scroll-idle refreshes come from `ScrollArrayAdapter`.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class GiftAdapter2 extends ScrollArrayAdapter<GiftAndJiangModel> {

    private Context context;


    public GiftAdapter2(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * The adapter is cleared and then refilled in list order. The loop holds the given list's
     * monitor so other code synchronized on the same list cannot change it during the copy.
     */
    public void setItems(List<GiftAndJiangModel> list) {
        clear();
        synchronized (list) {
            for (GiftAndJiangModel modeItem : list) {
                add(modeItem);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.get(context, convertView, R.layout.item_jiangzhuang);
        GiftAndJiangModel item = getItem(position);
        RoundAngleImageView imageView = (RoundAngleImageView) vh.findView(R.id.jiang_img);
        ImageView delete = (ImageView) vh.findView(R.id.jiang_delete);
        TextView name = (TextView) vh.findView(R.id.jiang_name);
        LinearLayout layout1 = (LinearLayout) vh.findView(R.id.jiang_layout1);
        TextView layout2=(TextView)vh.findView(R.id.jiang_layout2);
        GlideImageLoader.loadWithDrawables(context, imageView, item.getPic(), null,null);
        name.setText(item.getTitle());
        if(item.isDeleteStatus()){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
        // An id of -1 marks a special entry: `layout1` is hidden but keeps its space and `layout2`
        // is shown; every other id shows `layout1` instead.
        if(item.getId()==-1){
            layout1.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
        }else{
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.INVISIBLE);
        }
        return vh.getRootView();
    }
}
