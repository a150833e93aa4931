/*
 * Serves UploadService by passing the upload parameters to MineAccountApi.batchUpload and relaying
 * the result to the caller's callback.
 */
package business.mine.account.proxy.upload.adapter;

import business.mine.account.api.MineAccountApi;
import business.mine.account.proxy.upload.UploadService;
import business.mine.data.model.BatchUploadEntity;
import business.mine.usecase.BatchUploadUseCase;

public class UploadServiceAdapter implements UploadService{

    private final MineAccountApi remote;
    public UploadServiceAdapter(MineAccountApi remote) {
        this.remote = remote;
    }

    @Override
    public void batchUpload(BatchUploadUseCase.BatchUploadRequest.BatchUploadParams params, BatchUploadCallback callback) {
        // Unlike the account and config adapters, this wrapper calls the caller's callback without
        // a null check, so callers must pass a non-null callback or a NullPointerException is
        // thrown when the outcome arrives.
        remote.batchUpload(params, new MineAccountApi.BatchUploadCallback() {
            @Override
            public void onSuccess(BatchUploadEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
