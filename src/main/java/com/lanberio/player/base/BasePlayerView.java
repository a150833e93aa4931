/*
 * A RelativeLayout that shows slide images inside a scroll view through the ImageLoader singleton
 * and forwards drawing events to a native draw view, which serves as both the draw and the PPT
 * callback. refreshPPT starts an image load, shows the progress bar and resets the scroll. The
 * ImageLoader callback registered in the two-argument constructor hides the bar, reapplies the
 * stored scroll position and restarts redrawing. destory drops the callbacks and unregisters from
 * the loader, and later calls that use the callbacks without a null check must not follow it.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.duobei.dbysdk.R;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.DuobeiNativeViewNew;
import com.lanberio.widget.JYScrollView;
import com.lanberio.widget.JYVideoView;

import java.util.ArrayList;

public class BasePlayerView extends RelativeLayout implements PlayerViewListener {
    public JYScrollView jyScrollView;
    protected Context mContext;
    public DuobeiNativeViewNew mDuobeiNativeViewNew;
    protected DuobeiNativeViewCallback.DrawViewCallback drawViewCallback;
    protected DuobeiNativeViewCallback.PPTPageCallback pptPageCallback;
    protected RelativeLayout mRootlayout;
    private ProgressBar load;
    /**
     * Last requested scroll position in 640-wide page units; kept so it can be reapplied once an
     * image finishes showing.
     */
    private double scrollpostion = 0;
    private boolean isInitPPt = false;//是否是初始化ppt
    /**
     * Volatile so the loader callback's write is seen where drawLine reads it; it is false from
     * each refresh until the posted redraw runs.
     */
    private volatile boolean pptLoadSuccess;

    /**
     * Static, so it applies to every instance; when false, initView is skipped and the view fields
     * stay null.
     */
    protected static boolean loadsource = true;

    public BasePlayerView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and registers the loader callback; the
     * one-argument form leaves mContext and all views unset.
     */
    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (loadsource)
            initView();
        initListener();
    }

    private void initListener() {
        ImageLoader.getinstance().setImageShowSuccessCallback(new ImageLoader.ImageLoadCallback() {
            @Override
            public void success() {
                load.setVisibility(View.GONE);
                if (pptPageCallback == null)
                    return;//活动页面被摧毁
                mRootlayout.setBackgroundColor(Color.BLACK);
                // Posted so the scroll and redraw run after the PPT view has taken the new image.
                // The null check inside is repeated because destory may run before the posted task
                // does.
                pptPageCallback.getPPTView().post(new Runnable() {
                    @Override
                    public void run() {
                        pptScrollpostion();
                        if (pptPageCallback == null || pptPageCallback.getmPPTDrawView() == null)
                            return;
                        pptPageCallback.getmPPTDrawView().startRedraw();
                        pptLoadSuccess = true;
                    }
                });
            }

            @Override
            public void fail() {
                pptLoadSuccess = false;
                load.setVisibility(View.GONE);
                // Hides the draw overlay when the slide image fails so strokes are not shown over
                // a missing page.
                if (pptPageCallback.getmPPTDrawView() != null) {
                    pptPageCallback.getmPPTDrawView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.dbsdk_player, this);
        jyScrollView = (JYScrollView) findViewById(R.id.scrollView);
        mRootlayout = (RelativeLayout) findViewById(R.id.rl_live_root);
        mDuobeiNativeViewNew = (DuobeiNativeViewNew) findViewById(R.id.drawView);
        load = (ProgressBar) findViewById(R.id.progress_bar);
        // The same view fills both callback roles, so destory must clear both references.
        drawViewCallback = mDuobeiNativeViewNew;
        pptPageCallback = mDuobeiNativeViewNew;
        jyScrollView.setFocusable(false);
    }

    @Override
    public void setBeforePpt(int photoId, int loadingId) {
        // Returns without loading a placeholder when destory has already cleared the callback.
        if (pptPageCallback == null) return;
        ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), photoId, loadingId).loadPlaceHolderImage();
    }

    /**
     * @param url    ppt路径
     * @param page   页码
     * @param finish 是否为初始化ppt
     */
    @Override
    public void refreshPPT(String url, int page, boolean finish) {
        // Clears the success flag before loading so lines drawn during the load are passed with
        // false.
        pptLoadSuccess = false;
        isInitPPt = finish;
        load.setVisibility(View.VISIBLE);
        if (pptPageCallback.getmPPTDrawView() != null) {
            pptPageCallback.getmPPTDrawView().setVisibility(VISIBLE);
        }
        // Builds the slide address from the page number, e.g. url ".../deck" with page 3 gives
        // ".../deck/slide-3.jpg".
        ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), url + "/slide-" + (page) + ".jpg").load();
        pptScroll(0);
    }

    @Override
    public void presentationDrawLine(ArrayList drawpoint, int pptPageNumber) {
        // In init-PPT mode, lines go to the PPT draw view with the page and load flag; otherwise
        // they go to the general draw callback.
        if (isInitPPt) {
            if (pptPageCallback.getmPPTDrawView() != null)
                pptPageCallback.getmPPTDrawView().drawLine(drawpoint, pptPageNumber, pptLoadSuccess);
        } else {
            drawViewCallback.drawLine(drawpoint, pptPageNumber);
        }
    }

    @Override
    public void presentationDrawText(DrawTextBean drawTextBean) {
        drawViewCallback.drawText(drawTextBean);
    }

    @Override
    public void presentationClean() {
        drawViewCallback.drawclean();
    }

    @Override
    public void pptScroll(double postion) {
        scrollpostion = postion;
        pptScrollpostion();
    }

    private void pptScrollpostion() {
        // scroll position is given for a 640-wide page, scale it to the view width
        jyScrollView.scrollTo(0, (int) (scrollpostion * (double) jyScrollView.getMeasuredWidth() / 640));
    }

    /**
     * 获取绘制信息回调
     *
     * @return
     */
    public DuobeiNativeViewCallback.DrawViewCallback getDuobeiDrawView() {
        return drawViewCallback;
    }

    /**
     * 获取ppt信息回调
     *
     * @return
     */
    public DuobeiNativeViewCallback.PPTPageCallback getDuobeiPPTView() {
        return pptPageCallback;
    }

    public void setPlayer(BasePlayer player) {
    }

    @Override
    public SurfaceView getDbSurfaceview() {
        return null;
    }

    @Deprecated
    public void setVideoView(JYVideoView dbSurfaceview, JYVideoView teaDnsurfaceview) {
    }

    public void setPlayerBackground(int drawable) {
        if (mRootlayout != null) mRootlayout.setBackgroundResource(drawable);
    }

    public void destory() {
        // setPlayer does nothing in this class, so the call only matters where it is overridden.
        setPlayer(null);
        pptLoadSuccess = false;
        scrollpostion = 0;
        if (mDuobeiNativeViewNew != null) {
            mDuobeiNativeViewNew.onDestory();
            mDuobeiNativeViewNew = null;
        }
        if (drawViewCallback != null) drawViewCallback = null;
        if (pptPageCallback != null) pptPageCallback = null;
        // The loader is a singleton, so the callback is removed to stop it from reaching this view
        // after teardown.
        ImageLoader.getinstance().setImageShowSuccessCallback(null);
    }

    /**
     * 替换ppt页面图片
     *
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Replaces the shown slide directly, bypassing the loader and its progress bar.
        pptPageCallback.setImageBitmap(bitmap);
    }

    public Paint getWatermarkPaint() {
        // Returns null after destory, when the draw callback has been cleared.
        if (drawViewCallback != null) {
            return drawViewCallback.getWatermarkPaint();
        }
        return null;
    }

    public void setWatermarkPaint(Paint paint) {
        if (drawViewCallback != null) {
            drawViewCallback.setWatermarkPaint(paint);
        }
    }
}
