package service.share.model;

/**
 * A WeChat mini program card: the program, its page, the fallback web page and the card's text
 * and cover.
 */
public class WxMiniProgram {

    public String webUrl;
    public String wxMiniProgramUserName;
    public String wxMiniProgramPath;
    public String title;
    public String description;
    public byte[] thumbImgData;
    public int thumbImgResId;
}
