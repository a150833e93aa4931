/*
 * Holds the link, title, image, text, QR code and channel for one share.
 */
package business.video.view.dialog.share.model;

public class ShareMaterial {
    public String url;
    public String title;
    public String imageUrl;
    public String content;
    public String qrCode;
    public String channel;
}
