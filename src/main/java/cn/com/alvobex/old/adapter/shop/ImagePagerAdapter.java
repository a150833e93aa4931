/*
 * Drives an endlessly scrolling product image carousel. The pager asks for each page on demand,
 * and a new ImageView is created showing the image at the page position modulo the list size. The
 * view is removed again when the pager destroys the page. Tapping a page opens the photo viewer
 * with every image URL and the tapped image's real index.
 */
package cn.com.alvobex.old.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播
 */

public class ImagePagerAdapter extends PagerAdapter {


    /**
     * The constructor overwrites this initial list with its argument, which may be null; getCount
     * then reports no pages.
     */
    private List<ShopDetailBean.ImgBean> images = new ArrayList<>();
    private Context context;

    public ImagePagerAdapter(Context context, List<ShopDetailBean.ImgBean> images) {
        this.context = context;
        this.images = images;

    }

    @Override
    public int getCount() {
        // The count is effectively endless, so the carousel keeps scrolling. The real index is
        // position % images.size(), so with 3 images position 7 shows image 1. With no images
        // there are no pages, so the modulo never divides by zero.
        return images != null && images.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // The view itself is the page key, since instantiateItem returns the ImageView it adds.
        return view == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideImageLoader.loadWithDefaultPlaceholder(context, imageView, images.get(position % images.size()).getImg_url());
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // The URL array is rebuilt on each tap from the list as it is at that moment.
                String[] temp = new String[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    temp[i] = images.get(i).getImg_url();
                }
                int realPostion = position % images.size();
                intent.putExtra("images", temp);
                intent.putExtra("position", realPostion);
                context.startActivity(intent);
            }
        });
        return imageView;
    }


}
