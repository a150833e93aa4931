/*
 * Feeds a grid-style list with one image per entry. The constructor wraps each resource id of the
 * given array in a GridItem. getView shows that id in a row inflated from item_store_layout,
 * reusing row views through the ViewHolder kept as each view's tag so the ImageView is looked up
 * once per row.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;

	private List<GridItem> listGridItems;
	private String[] liaojie;
	private int[] img;
	

	/**
	 * Keeps only the image resource id; the name passed to the two-argument constructor is not
	 * stored.
	 */
	class GridItem {
		private int imageId;

		public GridItem() {
			super();
		}

		public GridItem(String name, int imageId) {
			super();
			this.imageId = imageId;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}

	}

	public StoreAdapter(Context context, int[] img) {
		inflater = LayoutInflater.from(context);

		listGridItems = new ArrayList<StoreAdapter.GridItem>();
		// Entries follow the array order, so grid position i shows img[i]; an empty array gives a
		// count of zero.
		for (int i = 0; i < img.length; i++) {
			listGridItems.add(new GridItem("", img[i]));
		}
	}

	@Override
	public int getCount() {
		if (listGridItems != null) {
			return listGridItems.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return listGridItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is free for reuse, so one is inflated and its ImageView
		// cached in the tag; otherwise the cached holder is read back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_store_layout, null);
			holder = new ViewHolder();
			holder.image = convertView.findViewById(R.id.item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(listGridItems.get(position).getImageId());
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}

}
