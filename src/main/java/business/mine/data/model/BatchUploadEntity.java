/*
 * Model wrapping a list of UploadEntity items under img_list; the getter returns the stored list
 * reference, which is null until set.
 */
package business.mine.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class BatchUploadEntity extends BaseModel<BatchUploadEntity> {
    private List<UploadEntity> img_list;

    public List<UploadEntity> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<UploadEntity> img_list) {
        this.img_list = img_list;
    }
}
