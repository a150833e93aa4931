/*
 * Serializable holder for a patch's message, version name, download URL and md5.
 */
package zwwl.business.hotfix.data;

import java.io.Serializable;

/**
 * @Function：下载补丁需要的参数
 */
public class PatchInfo implements Serializable {
    public String patchMessage;//补丁信息
    public String versionName;//版本
    public String downloadUrl;
    public String md5;
}
