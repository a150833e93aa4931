/*
 * Adapter over RecommentModel entries. Each entry wraps a KeModel course whose title, cover
 * picture and play count fill an item_frag4_album row. Rows follow the convertView pattern, with a
 * RecommendAlbumViewHolder stored as the tag. setRecommendations replaces the list reference and
 * calls no notify method itself.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import java.util.List;

public class RecommendAlbumAdapter extends BaseAdapter {
    /**
     * Caches the cover, title and play-count views of one row, so a recycled row skips the
     * findViewById lookups.
     */
    static class RecommendAlbumViewHolder {
        public RoundAngleImageView coverImage;
        private TextView titleText;
        private TextView playNumText;
    }

    private LayoutInflater inflater;
    private Context context;
    private List<RecommentModel> recommendations;

    public RecommendAlbumAdapter(Context context, List<RecommentModel> recommendations) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recommendations = recommendations;
    }

    public void setRecommendations(List<RecommentModel> recommendations) {
        this.recommendations = recommendations;
    }

    @Override
    public int getCount() {
        // This reads the list size directly, so the list must be non-null whenever the adapter is
        // asked for its count, even though getView checks for null.
        return recommendations.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendAlbumViewHolder holder;
        if (null != convertView) {
            holder = (RecommendAlbumViewHolder) convertView.getTag();
        } else {
            holder = new RecommendAlbumViewHolder();
            convertView = inflater.inflate(R.layout.item_frag4_album, null);

            holder.coverImage = (RoundAngleImageView) convertView.findViewById(R.id.frag4_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.frag4_title);
            holder.playNumText = (TextView) convertView.findViewById(R.id.play_num);
            convertView.setTag(holder);
        }

        // If the list is null or the position is out of range, binding is skipped and the row
        // keeps whatever its views already held.
        if(null!=recommendations&&recommendations.size()>position&&position>=0){
            KeModel course = recommendations.get(position).getCourse();
           
            // When an entry has no course, the title is blanked and the cover is not reloaded, so
            // it keeps the image it last showed.
            if((null!=course))
                holder.titleText.setText(recommendations.get(position).getCourse().getTitle());
            else{
                holder.titleText.setText("");
            }

            if (null != course) {
                GlideImageLoader.loadWithDefaultPlaceholder(context,holder.coverImage,recommendations.get(position).getCourse().getPic());
            }

            // The play count defaults to "", so a missing course or count shows empty text. A
            // non-empty string is converted by NumberParser.toInt and then passed to
            // CommonUtil2.formatCount for display.
            String playNum = "" ; 
            if(null!=recommendations.get(position).getCourse()){
            	playNum = recommendations.get(position).getCourse().getPlayNum();
            }
            
            if(!TextUtils.isEmpty(playNum)){
                holder.playNumText.setText(CommonUtil2.formatCount(uniform.custom.utils.NumberParser.toInt(playNum)));
            }else {
                holder.playNumText.setText(playNum);
            }

        }

        return convertView;
    }

}
