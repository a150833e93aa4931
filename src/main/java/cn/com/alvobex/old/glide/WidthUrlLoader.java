/*
 * A Glide loader that turns String models into GlideUrls, first rewriting a width-list marker in
 * the URL to the listed width that best fits the target. The built URLs go into one static cache
 * of 150 entries, which every instance the Factory creates shares.
 */
package cn.com.alvobex.old.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidthUrlLoader extends BaseGlideUrlLoader<String> {
  private static final ModelCache<String, GlideUrl> urlCache = new ModelCache<>(150);
  private static final Pattern sizePattern = Pattern.compile("__w-((?:-?\\d+)+)__");

  public WidthUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader,
                        ModelCache<String, GlideUrl> urlCache) {
    super(concreteLoader, urlCache);
  }

  @Override
  protected String getUrl(String url, int width, int height, Options options) {
    Matcher matcher = sizePattern.matcher(url);
    // For example, "a__w-100-200-400__.jpg" with width 150 gives the group "100-200-400". 100 is
    // below 150 and 200 is not, so the loop stops at 200 and the marker becomes "w200", giving
    // "aw200.jpg". A width of 500 passes every size and keeps the last one, 400.
    if (matcher.find()) {
      String target = matcher.group(1);
      String[] sizeStrs = target.split("-");
      int newWidth = 0;
      // 取第一个不小于目标宽度的尺寸，没有则取最后一个
      for (String size : sizeStrs) {
        int tmp = Integer.parseInt(size);
        newWidth = tmp;
        if (tmp >= width) {
          break;
        }
      }
      // If the chosen size is zero or less, the URL is returned unchanged, marker included.
      if (newWidth > 0) {
        return matcher.replaceFirst("w" + newWidth);
      } else {
        return url;
      }
    }
    return url;
  }

  @Override
  public boolean handles(String s) {
    // Every String is accepted, so this loader takes any String model that reaches it.
    return true;
  }

  public static class Factory implements ModelLoaderFactory<String, InputStream> {

    @Override
    public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
      ModelLoader<GlideUrl, InputStream> modelLoader = multiFactory.build(GlideUrl.class, InputStream.class);
      return new WidthUrlLoader(modelLoader, urlCache);
    }

    @Override
    public void teardown() {

    }
  }
}
