/*
 * ListView adapter over a caller-supplied list of GiftAndJiangModel. Count and item come straight
 * from that list, and the id equals the position. getView fills an item_gift row with the model's
 * picture and title. The constructor keeps the list reference, so later changes the caller makes
 * to that list are what the adapter reads.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.GiftAndJiangModel;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private Context context;
    private List<GiftAndJiangModel> gifts = new ArrayList<GiftAndJiangModel>();

    public GiftAdapter(Context context, List<GiftAndJiangModel> gifts ) {
        this.context = context;
        this.gifts=gifts;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Row views come from the shared ViewHolder helper keyed by item_gift. The picture is
        // reloaded through Glide with the default placeholder on every bind.
        ViewHolder gHolder = ViewHolder.get(context, view, R.layout.item_gift);
        GiftAndJiangModel model = gifts.get(i);
        ImageView pic = (ImageView) gHolder.findView(R.id.cdetail_t_avatar);
        TextView name = (TextView) gHolder.findView(R.id.cdetail_t_name);
        GlideImageLoader.loadWithDefaultPlaceholder(context,pic,model.getPic());
        name.setText(model.getTitle());
        return gHolder.getRootView();
    }
}
