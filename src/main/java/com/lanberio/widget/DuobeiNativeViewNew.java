/*
 * Courseware view that stacks a slide page view and a drawing view, both filling the frame, and
 * passes the player's slide and drawing callbacks on to them. The page view is added first and the
 * draw view second, so strokes and text are drawn above the slide. Drawing, watermark and
 * client-callback calls reach only the draw view, and image and player setup reach only the page
 * view. Slide, presentation and playback-finished events go to both views, page view first.
 * Detaching from the window calls onDestory, which tears down the draw view.
 */
package com.lanberio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.duobei.dbysdk.R;
import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DuobeiNativeViewCallback;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

public class DuobeiNativeViewNew extends FrameLayout implements DuobeiNativeViewCallback.DrawViewCallback, DuobeiNativeViewCallback.PPTPageCallback{

	 /**
	  * Public, so hosting code can reach the child views directly; in this class both are assigned
	  * only in init.
	  */
	 public PPTPageView mPPTPageView;

	 private Context context;

	 public PPTDrawView mPPTDrawView;


    public DuobeiNativeViewNew(Context context) {
        this(context, null);
    }

    public DuobeiNativeViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuobeiNativeViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init();
    }
    private void init() {

        // One full-size params object is shared by both children.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mPPTPageView = new PPTPageView(context);
        mPPTPageView.setLayoutParams(layoutParams);
        addView(mPPTPageView, layoutParams);


        mPPTDrawView = new PPTDrawView(context);
        mPPTDrawView.setLayoutParams(layoutParams);
        // The resource id lets the drawing layer be found with findViewById.
        mPPTDrawView.setId(R.id.ppt_drawline_view);
        addView(mPPTDrawView,layoutParams);

    }

    public void setClientCallback(ClientCallback cb) {

        mPPTDrawView.setClientCallback(cb);
    }

    @Override
    public void drawclean() {
    	mPPTDrawView.drawclean();
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> lines, int duration) {
    	mPPTDrawView.drawLine(lines,duration);
    }

    @Override
    public void drawText(DrawTextBean txtBean) {
    	mPPTDrawView.drawText(txtBean);
    }

    @Override
    public void draw(List<DrawObj> objs) {
    	mPPTDrawView.draw(objs);
    }

    @Override
    public void canClientDraw(boolean canDraw) {
        mPPTDrawView.canClientDraw(canDraw);
    }


	@Override
	public void onDestory() {
		// The field is public and could have been cleared from outside; the check avoids a crash
		// in that case.
		if(mPPTDrawView != null){
			mPPTDrawView.onDestory();
		}
	}

	@Override
	public void setWatermarkContent(String content,int showPattern){
		mPPTDrawView.setWatermarkContent(content,showPattern);
	}

	@Override
	public void slideChange(int slideNumber,String uuid){
		mPPTPageView.slideChange(slideNumber,uuid);
		mPPTDrawView.slideChange(slideNumber,uuid);
	}

	@Override
	public Paint getWatermarkPaint() {
		return mPPTDrawView.getWatermarkPaint();
	}

	@Override
	public void setWatermarkPaint(Paint watermarkPaint) {
		mPPTDrawView.setWatermarkPaint(watermarkPaint);
	}

	/**
	 * ppt改变
	 * @param length 改变ppt总张数
	 * @param uuid js文件标识
	 */
	@Override
	public void pptChanged(int length,String uuid){
		mPPTPageView.pptChanged(length,uuid);
		mPPTDrawView.pptChanged(length,uuid);
	}

	/**
	 *pt传输结束
	 * @param uuid js文件标识
	 */
	@Override
	public void playFinish(String uuid){
		mPPTPageView.playFinish(uuid);
		mPPTDrawView.playFinish(uuid);
	}

	@Override
	public void setInitImageURI(String uri) {
		mPPTPageView.setInitImageURI(uri);
	}

	@Override
	public void initPlayer(String url, String roomId, String displayName, String token) {
		mPPTPageView.initPlayer(url,roomId,displayName,token);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap){
		mPPTPageView.setImageBitmap(bitmap);
	}

	@Override
	public PPTPageView getPPTView(){
		return mPPTPageView;
	}

	@Override
	public PPTDrawView getmPPTDrawView() {
		return mPPTDrawView;
	}

	@Override
	public void setImageURI(Uri uri){
		mPPTPageView.setImageURI(uri);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Runs on every detach. init is called only from the constructor, so a view that is
		// detached and attached again keeps the same draw view, on which onDestory has already
		// run.
		onDestory();
	}

}
