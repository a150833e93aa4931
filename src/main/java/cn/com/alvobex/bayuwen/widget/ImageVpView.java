/*
 * Shows a paged image banner with a row of indicator dots and timed auto-advance. setImages builds
 * one dot per URL, installs a BannerPagerAdapter reporting Integer.MAX_VALUE pages, and starts on
 * a page whose index modulo the list size is 0, so swiping wraps in both directions.
 * PageChangeListener maps each selected page back to a dot, restyles the row, and restarts the
 * timer whenever scrolling comes to rest. Touch handling, resumeCycle and pauseCycle share the
 * handler and the paused flag, and autoCycle gates each scheduling step.
 */
package cn.com.alvobex.bayuwen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;

public class ImageVpView extends LinearLayout {
	public Context context;
	public ViewPager viewPager = null;
	public ViewGroup dotContainer; // 点的容器
	public ImageView lastDot = null;
	public ImageView[] dots = null; // 点的数组
	/**
	 * Chooses the drawable pair: 0, 1 and 2 select the dots_, autoscrollview_line_ and shop_dots_
	 * drawables; any other value uses the style 0 pair.
	 */
	public int indicatorStyle = 0;

	public boolean autoCycle = true;
	public Handler handler = new Handler();
	/**
	 * Advances one page per 3000 ms tick. Until setImages has filled dots it does nothing and
	 * schedules nothing. It reposts itself only while paused is false; otherwise the next tick
	 * comes from onPageScrollStateChanged once the scroll settles.
	 */
	public Runnable autoScrollTask = new Runnable() {
		public void run() {
			if (dots != null) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				if (!paused && autoCycle) {
					handler.postDelayed(autoScrollTask, 3000);
				}
			}
		}
	};

	public ImageVpView(Context context) {
		this(context, null);
	}

	/**
	 * 图片轮播控件
	 * 
	 * @param context
	 * @param attrs
	 */
	@SuppressLint("Recycle")
	public ImageVpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.image_cycle_view, this);
		viewPager = findViewById(R.id.adv_pager);
		viewPager.addOnPageChangeListener(new PageChangeListener());

		dotContainer = findViewById(R.id.viewGroup);
	}

	/**
	 * 是否支持自动轮播
	 * 
	 * @param autoCycle
	 */
	public void setAutoCycle(boolean autoCycle) {
		this.autoCycle = autoCycle;
	}

	public BannerPagerAdapter adapter;

	/**
	 * 添加图片源  
	 * @param imageUrls
	 *            网络图片地址
	 * @param imageClickListener
	 */
	public void setImages(ArrayList<String> imageUrls, OnImageClickListener imageClickListener,
			int indicatorStyle, String selectedIndicatorColor) {
		for (int i = 0; i < 2; i++) {
			// A null or empty list exits without touching the current dots or adapter.
			if (imageUrls == null || imageUrls.size() == 0) {
				break;
			} else {
				this.indicatorStyle = indicatorStyle;
				// Clearing first keeps a repeated call from appending a second row of dots.
				dotContainer.removeAllViews();
				dots = new ImageView[imageUrls.size()];

				for (int j = 0; j < dots.length; j++) {
					lastDot = new ImageView(context);
					LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					dotLp.leftMargin = 20;
					
					lastDot.setScaleType(ImageView.ScaleType.CENTER_CROP);
					lastDot.setLayoutParams(dotLp);
					// A lone image hides its only dot, since there is nothing to switch to.
					if (dots.length == 1) {
						lastDot.setVisibility(View.GONE);
					}
					dots[j] = lastDot;
					// Dot 0 starts selected because the start page computed below maps to image 0.
					if (j == 0) {
						switch (this.indicatorStyle) {
						case 0:
							dots[j].setBackgroundResource(R.drawable.dots_selected);
							break;
						case 1:
							dots[j].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
							break;
						case 2:
							dots[j].setBackgroundResource(R.drawable.shop_dots_selected);
							// Only style 2 takes the custom color, by recoloring its
							// GradientDrawable background; Color.parseColor throws
							// IllegalArgumentException for a string it cannot parse.
							if (!TextUtils.isEmpty(selectedIndicatorColor)) {
								GradientDrawable gradientDrawable = (GradientDrawable) lastDot.getBackground();
								gradientDrawable.setColor(Color.parseColor(selectedIndicatorColor));
							}
							break;
						default:
							dots[j].setBackgroundResource(R.drawable.dots_selected);
							break;
						}
					} else {
						switch (this.indicatorStyle) {
						case 0:
							dots[j].setBackgroundResource(R.drawable.dots_unselected);
							break;
						case 1:
							dots[j].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
							break;
						case 2:
							dots[j].setBackgroundResource(R.drawable.shop_dots_unselected);
							break;
						default:
							dots[j].setBackgroundResource(R.drawable.dots_unselected);
							break;
						}
					}
					dotContainer.addView(dots[j]);
				}
				adapter = new BannerPagerAdapter(context, imageUrls, imageClickListener);
				viewPager.setAdapter(adapter);
				// 从中间开始，且对齐到第一张图片
				int startItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % imageUrls.size();
				viewPager.setCurrentItem(startItem);
			}
		}
	}

	/**
	 * 开始自动滚动
	 */
	public void startAutoCycle() {
		resumeCycle();
	}

	/**
	 * 停止自动滚动
	 */
	public void stopAutoCycle() {
		pauseCycle();
	}

	/**
	 * 点击图片事件处理
	 * 
	 */
	public interface OnImageClickListener {
		void onImageClick(int position, View imageView);
	}

	/**
	 * viewPager 适配器
	 * 
	 */
	public class BannerPagerAdapter extends PagerAdapter {
		public ArrayList<String> urls = new ArrayList<String>();
		public Context context;
		public OnImageClickListener clickListener;
		public ArrayList<ImageView> recycledViews;

		public BannerPagerAdapter(Context context, ArrayList<String> urls, OnImageClickListener clickListener) {
			this.context = context;
			this.urls = urls;
			this.clickListener = clickListener;
			recycledViews = new ArrayList<>();

		}

		/**
		 * 适配器加载数据
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final String url = urls.get(position % urls.size()); // 取模处理，生成超长队列
			ImageView imageView = null;
			// Reuses the oldest pooled view when there is one; only freshly created views get
			// CENTER_INSIDE here.
			if (recycledViews.isEmpty()) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				imageView = recycledViews.remove(0);
			}

			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the real image index, e.g. page 1073741821 with 4 URLs gives 1.
					clickListener.onImageClick(position % urls.size(), v);
				}
			});

			imageView.setTag(null);
			container.addView(imageView);
			ImageLoader.loadImage(MyApplication.context, imageView, url);
			imageView.setTag(url);

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			viewPager.removeView(imageView);
			recycledViews.add(imageView);
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object ob) {
			return view == ob;
		}

		public void setUrls(ArrayList<String> urls) {
			this.urls = urls;
			notifyDataSetChanged();
		}
	}

	/**
	 * 页面选择的监听器
	 * 
	 *
	 */
	public final class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int i, float v, int i2) {

		}

		/**
		 * Maps the virtual page to a dot, e.g. page 1073741822 with 4 dots gives dot 2, then gives
		 * every other dot the unselected drawable of the same style.
		 */
		public void onPageSelected(int position) {
			position = position % dots.length;
			switch (indicatorStyle) {
			case 0:
				dots[position].setBackgroundResource(R.drawable.dots_selected);
				break;
			case 1:
				dots[position].setBackgroundResource(R.drawable.autoscrollview_line_pressed);
				break;
			case 2:
				dots[position].setBackgroundResource(R.drawable.shop_dots_selected);
				break;
			default:
				dots[position].setBackgroundResource(R.drawable.dots_selected);
				break;
			}
			for (int index = 0; index < dots.length; index++) {
				if (position != index) {
					switch (indicatorStyle) {
					case 0:
						dots[index].setBackgroundResource(R.drawable.dots_unselected);
						break;
					case 1:
						dots[index].setBackgroundResource(R.drawable.autoscrollview_line_unpressed);
						break;
					case 2:
						dots[index].setBackgroundResource(R.drawable.shop_dots_unselected);
						break;
					default:
						dots[index].setBackgroundResource(R.drawable.dots_unselected);
						break;
					}
				}
			}
		}

		public void onPageScrollStateChanged(int state) {
			// State 0 is SCROLL_STATE_IDLE, so each settled scroll, from a swipe or from
			// autoScrollTask, queues the next advance.
			if (state == 0) {
				resumeCycle();
			}
		}
	}

	public boolean paused;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any event other than UP or CANCEL pauses cycling, so pages do not advance under the finger.
		// Lifting the finger, or a cancel, restarts the 3000 ms countdown.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (autoCycle) {
				resumeCycle();
			}
		} else {
			if (autoCycle) {
				pauseCycle();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 继续自动滚动相关方法
	 */
	public void resumeCycle() {
		// Removing pending callbacks first keeps at most one advance queued however often this is
		// called.
		pauseCycle();
		if (autoCycle) {
			handler.postDelayed(autoScrollTask, 3000);
		}
	}

	/**
	 * 暂停自动滚动 ,当手指按下的时候先执行
	 */
	public void pauseCycle() {
		paused = true;
		handler.removeCallbacks(autoScrollTask);
	}
}
