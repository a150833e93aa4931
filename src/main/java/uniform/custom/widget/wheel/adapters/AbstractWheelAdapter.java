/*
 * Abstract base for wheel adapters that turn each position into a text item. getItemView reuses or
 * creates a view, finds its TextView and fills it with the subclass's getItemText. The text is
 * sized larger when the position equals currentIndex. Items built from resource id -1 are plain
 * TextViews styled by configureLabel, and each distinct TextView handed out is remembered in
 * itemViews.
 */
package uniform.custom.widget.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelAdapter extends BaseObservableAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int textViewId;
	protected int emptyItemResourceId;

	/**
	 * Both sizes belong to this adapter instance and are set by its constructor.
	 */
	private int selectedTextSize = 24;

	private int textSize = 14;

	/**
	 * Colour applied only by configureLabel.
	 */
	private int textColor = 0xff101010;

	/**
	 * configureLabel runs after the selection sizing in getItemView, so for -1 items this size
	 * replaces both selectedTextSize and textSize.
	 */
	private int labelTextSize = 24;

	private int currentIndex = 0;

	/**
	 * Filled by getItemView without duplicates and returned as is by getItemViews.
	 */
	private ArrayList<View> itemViews = new ArrayList<>();

	protected AbstractWheelAdapter(Context context, int itemResourceId,int textViewId,int currentIndex, int selectedTextSizeStr, int textSizeStr) {

		this.context = context;
		this.itemResourceId = itemResourceId;
		this.textViewId = textViewId;
		this.currentIndex = currentIndex;
		selectedTextSize = selectedTextSizeStr;
		textSize = textSizeStr;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * With textViewId 0 the root itself is used when it is a TextView, otherwise the result is
	 * null; any other id is looked up inside the root.
	 */
	private TextView getTextView(View view, int textViewId) {
		try {
			if (textViewId == 0) {
				// If no text view id was specified and the root view is a
				// TextView
				if (view instanceof TextView) {
					return (TextView) view;
				}
			} else if (textViewId != 0) {
				// Otherwise look the TextView up by its id
				return view.findViewById(textViewId);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}

		 return null;
	}

	// -1 creates a plain TextView, 0 creates nothing
	private View createItemView(int resource, ViewGroup parent) {

		if (resource == -1) {
			return new TextView(context);
		}
		if (resource != 0) {
			return inflater.inflate(resource, parent, false);
		}
		return null;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		// Positions outside 0..getItemsCount()-1 yield null, e.g. position 5 when there are 5
		// items.
		if (position >= 0 && position < getItemsCount()) {
			if (convertView == null) {
				convertView = createItemView(itemResourceId, parent);
			}

			TextView textView = getTextView(convertView, textViewId);
			// The contains check keeps a recycled TextView listed once however often it is
			// rebound.
			if(!itemViews.contains(textView)) itemViews.add(textView);

			if (textView != null) {

				CharSequence text = getItemText(position);
				textView.setText(text == null ? "" : text);

				// With currentIndex 2, position 2 gets selectedTextSize while positions 1 and 3
				// get textSize.
				if(position == currentIndex){
                    textView.setTextSize(selectedTextSize);
                }else{
                    textView.setTextSize(textSize);
                }

				if (itemResourceId == -1) {
					configureLabel(textView);
				}
			}
			return convertView;
		}
		return null;
	}

	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With emptyItemResourceId at 0 and no convertView this yields null.
			convertView = createItemView(emptyItemResourceId, parent);
		}
		if (emptyItemResourceId == -1 && convertView instanceof TextView) {
			configureLabel((TextView) convertView);
		}

		return convertView;
	}

	protected void configureLabel(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(labelTextSize);
		view.setLines(1);
         view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }



	protected abstract CharSequence getItemText(int index);



	public ArrayList<View> getItemViews(){
		return itemViews;
	}

	/**
	 * Sets id of TextView in requested
	 * {@link AbstractWheelAdapter#getItemView(int, View, ViewGroup)} layout.
	 * 
	 * @param textViewId the id of the TextView
	 */
	public void setTextViewId(int textViewId) {
		this.textViewId = textViewId;
	}

}
