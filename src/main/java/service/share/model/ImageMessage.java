package service.share.model;

/**
 * A picture to share, by its local path or URL.
 */
public class ImageMessage {

    public String imgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
