/*
 * Binds a list of child records into RecyclerView cards, one card per child, kept in the adapter's
 * own ArrayList that getItemCount and onBindViewHolder read by position. onCreateViewHolder
 * inflates a card and caches its views in a ViewHolder. onBindViewHolder sizes the card from the
 * screen width, picks a background by position and fills the texts and avatar. Tapping the edit
 * icon opens ChildInfoActivity for that child. Tapping the card reports its position to the
 * ItemClickListener, if one was set before binding.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.ChildInfoActivity;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.RoundAngleLayout;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.util.StatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildAccountAdapter extends
		RecyclerView.Adapter<ChildAccountAdapter.ViewHolder> {

	private Context context;
	private List<ChildModel> children;
	private LayoutInflater inflater;
	private ItemClickListener listener;

	/**
	 * Copies the given entries into a fresh list, so later changes to the caller's list do not
	 * reach the adapter; a null list makes addAll throw.
	 */
	public ChildAccountAdapter(Context context ,List<ChildModel> children) {
		super();
		this.children = new ArrayList<ChildModel>();
		this.inflater = LayoutInflater.from(context);
		this.children.clear();
		this.children.addAll(children);
		this.context = context ;
	}

	/**
	 * Swaps the contents in place but does not notify the RecyclerView, so a refresh has to be
	 * triggered separately for the cards to change.
	 */
	public void replaceChildren(List<ChildModel> children) {
		this.children.clear();
		this.children.addAll(children);
	}

	@Override
	public int getItemCount() {
		return children.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public RoundAngleLayout background;
		public ImageView selectIcon;
		public CircleImageView avatar;
		public TextView nameView;
		public TextView gradeView;
		public ImageView editIcon;
		public TextView noView;
		public TextView locationView;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		final View view = inflater.inflate(
				R.layout.item_child_account, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.background = view.findViewById(R.id.child_account_bg);
		holder.selectIcon = view.findViewById(R.id.item_child_select_iv);
		holder.avatar = view
				.findViewById(R.id.child_account_img);
		holder.nameView = view.findViewById(R.id.child_account_name);
		holder.gradeView = view.findViewById(R.id.child_account_grade);
		holder.editIcon = view.findViewById(R.id.item_child_edit_iv);
		holder.noView = view.findViewById(R.id.child_account_no);
		holder.locationView = view.findViewById(R.id.child_account_location);

		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Card width is the screen width less 40 px on each side, and its height is half that
		// width. With screenWidth 1080 the card is 1000 by 500, with margins left, top and right
		// but none below.
		int margin = 40;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MyApplication.screenWidth-margin*2,(MyApplication.screenWidth-margin*2)/2 );
		params.setMargins(margin,margin,margin,0);
		holder.background.setLayoutParams(params);

		// Positions 0, 1 and 2 get their own card backgrounds, and every later position reuses the
		// third.
		switch (position){
			case 0:
				holder.background.setBackgroundResource(R.drawable.child_card_bg1);
				break;
			case 1:
				holder.background.setBackgroundResource(R.drawable.child_card_bg2);
				break;
			case 2 :
				holder.background.setBackgroundResource(R.drawable.child_card_bg3);
				break;
			default:
				holder.background.setBackgroundResource(R.drawable.child_card_bg3);
				break;
		}
		ChildModel childModel = children.get(position);
		if (childModel!=null&&"1".equals(childModel.getIsdefault())){
			holder.selectIcon.setImageResource(R.drawable.student_select_img);
		}else{
			holder.selectIcon.setImageResource(R.drawable.student_default_img);
		}
		// Resetting to the placeholder first keeps a recycled card from showing the previous
		// child's picture while the new one loads.
		holder.avatar.setImageResource(R.drawable.avatar_placeholder);
		ImageLoader.loadWithPlaceholder(context,holder.avatar,
				children.get(position).getPic(),
				R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
		holder.nameView.setText(children.get(position).getName());
		holder.gradeView.setText(children.get(position).getGrade());
		StringBuffer buffer = new StringBuffer().append("NO: ");
		buffer.append(children.get(position).getNo());
		holder.noView.setText(buffer.toString());
		String school = children.get(position).getSchool();
		// A school that is empty or the literal text "null" shows as blank. The text is cleared
		// explicitly so a recycled card does not keep an old school.
		if (!(TextUtils.isEmpty(school))&&!"null".equals(school)){
			holder.locationView.setText(school);
		}else{
			holder.locationView.setText("");
		}

		holder.editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtil.trackEditChild(context);
				Intent intent = new Intent(context, ChildInfoActivity.class);
				// The child travels as a Serializable extra under "ChildInfoActivity_data", so
				// ChildModel has to implement Serializable for this cast to succeed.
				intent.putExtra("ChildInfoActivity_data", (Serializable) children.get(position));
				context.startActivity(intent);
			}
		});

		// The card click is attached only when a listener exists at bind time, so cards bound
		// before setListener get no handler until they are rebound.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}
}
