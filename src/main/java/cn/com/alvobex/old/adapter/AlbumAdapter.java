/*
 * Binds the AlbumModel items held by the ScrollArrayAdapter base to item_album rows. setAlbums
 * replaces the whole item set. getView then reads the item at a position and fills its title,
 * description, formatted play count, period count and cover image. Row views come from the shared
 * ViewHolder helper, which is given the recycled view and the layout id.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.fm.AlbumModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class AlbumAdapter extends ScrollArrayAdapter<AlbumModel> {

	protected Context context;

	public AlbumAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Clearing first means the adapter ends up holding exactly the given albums, in list order.
	 * The loop holds the passed list's lock while it iterates.
	 */
	public void setAlbums(List<AlbumModel> alum) {
		clear();
		synchronized (alum) {
			for (AlbumModel m : alum) {
				add(m);
			}
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		AlbumModel m = getItem(position);
		ViewHolder mHolder = ViewHolder.get(context, v, R.layout.item_album);
		TextView mTitle = (TextView) mHolder.findView(R.id.album_title);
		TextView mDesc = (TextView) mHolder.findView(R.id.album_desc);
		RoundAngleImageView mIcon = (RoundAngleImageView) mHolder.findView(R.id.album_img);
		TextView learnNum = (TextView) mHolder.findView(R.id.album_learn_count);
		TextView mCount = (TextView) mHolder.findView(R.id.album_period);
		mTitle.setText(m.getTitle());
		mDesc.setText(m.getDesc());
		learnNum.setText(CommonUtil2.formatCount(m.getPlayNum()));
		// The empty-string prefix makes the value a String, so setText shows it as text.
		mCount.setText("" + m.getNum());
		// An empty or null picture URL clears the drawable; otherwise the image view would keep
		// whatever cover it last showed.
		if (!TextUtils.isEmpty(m.getPic())) {
			GlideImageLoader.loadWithDefaultPlaceholder(context,mIcon,m.getPic());
		} else {
			mIcon.setImageDrawable(null);
		}
		return mHolder.getRootView();
	}

}
