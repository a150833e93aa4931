/*
 * Forwards batchUpload unchanged to the UploadService given at construction; the delegate field's
 * null initializer is overwritten by the only constructor.
 */
package business.mine.account.proxy.upload;

import business.mine.usecase.BatchUploadUseCase;

/**
 * 上传接口代理
 */
public class UploadServiceProxy implements UploadService{

    private UploadService delegate = null;
    public UploadServiceProxy(UploadService manager){
        this.delegate = manager;
    }

    @Override
    public void batchUpload(BatchUploadUseCase.BatchUploadRequest.BatchUploadParams params, BatchUploadCallback callback) {
        delegate.batchUpload(params,callback);
    }
}
