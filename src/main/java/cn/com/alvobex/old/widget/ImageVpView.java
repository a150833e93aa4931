/*
 * Shows a swiping image banner with the same endless paging, Handler-driven 3000 ms auto-advance
 * and touch pause as ImageCycleView, and adds a third indicator style whose first dot can be
 * recoloured from a colour string. setImageResources builds the dots and VpImageAdapter and jumps
 * to a middle page; GuidePageChangeListener updates the dots on each page change and restarts the
 * timer when scrolling stops. Unlike ImageCycleView it keeps the pager at the size given by the
 * layout, always shows the indicator row, and new image views use CENTER_INSIDE instead of FIT_XY.
 */
package cn.com.alvobex.old.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class ImageVpView extends LinearLayout{
	/**图片轮播视图*/
	private ViewPager pager = null;
	/**滚动图片视图适配器*/
	private VpImageAdapter pagerAdapter;
	/**图片轮播指示器控件*/
	private ImageView dot = null;
	/**
	*@Field_name dots
	***************
	*需要显示的轮播指示器图片
	*/
	private ImageView[] dots = null;
	
	/**
	 * 1 selects the line drawables, 2 the shop dot drawables, and any other value the plain dots.
	 */
	public int indicatorStyle = 0;
	public boolean autoCycle = true;
	private Context context;
	private ViewGroup indicatorContainer;
	/**
	 * Set only by stopAutoCycle; autoScrollTask reposts itself only while this is false.
	 */
	private boolean paused;

	private Handler handler = new Handler();

	/**
	 * Moves one page once dots exist; the next move is normally scheduled by
	 * onPageScrollStateChanged after the scroll settles.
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

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP and ACTION_CANCEL start cycling again; any other action stops it.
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
		// Clearing pending tasks first keeps repeated calls from queuing extra advances.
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
	public void setAutoCycle(boolean auto) {
		autoCycle = auto;
	}
	
	/**
	 * 装填滚动图片
	 */
	public void setImageResources(ArrayList<String> pathList,
			final ImageCycleViewListener imageCycleViewListener,int indicatorStyle,String indicatorColor) {
		
		// A null or empty list breaks out at once, leaving the earlier dots and adapter untouched.
		for (int i = 0; i < 2; i++) {

			if (pathList == null || pathList.size() == 0) {
				break;
			}
			this.indicatorStyle = indicatorStyle;
			indicatorContainer.removeAllViews();
			int size = pathList.size();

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
				// One image needs no indicator, so its only dot is hidden yet kept in dots.
				if (size == 1) {
					dot.setVisibility(GONE);
				}
				dots[j] = dot;
				
				if (j == 0) {
					// Listing default first does not change matching: it still catches only values
					// other than 1 and 2.
					switch (indicatorStyle) {
						default:
							dots[j].setBackgroundResource(R.drawable.dots_selected);
							break;
						case 1:
							dots[j].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
							break;
						case 2:
							dots[j].setBackgroundResource(R.drawable.shop_dots_selected);
							// The colour is applied only to the first dot, here at setup. The cast
							// requires shop_dots_selected to load as a GradientDrawable, and
							// Color.parseColor throws IllegalArgumentException for a string it
							// cannot parse.
							if(!TextUtils.isEmpty(indicatorColor)) {
								GradientDrawable drawable = (GradientDrawable)dot.getBackground();
								drawable.setColor(Color.parseColor(indicatorColor));
							}
							break;
					}
					
				} else {
					switch (indicatorStyle) {
						default:
							dots[j].setBackgroundResource(R.drawable.dots_unselected);
							break;
						case 1:
							dots[j].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
							break;
						case 2:
							dots[j].setBackgroundResource(R.drawable.shop_dots_unselected);
							break;
					}
					
				}
				
				indicatorContainer.addView(dots[j]);

			}
			pagerAdapter = new VpImageAdapter(context, pathList,
					imageCycleViewListener);
			pager.setAdapter(pagerAdapter);
			// Rounding down to a multiple of the list size makes the start page map to image 0 and
			// dot 0. With 5 paths, 1073741823 % 5 = 3, so mid becomes 1073741820.
			int mid = Integer.MAX_VALUE / 2;
			mid = mid - mid % pathList.size();
			pager.setCurrentItem(mid);
		}

	}

	
	public ImageVpView(Context context) {
		this(context, null);
	}
	
	@SuppressLint("Recycle")
	public ImageVpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
		pager = findViewById(R.id.adv_pager);
		
		// The pager keeps whatever size image_cycle_view gives it; nothing here resizes it.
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
	*@Description_com GuidePageChangeListener
	*当前滚动图片位置索引变化监听事件
	*/
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Restarting the timer whenever a scroll comes to rest is what keeps the
				// auto-advance going.
				startAutoCycle();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// With 5 dots, position 1073741822 selects dot 2.
			int selectItems = pos % dots.length;
			

			switch (indicatorStyle) {
				default:
					dots[selectItems].setBackgroundResource(R.drawable.dots_selected);
					break;
				case 1:
					dots[selectItems].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
					break;
				// Sets the plain shop_dots_selected drawable; the indicatorColor passed to
				// setImageResources is not applied here.
				case 2:
					dots[selectItems].setBackgroundResource(R.drawable.shop_dots_selected);
					break;
			}
			
			for (int i = 0; i < dots.length; i++) {
				if (selectItems != i){
					switch (indicatorStyle) {
						default:
							dots[i].setBackgroundResource(R.drawable.dots_unselected);
							break;
						case 1:
							dots[i].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
							break;
						case 2:
							dots[i].setBackgroundResource(R.drawable.shop_dots_unselected);
							break;
					}
				}
			}

		}

	}

	/**
	*@Description_com VpImageAdapter
	*图片轮播视图适配器
	*/
	private class VpImageAdapter extends PagerAdapter {

		private ArrayList<String> urls = new ArrayList<>();

		/**
		 * Views removed by destroyItem are kept here and reused by instantiateItem before new ones
		 * are created.
		 */
		private ArrayList<ImageView> recycledViews;

		private Context context;

		private ImageCycleViewListener listener;

		public VpImageAdapter(Context context, ArrayList<String> urls,
                                ImageCycleViewListener listener) {
			this.context = context;
			this.urls = urls;
			this.listener = listener;
			recycledViews = new ArrayList<>();
		}

		@Override
		public int getCount() {
			// A practically endless count lets the pager keep paging forward; positions are folded
			// back into urls by modulo.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			ImageView iv = (ImageView) object;
			// The container ViewPager passes to its adapter is the pager itself, so this removes
			// the view added in instantiateItem.
			pager.removeView(iv);
			recycledViews.add(iv);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String url = urls.get(position % urls.size());
			ImageView imageView;
			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				// A reused view keeps the CENTER_INSIDE scale type set at creation.
				imageView = recycledViews.remove(0);
			}

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the URL index rather than the raw pager position; a null listener
					// throws on click.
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
