/*
 * Configures the app's Glide instance: a memory cache and bitmap pool sized from the heap limit, a
 * 30 MB disk cache in external cache storage, and a String loader that rewrites width markers in
 * URLs.
 */
package cn.com.alvobex.old.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * 配置自定义Glide：缓存大小和路径，以及按宽度选择图片地址的加载器
 */
@GlideModule
public final class TGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置内存缓存大小
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Uses an eighth of the heap limit, so a 256 MB maxMemory gives 32 MB; the memory cache
        // and the bitmap pool each get this figure, so together they may hold a quarter.
        int memoryCacheSize = maxMemory / 8;

        //设置外部缓存大小
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "zwwlapp",
                30 * 1024 * 1024));

        //设置Glide自定义内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        //设置图片池大小
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // append adds WidthUrlLoader after any loaders already registered for String to
        // InputStream.
        registry.append(String.class, InputStream.class, new WidthUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false; //不再解析清单文件
    }
}
