package cn.com.alvobex.old.activity.shop;

import cn.com.alvobex.old.model.QiniuTokenModel;

import java.io.File;

import top.zibin.luban.OnCompressListener;

class CompressCallback implements OnCompressListener {
    final TokenCallback tokenCallback;
    final QiniuTokenModel tokenModel;

    CompressCallback(TokenCallback tokenCallback, final QiniuTokenModel tokenModel) {
        this.tokenCallback = tokenCallback;
        this.tokenModel = tokenModel;
    }

    @Override
    public void onSuccess(File fileClick) {
        TokenCallback tokenCallback1 = tokenCallback;
        ApplyAfterSaleActivity applyAfterSaleActivity = tokenCallback1.activity;
        applyAfterSaleActivity.uploadFile(tokenModel, tokenCallback1.uploader, fileClick, tokenCallback1.files);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable e) {
    }
}
