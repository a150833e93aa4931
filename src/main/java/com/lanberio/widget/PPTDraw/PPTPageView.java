/*
 * ImageView that shows the current slide image. Every slide callback records the path and loads it
 * through ImageLoader's local loader, while loadFromInternet uses its network loader. onMeasure
 * sizes the view from the image's aspect ratio.
 */
package com.lanberio.widget.PPTDraw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.util.ImageLoader;

/**
 *  ppt显示体的更换
 */

public class PPTPageView extends ImageView implements DuobeiNativeViewCallback.PPTPageCallback {

    //ppt图片
    private String pptPath;

    private int width, height;//ppt显示体的宽高信息

    public PPTPageView(Context context) {
        this(context, null);

    }

    public PPTPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getPptPath() {
        return pptPath;
    }

    /**
     * With no image, or an image wider than 4:3, normal measuring is used. Otherwise the spec
     * width is kept and height follows the image's proportions: an 800 by 600 image in a 1080 wide
     * spec gives height 810. The zero check avoids dividing by a zero intrinsic width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getDrawable() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        } else {
            int fheight = getDrawable().getIntrinsicHeight();
            int fwidth = getDrawable().getIntrinsicWidth();
            if (fwidth * 3 / 4 > fheight) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                return;
            }
            width = MeasureSpec.getSize(widthMeasureSpec);

            if (fwidth != 0) {
                height = width * fheight / fwidth;
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                width = getMeasuredWidth();
                height = getMeasuredHeight();
            }
        }
    }

    @Override
    public void slideChange(int slide, String path) {
        pptPath = path;
        loadImage(path);

    }

    @Override
    public void pptChanged(int slide, String path) {
        pptPath = path;
        loadImage(path);
    }

    @Override
    public void playFinish(String path) {
        pptPath = path;
        loadImage(path);

    }

    @Override
    public void setInitImageURI(String path) {
        pptPath = path;
        loadImage(path);

    }

    @Override
    public void initPlayer(String APPID, String streamName, String token, String path) {
        pptPath = path;
        loadImage(path);

    }

    @Override
    public PPTPageView getPPTView() {
        return this;
    }

    /**
     * Returns null; this view serves only the page image.
     */
    @Override
    public PPTDrawView getmPPTDrawView() {
        return null;
    }

    /**
     * Uses ImageLoader's loadLocalImage, while loadFromInternet calls load() for the same view.
     */
    private void loadImage(String path) {
        pptPath = path;
        ImageLoader.getinstance().setImageAndUrl(this, path).loadLocalImage();
    }

    public void loadFromInternet(String path){
        pptPath = path;
        ImageLoader.getinstance().setImageAndUrl(this, path).load();
    }
}
