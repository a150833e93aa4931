package zwwl.business.update.callback;

import java.io.File;

/**
 * 升级下载回调
 */
public interface UpdateCallback {

    /**
     * 进度
     *
     * @param progress 已下载大小
     * @param max      总大小
     */
    public void onProgress(long progress, long max);

    /**
     * 下载成功回调
     *
     * @param path 下载的文件路径
     * @param file 升级的文件
     */
    public void onSuccess(String path, File file);

    /**
     * 下载失败回调
     *
     * @param code    失败code
     * @param message 失败msg
     */
    public void onFailure(int code, String message);

}
