package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.old.model.QiniuTokenModel;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Luban listener. On success it uploads the compressed file with the token already fetched; on
 * error it uploads the original file. Start is ignored.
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
        callback.activity.uploadFile(token, callback.uploader, null, callback.files);
    }
}
