/*
 * Hands a batch of upload parameters to UploadServiceProxy and relays the outcome through the use
 * case's callback. A success is wrapped in a BatchUploadResult, and errors pass through unchanged.
 */
package business.mine.usecase;

import business.mine.account.proxy.upload.UploadService;
import business.mine.account.proxy.upload.UploadServiceProxy;
import business.mine.data.model.BatchUploadEntity;

import component.net.request.Mapper;
import component.struct.usecase.AsyncUseCase;

import java.util.List;

public class BatchUploadUseCase extends AsyncUseCase<BatchUploadUseCase.BatchUploadRequest, BatchUploadUseCase.BatchUploadResult> {

    private UploadServiceProxy repository;

    public BatchUploadUseCase(UploadServiceProxy repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(BatchUploadUseCase.BatchUploadRequest requestValues) {
        // params is a public field with no constructor to set it, so it is passed on exactly as
        // the caller left it, null included.
        repository.batchUpload(requestValues.params, new UploadService.BatchUploadCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(BatchUploadEntity batchUploadEntity) {
                BatchUploadUseCase.BatchUploadResult result = new BatchUploadUseCase.BatchUploadResult(batchUploadEntity);
                getCallback().onSuccess(result);
            }
        });

    }

    public static final class BatchUploadRequest implements AsyncUseCase.RequestParams {

        public BatchUploadParams params;

        /**
         * A plain holder the caller fills field by field: an upload path plus a list of
         * three-String Mapper entries, both forwarded untouched.
         */
        public static class BatchUploadParams {
            public String uploadPath;
            public List<Mapper<String, String, String>> mappers;
        }
    }

    public static final class BatchUploadResult implements AsyncUseCase.ResponseData {

        public BatchUploadResult(BatchUploadEntity batchUploadEntity) {
            
        }
    }
}
