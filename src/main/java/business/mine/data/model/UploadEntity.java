/*
 * A Serializable holder for one uploaded picture's address, one per image returned.
 */
package business.mine.data.model;

import java.io.Serializable;

/**
 * 批量上传返回的一张图片：
 */
public class UploadEntity implements Serializable {

    //图片地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
