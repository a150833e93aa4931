package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.old.model.QiniuTokenModel;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Luban listener. On success it uploads the compressed file with the token already fetched. Start
 * and error are ignored, so nothing is uploaded on error.
 */
class CompressCallback implements OnCompressListener {
    final TokenCallback<?> callback;
    final QiniuTokenModel token;

    CompressCallback(TokenCallback<?> callback, final QiniuTokenModel token) {
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        callback.activity.uploadFile(token, callback.uploader, file, callback.files);
    }

    @Override
    public void onError(Throwable e) {
    }
}
