/*
 * Builds an empty-state panel from the empty_shop_car_layout layout: an image, an optional text
 * and an optional button. Builder stores the image resource, texts and click listener on a
 * ShopEmptyView it creates up front, and build() runs setupViews again so those values are
 * applied. A null text hides its TextView and a null button text hides the button. The button
 * forwards clicks to emptyBtnListener.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

public class ShopEmptyView extends RelativeLayout {
    public LinearLayout emptyLinear;
    public int emptyImageRes;
    public String emptyText;
    public String buttonText;
    public TextView emptyTextView;
    public ImageView emptyImage;
    public TextView shopButton;
    public LayoutInflater inflater;
    public View rootView;

    public ShopEmptyView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Inflates the layout, adds it filling this view, looks up the children and applies the
     * current fields. From the constructors it runs with every field at its default, so the text
     * and the button start hidden; refresh is what applies values set later.
     */
    private void setupViews() {
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = this.inflater.inflate(R.layout.empty_shop_car_layout, null);
        addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLinear = rootView.findViewById(R.id.shop_empty_linear);
        emptyImage = rootView.findViewById(R.id.empty_iv);
        emptyTextView = rootView.findViewById(R.id.empty_tv);
        shopButton = rootView.findViewById(R.id.go_guangguang);
        this.rootView.requestLayout();
        invalidate();
        if (emptyText != null) {
            emptyTextView.setText(emptyText);
        } else {
            emptyTextView.setVisibility(GONE);
        }
        if (buttonText != null) {
            shopButton.setText(buttonText);
            shopButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so one set after build() still takes
                    // effect, and a null one makes the click do nothing.
                    if (emptyBtnListener != null) {
                        emptyBtnListener.onClick(v);
                    }
                }
            });
        } else {
            shopButton.setVisibility(GONE);
        }

        emptyImage.setImageResource(emptyImageRes);
    }

    public EmptyBtnClickListener emptyBtnListener;

    public ShopEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * Reruns setupViews on the given view; build() calls it after the setters have stored their
     * values.
     */
    public static void refresh(ShopEmptyView dummy) {
        dummy.setupViews();
    }


    public static class Builder {
        public ShopEmptyView mItem;

        public Builder(Context context) {
            mItem = new ShopEmptyView(context);
        }

        public Builder setEmptyImage(int drawable) {
            mItem.emptyImageRes = drawable;
            return this;
        }

        public Builder setEmptyText(String emptyText) {
            mItem.emptyText = emptyText;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            mItem.buttonText = buttonText;
            return this;
        }

        public Builder setEmptyBtnClickListener(EmptyBtnClickListener emptyBtnClickListener) {
            mItem.setEmptyBtnClickListener(emptyBtnClickListener);
            return this;
        }

        public ShopEmptyView build() {
            refresh(mItem);
            return mItem;
        }
    }

    public void setEmptyBtnClickListener(EmptyBtnClickListener emptyBtnClickListener) {
        this.emptyBtnListener = emptyBtnClickListener;
    }

    public interface EmptyBtnClickListener {
        void onClick(View v);
    }
}
