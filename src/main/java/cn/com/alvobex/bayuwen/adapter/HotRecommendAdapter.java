/*
 * Lists recommended albums, reading each RecommentModel's course. Each row shows the course cover
 * through ImageLoader, the course title and its play count.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RecommentModel> mList;


    public HotRecommendAdapter(Context mContext, List<RecommentModel> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    /**
     * Only replaces the list; the adapter's notifyDataSetChanged must be called afterwards for the
     * rows on screen to change.
     */
    public void setData(List<RecommentModel> list){
        this.mList = list;
    }

    @Override
    public int getCount() {

        // There is no null check here, so the list given to the constructor or setData must not be
        // null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A reused row already carries its Holder as a tag. A fresh row is inflated from
        // item_frag4_album and tagged, so findViewById runs once per row view.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            holder = new Holder();

            convertView = mInflater.inflate(R.layout.item_frag4_album, null);
            holder.imageView = convertView.findViewById(R.id.frag4_img);
            holder.title = convertView.findViewById(R.id.frag4_title);
            holder.playnum = convertView.findViewById(R.id.play_num);
            convertView.setTag(holder);
        }
        holder.title.setText(mList.get(position).getCourse().getTitle());
        ImageLoader.display(mContext, holder.imageView, mList.get(position).getCourse().getPic());
        holder.playnum.setText(mList.get(position).getCourse().getPlayNum());
        return convertView;
    }

    static class Holder {
        public RoundAngleImageView imageView;
        private TextView title, playnum;
    }
}
