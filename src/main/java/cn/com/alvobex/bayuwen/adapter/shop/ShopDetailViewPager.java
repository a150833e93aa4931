/*
 * Pages through product images so they appear to loop without end. The pager is given a very large
 * count, and each position maps back into the image list by modulo. Each page is a new ImageView
 * that is added to the container and removed again when destroyed. Tapping a page opens
 * PhotoActivity with every image URL and the tapped image's index.
 */
package cn.com.alvobex.bayuwen.adapter.shop;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailViewPager extends PagerAdapter {

    public List<ShopDetailBean.ImgBean> images = new ArrayList<>();
    public Context context;

    public ShopDetailViewPager(Context context, List<ShopDetailBean.ImgBean> arr) {
        this.context = context;
        // The caller's list replaces the default empty one and may be null, in which case getCount
        // returns 0.
        images = arr;
    }

    @Override
    public int getCount() {
        // The pager never reaches an end. For example, with 3 images, position 7 shows image 7 % 3
        // = 1. With no images it has no pages.
        return images != null && images.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is always the ImageView created in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only called when getCount is not 0, so the image list is not empty here.
        ImageLoader.loadProductImage(context, imageView, images.get(position % images.size()).getImg_url());
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // The URL array is rebuilt from the current list on each tap, in list order.
                String[] images_url = new String[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    images_url[i] = images.get(i).getImg_url();
                }
                // The extra holds the index within the list, not the pager position. With 3
                // images, a tap at position 7 sends 1.
                int currentItem = position % images.size();
                intent.putExtra("images", images_url);
                intent.putExtra("position", currentItem);
                context.startActivity(intent);
            }
        });
        return imageView;
    }
}
