package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.util.AppHelper;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Receives the upload token for the file at activity.uploadIndex. It then uploads that file either
 * directly or after compression.
 */
class TokenCallback implements FetchResultListener<QiniuTokenModel> {
    final CommitCommentActivity activity;
    final QiniuUploader uploader;
    final List files;

    TokenCallback(CommitCommentActivity activity, QiniuUploader uploader, List files) {
        this.activity = activity;
        this.uploader = uploader;
        this.files = files;
    }

    @Override
    public void onResult(QiniuTokenModel token, ErrorMsg error) {
        // A null token ends the upload chain. No further files are sent and the comments are not
        // submitted.
        if (token == null) {
            return;
        }
        // When videos were picked, the first file is a video and is uploaded without compression
        if (activity.videos != null && activity.videos.size() > 0 && activity.uploadIndex == 0) {
            activity.uploadFile(token, uploader, null, files);
            return;
        }
        // Images are compressed first. ignoreBy(100) sets the size threshold below which Luban
        // leaves a file as it is.
        Luban.with(activity)
                .load((File) files.get(activity.uploadIndex))                           //传入要压缩的图片
                .ignoreBy(100)
                .setTargetDir(AppHelper.getLubanImageDir())
                .setCompressListener(new CompressCallback(TokenCallback.this, token))//设置回调
                .launch();
    }
}
