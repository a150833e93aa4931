/*
 * Feeds a ViewPager one zoomable PhotoView per entry in the urls array, loading each image through
 * ImageLoader when the page is created. Pages are built and added to the container on demand and
 * removed when the pager destroys them, and each view also serves as its own page key.
 */
package cn.com.alvobex.bayuwen.widget.photoview;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

public class PhotoAdapter extends PagerAdapter {

    public String[] urls;
    public Context context;

    public PhotoAdapter(String[] urls, Context context) {
        super();
        this.urls = urls;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // A null or empty array gives zero pages, so the pager shows nothing.
        return (null != urls && urls.length != 0) ? urls.length : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String url = urls[position];
        PhotoView photoView = new PhotoView(context);
        ImageLoader.display(context, photoView, url);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
