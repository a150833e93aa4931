/*
 * Abstracts the image backend: accepts reports whether a url is supported, and load runs a config
 * into a target.
 */
package component.imageload.loader;

import com.bumptech.glide.request.target.BaseTarget;

import component.imageload.config.CustomConfig;

public interface ImageLoader {

    /**
     * 是否支持此路径的图片加载
     *
     * @param url 图片路径
     */
    boolean accepts(String url);

    void load(CustomConfig config, BaseTarget target);
}
