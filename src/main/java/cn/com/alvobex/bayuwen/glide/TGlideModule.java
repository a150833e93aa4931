/*
 * Sets Glide's app-wide options: a disk cache in external cache storage, a memory cache and bitmap
 * pool sized from the heap, and an extra loader for String models.
 */
package cn.com.alvobex.bayuwen.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public final class TGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int memory = (int) Runtime.getRuntime().maxMemory();
        // The memory cache and bitmap pool each get one eighth of the maximum heap; for example,
        // 256 MB gives 32 MB apiece.
        final int mCacheSize = memory / 8;
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "zwwlapp", 30 * 1024 * 1024));
        builder.setMemoryCache(new LruResourceCache(mCacheSize));
        builder.setBitmapPool(new LruBitmapPool(mCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places this String-to-InputStream factory after the loaders already registered
        // for that pair.
        registry.append(String.class, InputStream.class, new cn.com.alvobex.old.glide.WidthUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide does not scan AndroidManifest for declared modules.
        return false;
    }
}
