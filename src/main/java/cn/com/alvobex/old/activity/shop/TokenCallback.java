package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import cn.com.alvobex.old.upload.qiniu.storage.QiniuUploader;
import cn.com.alvobex.old.util.AppHelper;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

class TokenCallback implements FetchResultListener<QiniuTokenModel> {

    final ApplyAfterSaleActivity activity;
    final QiniuUploader uploader;
    final List files;

    TokenCallback(ApplyAfterSaleActivity activity, QiniuUploader uploader, List files) {
        this.activity = activity;
        this.uploader = uploader;
        this.files = files;
    }

    /**
     * Runs once for each file, because compressAndUpload asks for a new token before every upload.
     * With a null token nothing further happens and pendingUploads stays above zero.
     */
    @Override
    public void onResult(QiniuTokenModel tokenModel, ErrorMsg errorMsg) {
        if (tokenModel != null) {
            if (activity.videoFiles != null && activity.videoFiles.size() > 0) {
                // 视频排在首位，不压缩直接上传
                if (activity.uploadIndex == 0) {
                    activity.uploadFile(tokenModel, uploader, null, files);
                    return;
                }
            }

            // Every other file is compressed first, and CompressCallback passes the result on to
            // uploadFile. Luban's ignoreBy(100) leaves files under 100 KB uncompressed.
            Luban.Builder builder = Luban.with(activity);
            builder.load((File) files.get(activity.uploadIndex));
            builder.ignoreBy(100);
            builder.l(AppHelper.getLubanImageDir());
            builder.setCompressListener(new CompressCallback(this,tokenModel));
            builder.launch();
        }
    }
}
