/*
 * A header bar that inflates the custom_common_header layout into itself and makes the centre
 * title bold. It exposes that title and the left icon as public fields, so callers set text,
 * images and click handlers directly. Every constructor ends in initView, so both fields are set
 * as soon as construction returns.
 */
package com.alvobex.payment.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.payment.R;

public class CustomHeaderView extends RelativeLayout {

    private Context context;
    /**
     * Both public fields are assigned in initView, which every constructor calls, so they are
     * non-null once any constructor has finished.
     */
    public TextView centerTitle;
    public ImageView leftIcon;

    public CustomHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout's children are added under this
        // RelativeLayout, and the returned view is this layout itself.
        View view = inflater.inflate(R.layout.custom_common_header, this, true);
        TextView leftTitle = view.findViewById(R.id.tv_left_title);
        centerTitle = view.findViewById(R.id.tv_center_title);
        // A null typeface with the BOLD style gives the default typeface in bold.
        centerTitle.setTypeface(null, Typeface.BOLD);
        TextView rightTitle = view.findViewById(R.id.tv_right_title);
        leftIcon = view.findViewById(R.id.iv_left);
        ImageView rightIcon = view.findViewById(R.id.iv_right);
    }


    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
