/*
 * Declares batch file upload, taking its parameters from BatchUploadUseCase and reporting the
 * outcome through BatchUploadCallback.
 */
package business.mine.account.proxy.upload;

import business.mine.data.model.BatchUploadEntity;
import business.mine.usecase.BatchUploadUseCase;

/**
 * 上传接口
 */
public interface UploadService {

    // 批量上传
    void batchUpload(BatchUploadUseCase.BatchUploadRequest.BatchUploadParams params, BatchUploadCallback callback);
    interface BatchUploadCallback{
        void onSuccess(BatchUploadEntity entity);
        void onError(Exception e);
    }
}
