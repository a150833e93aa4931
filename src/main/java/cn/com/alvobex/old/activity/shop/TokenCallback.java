package cn.com.alvobex.old.activity.shop;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.util.AppHelper;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Receives the upload token for the file at activity.uploadIndex(). It then uploads that file either
 * directly or after compression. The activity is the screen that picked the files:
 * ApplyAfterSaleActivity (after-sale evidence) or CommitCommentActivity (comment media).
 */
class TokenCallback<A extends Activity & TokenCallback.UploadHost> implements FetchResultListener<QiniuTokenModel> {

    /**
     * What a screen that uploads its picked media hands to the callbacks.
     */
    interface UploadHost {
        /**
         * The picked videos. When there are any, they stand first in the file list.
         */
        List pickedVideos();

        /**
         * Index into the file list of the file being uploaded.
         */
        int uploadIndex();

        void uploadFile(QiniuTokenModel token, QiniuUploader uploader, File file, List<File> files);

        void showLoadingCancelable(boolean show);
    }

    final A activity;
    final QiniuUploader uploader;
    final List files;

    TokenCallback(A activity, QiniuUploader uploader, List files) {
        this.activity = activity;
        this.uploader = uploader;
        this.files = files;
    }

    /**
     * Runs once for each file, because the activity asks for a new token before every upload.
     * A null token ends the upload chain, hides the loading indicator and shows the error text:
     * no further files are sent and nothing is submitted.
     */
    @Override
    public void onResult(QiniuTokenModel token, ErrorMsg error) {
        if (token == null) {
            activity.showLoadingCancelable(false);
            if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                ToastUtils.showText(error.getDesc());
            }
            return;
        }
        // When videos were picked, they stand first and are uploaded without compression
        // (视频排在首位，不压缩直接上传).
        if (activity.pickedVideos() != null && activity.uploadIndex() < activity.pickedVideos().size()) {
            activity.uploadFile(token, uploader, null, files);
            return;
        }
        // Every other file is compressed first, and CompressCallback passes the result on to
        // uploadFile. Luban's ignoreBy(100) leaves files under 100 KB uncompressed.
        Luban.with(activity)
                .load((File) files.get(activity.uploadIndex()))                           //传入要压缩的图片
                .ignoreBy(100)
                .setTargetDir(AppHelper.getLubanImageDir())
                .setCompressListener(new CompressCallback(TokenCallback.this, token))//设置回调
                .launch();
    }
}
