/*
 * Shows a swiping banner of images loaded from URL strings, with a row of indicator dots and a
 * timed auto-advance. setImageResources builds one dot per URL, installs CycleImageAdapter with a
 * practically endless page count and jumps to a middle page; each page position modulo the list
 * size picks its image and dot. Auto-advance runs on a Handler: autoScrollTask moves one page, and
 * when the pager comes to rest GuidePageChangeListener calls startAutoCycle, which schedules the
 * next move 3000 ms later. Touching the view stops the timer and lifting the finger restarts it.
 */
package cn.com.alvobex.old.widget;

import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;

import component.toolkit.utils.DensityUtils;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout{
	/**图片轮播视图*/
	private ViewPager pager = null;
	/**滚动图片视图适配器*/
	private CycleImageAdapter pagerAdapter;
	/**图片轮播指示器控件*/
	private ImageView dot = null;
	/**
	*@Field_name dots
	***************
	*需要显示的轮播指示器图片
	*/
	private ImageView[] dots = null;
	/**
	 * Set only by stopAutoCycle; autoScrollTask reposts itself only while this is false.
	 */
	private boolean paused;
	/**
	 * 1 selects the line-shaped indicator drawables and any other value the dot drawables;
	 * setImageResources overwrites it.
	 */
	public int indicatorStyle = 0;
	public boolean autoCycle = true;

	/**
	 * Bound to the looper of the thread that constructs the view, so autoScrollTask runs on that
	 * thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Advances one page only once setImageResources has filled dots; the following advance is
	 * normally scheduled by onPageScrollStateChanged when this scroll settles.
	 */
	private Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			if (dots != null) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				if (!paused && autoCycle)
					handler.postDelayed(autoScrollTask, 3000);
			}
		}
	};
	private Context context;
	private ViewGroup indicatorContainer;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP and ACTION_CANCEL restart; DOWN and MOVE stop, so holding a finger on the view
		// keeps it still.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (autoCycle)
				startAutoCycle();
		} else {
			if (autoCycle)
				stopAutoCycle();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 恢复图片自动轮播
	 */
	public void restartAutoCycle() {
		startAutoCycle();
	}

	/**
	 * 开始图片自动轮播
	 */
	public void startAutoCycle() {
		// Removing any pending task first keeps repeated calls from touches and idle callbacks
		// from stacking extra timers.
		stopAutoCycle();
		if (autoCycle)
			handler.postDelayed(autoScrollTask, 3000);
	}

	/**
	 * 停止图片自动轮播
	 */
	public void stopAutoCycle() {
		paused = true;
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * 设置是否自动轮播
	 */
	public void setAutoCycle(boolean bol) {
		autoCycle = bol;
	}
	
	/**
	 * 装填滚动图片
	 */
	public void setImageResources(ArrayList<String> imageRul,
			final ImageCycleViewListener imageCycleViewListener,int indicatorStyle,int isIndicator) {
		// Only the value 1 shows the indicator row; any other value hides it.
		if(isIndicator==1) {
			indicatorContainer.setVisibility(VISIBLE);
		}else {
			indicatorContainer.setVisibility(GONE);
		}
		for (int i = 0; i < 2; i++) {

			// A null or empty list leaves the earlier dots and adapter in place; only the
			// indicator visibility above has changed.
			if (imageRul == null || imageRul.size() == 0) {
				break;
			}
			this.indicatorStyle = indicatorStyle;
			indicatorContainer.removeAllViews();
			int size = imageRul.size();

			this.dots = new ImageView[size];
			for (int j = 0; j < size; j++) {
				// 创建ImageView对象
				dot = new ImageView(context);
				// 为每个ImageView对象设置布局参数
				LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = 20;
				dot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				dot.setLayoutParams(params);
				// A single image needs no indicator, so its only dot is hidden but still kept in
				// dots for onPageSelected.
				if (size == 1) {
					dot.setVisibility(GONE);
				}
				dots[j] = dot;
				
				if (j == 0) {
					if(this.indicatorStyle == 1){
						dots[j].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
					}else {
						dots[j].setBackgroundResource(R.drawable.dots_selected);
					}
					
				} else {
					if(this.indicatorStyle == 1){
						dots[j].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
					}else {
						dots[j].setBackgroundResource(R.drawable.dots_unselected);
					}
				}
				
				indicatorContainer.addView(dots[j]);

			}
			// Each call creates a fresh adapter whose pool of reusable views starts empty.
			pagerAdapter = new CycleImageAdapter(context, imageRul,
					imageCycleViewListener);
			pager.setAdapter(pagerAdapter);
			// Starting near the middle of the endless range lets the user swipe backward as well;
			// rounding down to a multiple of the list size makes the first image and dot 0 line
			// up. With 4 URLs, 1073741823 % 4 = 3, so mid becomes 1073741820, which maps to index
			// 0.
			int mid = Integer.MAX_VALUE / 2;
			mid = mid - mid % imageRul.size();
			pager.setCurrentItem(mid);
		}

	}

	
	public ImageCycleView(Context context) {
		this(context, null);
	}
	
	@SuppressLint("Recycle")
	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
		pager = findViewById(R.id.adv_pager);
		
		// The pager is the screen width minus 100, matching the 50 left and 50 right margins
		// below, at a 670:240 aspect. With a screen width of 1080, width is 980 and height is
		// 980*240/670 = 351 after truncation.
		int width = DensityUtils.getScreenWidth(getContext())-100;
		int height = (int)(width*240.0/670.0);
		// The cast requires the pager's layout params to be LinearLayout.LayoutParams, so its
		// parent in image_cycle_view must be a LinearLayout.
		LayoutParams layoutParams = (LayoutParams) pager.getLayoutParams();
		layoutParams.leftMargin = 50;
		layoutParams.rightMargin = 50;
		layoutParams.width = width;
		layoutParams.height = height;
		pager.setLayoutParams(layoutParams);
		
		pager.setPageMargin(30);
		pager.addOnPageChangeListener(new GuidePageChangeListener());
		indicatorContainer = findViewById(R.id.viewGroup);
		
	}

	/**
	*@Description_com ImageCycleViewListener
	*图片轮播监听事件
	*/
	public interface ImageCycleViewListener {
		public void onItemClick(int position, View v);
	}

	/**
	 * The newer screens' name for the banner click listener: a click on an image calls onImageClick.
	 */
	public interface ImageCycleListener extends ImageCycleViewListener {
		void onImageClick(int position, View imageView);

		@Override
		default void onItemClick(int position, View v) {
			onImageClick(position, v);
		}
	}

	/**
	*@Description_com GuidePageChangeListener
	*当前滚动图片位置索引变化监听事件
	*/
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// Restarting the timer each time a scroll, manual or automatic, comes to rest is what
			// keeps the auto-advance going.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startAutoCycle();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Folds the huge pager position back to a dot: with 4 dots, position 1073741821
			// selects dot 1, which gets the pressed or selected drawable while every other dot
			// gets the unselected one.
			int selectItems = pos % dots.length;

			if(indicatorStyle == 1) {
				dots[selectItems].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
			}else {
				dots[selectItems].setBackgroundResource(R.drawable.dots_selected);
			}
			
			for (int i = 0; i < dots.length; i++) {
				if (selectItems != i){
					if(indicatorStyle == 1){
						dots[i].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
					}else {
						dots[i].setBackgroundResource(R.drawable.dots_unselected);
					}
				}
			}

		}

	}

	/**
	*@Description_com CycleImageAdapter
	*图片轮播视图适配器
	*/
	private class CycleImageAdapter extends PagerAdapter {

		private ArrayList<String> urls = new ArrayList<>();

		/**
		 * Views taken off the pager by destroyItem wait here and are handed out again by
		 * instantiateItem before any new view is created.
		 */
		private ArrayList<RoundAngleImageView> recycledViews;

		private Context context;

		private ImageCycleViewListener listener;

		public CycleImageAdapter(Context context, ArrayList<String> urls,
				ImageCycleViewListener listener) {
			this.context = context;
			this.urls = urls;
			this.listener = listener;
			recycledViews = new ArrayList<RoundAngleImageView>();
		}

		@Override
		public int getCount() {
			// A practically endless count lets the pager keep paging forward; instantiateItem maps
			// each position back into the URL list.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			RoundAngleImageView iv = (RoundAngleImageView) object;
			// The container a ViewPager passes to its adapter is the pager itself, so removing
			// from pager matches the view added in instantiateItem.
			pager.removeView(iv);
			recycledViews.add(iv);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String url = urls.get(position % urls.size());
			RoundAngleImageView imageView;
			if (recycledViews.isEmpty()) {
				imageView = new RoundAngleImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// A reused view keeps the FIT_XY scale type set when it was first created.
				imageView = recycledViews.remove(0);
			}

			// The listener captures this position and reports it modulo the list size, so clients
			// receive the URL index, not the raw pager position; a null listener would throw on
			// click.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(position % urls.size(), v);
				}
			});

			imageView.setTag(null);
			container.addView(imageView);
			GlideImageLoader.loadCroppedWithDefaultPlaceholder(AppConfig.context,imageView,url);
			imageView.setTag(url);
			return imageView;

		}

	}

}
