/*
 * Network model carrying one share token, stored exactly as given to the constructor.
 */
package business.video.view.dialog.share.model;

import service.net.model.BaseModel;

public class ShareMessageEntity extends BaseModel<ShareMessageEntity> {
    public String share_token;

    public ShareMessageEntity(String shareToken) {
        this.share_token = shareToken;
    }
}
