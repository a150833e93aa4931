/*
 * Inflates a shared header layout into this RelativeLayout and exposes its three text labels and
 * three icons as public fields that callers set directly. Every constructor goes through initView,
 * so the fields are filled as soon as the view exists.
 */
package com.alvobex.feedback.custom.widget;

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

import com.alvobex.feedback.R;

/**
 * 通用Header View
 * Name   : CustomHeaderView
 */

public class CustomHeaderView extends RelativeLayout {

  public TextView tvLeft;
  public TextView tvCenter;
  public TextView tvRight;
  public ImageView ivLeft;
  public ImageView ivRight;
  public ImageView ivOvalLeft;


  private Context mContext;

  public CustomHeaderView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    mContext = context;
    // Passing true attaches the layout's views as children of this view, so the lookups below
    // search the inflated tree.
    View view = LayoutInflater.from(context).inflate(R.layout.fb_custom_common_header, this, true);
    tvLeft = view.findViewById(R.id.tv_left_title);
    tvCenter = view.findViewById(R.id.tv_center_title);
    // Only the center title is forced bold; the side labels keep the style the layout gives them.
    tvCenter.setTypeface(null, Typeface.BOLD);
    tvRight = view.findViewById(R.id.tv_right_title);
    ivLeft = view.findViewById(R.id.iv_left);
    ivRight = view.findViewById(R.id.iv_right);
    ivOvalLeft = view.findViewById(R.id.iv_oval_left);
  }
}
