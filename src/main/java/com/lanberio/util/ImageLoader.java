/*
 * Loads slide images into an ImageView through Picasso and reports load time and failures to an
 * analytics collector. When a download fails it moves across slide servers before giving up. One
 * shared instance holds the current view, relative url, base server and retry counters, so callers
 * set the view and url with setImageAndUrl before calling load or a local load. Network loads go
 * to a shared ImageTarget. On failure it first walks the configured slide servers, then retries a
 * resource base url, and finally shows an error image. The server list and starting base url are
 * read from global configuration when the instance is first created.
 */
package com.lanberio.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.duobei.dbysdk.R;
import com.lanberio.analysis.AnalysisCollectUtils;
import com.lanberio.common.DBYHelper;
import com.lanberio.configure.URLBean;
import com.lanberio.util.log.LogUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    private ImageView image;
    private Picasso picasso;
    private int placeholdreRid;
    private int errId;
    private String url;
    private Target target;
    /**
     * Prefix for url in load. It starts as the global slide header when the instance is built and
     * is changed by the failure handler. Success does not reset it, so the next load starts on the
     * server that last worked.
     */
    private String baseUrl = Constants.IMAGE_URL_HEADER_1;
    /**
     * Number of slide servers tried so far for the current image, starting at 1. It is compared
     * with the size of urllist to decide when to stop switching servers.
     */
    private int imageLoadCount = 1;
    /**
     * Number of retries made against the resource base url after the slide servers failed; once
     * above 3, the load gives up.
     */
    private int sourceurlCount = 0;
    private List<String> urllist = new ArrayList<String>();
    private AnalysisCollectUtils mAnalysisCollectUtils;
    private String pageNumber = "1";
    private String docId;
    private long startLoadTime = 0;
    private long endLoadTime = 0;

    private static class ImageLoaderHolder {
        /**
         * Created on the first getinstance call through class initialisation, which the JVM runs
         * once even under concurrent access.
         */
        private static ImageLoader instance = new ImageLoader();
    }

    public static ImageLoader getinstance() {
        return ImageLoaderHolder.instance;
    }


    private ImageLoader() {
        if (urllist == null || urllist.size() == 0) {
            urllist = new ArrayList<String>();
            // Fills urllist only if the configuration was already parsed. If the instance is
            // created earlier, the list stays empty and failures go straight to the resource url
            // retries.
            if (Constants.GlobalConfigure != null && Constants.GlobalConfigure.comon != null &&
                    Constants.GlobalConfigure.comon.PPT_SLIDE_URL != null) {
                ArrayList<URLBean> PPT_SLIDE_URL = Constants.GlobalConfigure.comon.PPT_SLIDE_URL;
                for (URLBean urlBean : PPT_SLIDE_URL) {
                    urllist.add(urlBean.url);
                }
            }

        }

        if (target == null) {
            target = new ImageTarget();
        }
    }

    public void setAnalysisCollectUtils(AnalysisCollectUtils collectUtils) {
        this.mAnalysisCollectUtils = collectUtils;
    }

    public ImageLoader setImageAndUrl(ImageView image, String url) {
        // Parses docId and pageNumber for analytics before storing url; url must be non-null
        // because split is called on it.
        spliturl(url);
        this.image = image;
        this.url = url;
        return this;
    }

    /**
     * Sets only the view and the placeholder and error resource ids; url, docId and pageNumber
     * keep their values from earlier calls.
     */
    public ImageLoader setImageAndUrl(ImageView image, int placeholdreRid, int errRid) {
        this.image = image;
        this.placeholdreRid = placeholdreRid;
        this.errId = errRid;
        return this;
    }

    // Extracts the document id and page number from a ".../slide-<page>.<ext>" url
    private void spliturl(String url) {

        // Example: "abc/slide-3.jpg" splits into "abc" and "3.jpg", giving docId "abc" and
        // pageNumber "3". A url without "/slide-" leaves both fields unchanged.
        String[] slides = url.split("/slide-");
        if (slides != null && slides.length > 1) {
            docId = slides[0];
            String[] pageNums = slides[1].split("\\.");
            if (pageNums != null)
                pageNumber = pageNums[0];
        }
    }

    public void setImageShowSuccessCallback(ImageLoadCallback callback) {
        this.mImageLoadCallback = callback;
    }

    ImageLoadCallback mImageLoadCallback;

    public interface ImageLoadCallback {

        void success();

        void fail();
    }

    public void loadLocalImage() {
        if (target == null) {
            target = new ImageTarget();
        }
        // Uses Picasso's default instance rather than the custom-downloader one, with caching off.
        // The result goes through the same ImageTarget callbacks as a network load.
        Picasso.with(DBYHelper.getInstance().context)
                .load("file://" + url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(target);
    }

    /**
     * Behaves like loadLocalImage but delivers to the caller's target, using a new ImageTarget
     * when that is null.
     */
    public void loadLocalImage(Target customtarget) {
        if (customtarget == null) {
            customtarget = new ImageTarget();
        }
        Picasso.with(DBYHelper.getInstance().context)
                .load("file://" + url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(customtarget);
    }

    public void loadPlaceHolderImage() {
        if (target == null) {
            target = new ImageTarget();
        }
        if (image == null) {
            return;
        }
        // Loads straight into the view instead of the target, so no callback or analytics event
        // fires; it returns early when no view is set.
        Picasso.with(DBYHelper.getInstance().context)
                .load(placeholdreRid)
                .placeholder(placeholdreRid)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(image);
    }

    public void load() {
        // Reset on every retry, because the failure handler calls load again, so the reported
        // duration covers only the last attempt.
        startLoadTime = System.currentTimeMillis();
        if (target == null) {
            target = new ImageTarget();
        }
        StringBuilder builder = new StringBuilder();
        // Built once with CusOkhttpDownloader and reused for all later network loads.
        if (picasso == null)
            picasso = new Picasso.Builder(DBYHelper.getInstance().context).downloader(new CusOkhttpDownloader()).build();
        picasso.load(builder.append(baseUrl).append(url).toString())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565).into(target);
    }


    private class ImageTarget implements Target {

        ImageTarget() {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Resets both counters so the next image starts again from the first server-switch
            // step.
            imageLoadCount = 1;
            sourceurlCount = 0;
            if (image != null) {
                image.setImageBitmap(bitmap);
            }
            if (mImageLoadCallback != null){
                mImageLoadCallback.success();
            }

            endLoadTime = System.currentTimeMillis();
            if (mAnalysisCollectUtils != null){
                // Milliseconds from the start of the latest attempt, cast to int.
                int duration = (int)(endLoadTime-startLoadTime);
                mAnalysisCollectUtils.sendPPTLoadTime(docId,pageNumber,duration);
            }

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

            // Try the next slide server first, then fall back to the resource url a few times
            if (imageLoadCount >= urllist.size()) {
                // Example with three servers in urllist: the first two failures switch servers,
                // raising the count to 2 and then 3. From the third failure the count is 3, which
                // is not less than 3, so the resource url is tried while sourceurlCount goes from
                // 1 to 4. The next failure, with sourceurlCount at 4, gives up after seven
                // attempts in all. With an empty list the resource retries start at once.
                if (sourceurlCount > 3) {
                    imageLoadCount = 1;
                    sourceurlCount = 0;
                    baseUrl = Constants.IMAGE_URL_HEADER_1;
                    if (image != null) {
                        if (errorDrawable == null) {
                            // The error image is set only when Picasso passed no error drawable.
                            // It uses errId when positive and the bundled failure drawable
                            // otherwise.
                            image.setImageResource(errId > 0 ? errId : R.drawable.load_ppt_fail);
                        }
                    }
                    if (mImageLoadCallback != null){
                        mImageLoadCallback.fail();
                    }
                    // Returning here skips sendPPTFail, so the final failure is reported only
                    // through the callback.
                    return;
                } else {
                    baseUrl = Constants.RESOUCE_PPT_URL;
                    sourceurlCount++;
                    load();
                }

            } else {
                LogUtils.d("ppt加载失败 baseUrl:" + baseUrl);
                // switchServer picks the next base url from urllist using the current count.
                baseUrl = CommonUtils.switchServer(baseUrl, urllist, imageLoadCount);
                imageLoadCount++;
                load();
            }

            if (mAnalysisCollectUtils != null){
                // Sent after the retry has started, with the count already incremented.
                mAnalysisCollectUtils.sendPPTFail(docId,pageNumber,imageLoadCount);
            }
        }


        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * Clears the view, target and listeners but keeps the singleton, its Picasso instance, base
     * url and counters; the next load method recreates the target.
     */
    public void destoryImageLoader() {
        if (target != null) {
            target = null;
        }
        if (image != null) {
            image.setImageBitmap(null);
            image = null;
        }

        if (mAnalysisCollectUtils != null){
            mAnalysisCollectUtils = null;
        }

        if (mImageLoadCallback != null){
            mImageLoadCallback = null;
        }

    }

}
