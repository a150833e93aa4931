/*
 * Serializable callback told with a string once an upload succeeds.
 */
package component.imageselect.upload.callback;

import java.io.Serializable;

/**
 * 上传完成
 */
public interface UploadCallback extends Serializable {
	void uploadSuccess(String service);
}
