/*
 * Fills a ListView with CategoryModel entries, inflating fm_lv_item rows and caching the play
 * icon, thumbnail, title and summary views in a Holder kept as the view tag. Each bind sizes the
 * thumbnail from the screen width and loads its image through ImageLoader. The play icon appears
 * only when the entry has a video, and tapping the thumbnail then opens VideoPlayActivity with the
 * video address and picture. setData swaps the list without notifying, so the caller refreshes the
 * list view afterwards.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import java.util.List;

public class UnderstandFmAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<CategoryModel> mList;

    private Context mContext;

    public UnderstandFmAdapter(Context context,List<CategoryModel> studyModels) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = studyModels;
    }

    public void setData( List<CategoryModel> studyModels){
        mList = studyModels;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        Holder holder = null;

        // A reused row already carries its Holder as tag, so the view lookups run only for newly
        // inflated rows.
        if (converView != null) {
            holder = (Holder) converView.getTag();
        } else {

            holder = new Holder();
            converView = mInflater.inflate(R.layout.fm_lv_item, null);

            holder.fm_lv_item_play_iv = (ImageView) converView.findViewById(R.id.fm_lv_item_play_iv);
            holder.fm_lv_item_img = (RoundAngleImageView) converView.findViewById(R.id.fm_lv_item_img);
            holder.fm_lv_item_title = (TextView) converView.findViewById(R.id.fm_lv_item_title);
            holder.fm_lv_item_summary = (TextView) converView.findViewById(R.id.fm_lv_item_summary);
            converView.setTag(holder);

        }
        // Padding and thumbnail size are set on every bind, reused rows included, so each row ends
        // up the same size.
        converView.setPadding(40,20,40,20);
        // The thumbnail gets a third of the screen width left after taking off 160 px, at a 2:1
        // ratio; a width of 1080 gives (1080 - 160) / 3 = 306 wide and 153 high.
        int width = (MyApplication.width - 160) / 3;
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width,width/2);
        holder.fm_lv_item_img.setLayoutParams(params2);
        ImageLoader.display(mContext,holder.fm_lv_item_img,mList.get(position).getVideo_img());
        // TextUtils.isEmpty counts both null and "" as no video, which hides the play icon.
        if(!TextUtils.isEmpty(mList.get(position).getVideo())){
            holder.fm_lv_item_play_iv.setVisibility(View.VISIBLE);
        }else {
            holder.fm_lv_item_play_iv.setVisibility(View.GONE);
        }
        // Replaced on every bind, so a reused row opens the entry at its current position rather
        // than the one it showed before.
        holder.fm_lv_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String video = mList.get(position).getVideo();
                // Entries without a video ignore the tap.
                if(!TextUtils.isEmpty(video)){
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("VideoPlayActivity_url",video);
                    intent.putExtra("VideoPlayActivity_pic",mList.get(position).getVideo_img());
                    mContext.startActivity(intent);
                }

            }
        });
        holder.fm_lv_item_title.setText(mList.get(position).getName());
        holder.fm_lv_item_summary.setText(mList.get(position).getSummary());

        return converView;
    }

    static class Holder {
        private ImageView fm_lv_item_play_iv;
        public RoundAngleImageView fm_lv_item_img;
        private TextView fm_lv_item_title;
        private TextView fm_lv_item_summary;


    }
}
