/*
 * Builds a one-file multipart upload, enqueues it with results delivered on the main thread, and
 * reads the stored picture's URL from the first entry of the response data. A usable answer goes
 * to callback.uploadSuccess; any other answer goes to the same error path as a network failure,
 * which logs the message and shows it as a toast.
 */
package component.imageselect.upload;

import com.alibaba.fastjson.JSONArray;
import com.lanberio.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import cn.com.alvobex.bayuwen.api.UrlUtil;
import component.imageselect.upload.callback.UploadCallback;
import component.imageselect.upload.callback.UploadResultCallback;
import component.net.NetHelper;
import component.net.request.Mapper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;
import service.net.model.BaseModel;

/**
 * Uploads a picked picture to the app's upload address and hands the stored picture's URL to the
 * picker's UploadCallback (the page that asked for the picture).
 */
public final class PictureUploader {

    /**
     * Only the static upload method is meant to be used, so no instances.
     */
    private PictureUploader() {
    }

    public static void upload(String path, final UploadCallback callback) {
        List<Mapper<String, String, String>> files = new ArrayList<>();
        files.add(new Mapper<>("file", "image/*", path));
        NetHelper.getInstance().doUploadFile()
                .url(UrlUtil.uploadUrl())
                .addFile(files)
                .buildEvent()
                .backOnMain(true)
                .enqueue(new UploadResultCallback<BaseModel>() {
                    @Override
                    public void onDataReceived(BaseModel<BaseModel> baseModel) {
                        // The server answers the stored files in order as {url, name}.
                        Object data = baseModel.getData();
                        // Success needs three things at once: the data parsed as a fastjson array,
                        // at least one entry, and a callback to receive the URL.
                        if (data instanceof JSONArray && !((JSONArray) data).isEmpty() && callback != null) {
                            callback.uploadSuccess(((JSONArray) data).getJSONObject(0).getString("url"));
                        } else {
                            // Reuses the failure handler, so a bad answer is logged and toasted
                            // exactly like a network error.
                            onUploadError(new Exception("\u4e0a\u4f20\u5931\u8d25"));
                        }
                    }

                    @Override
                    public void onUploadError(Exception exception) {
                        LogUtils.e("upload picture failed: " + exception.getMessage());
                        ToastUtils.showToast(App.getInstance().app, exception.getMessage());
                    }
                });
    }
}
