package business.video.replay.data.model;

import java.io.Serializable;

/**
 * A row of the replay list: the label shown and the clip's own title.
 */
public class RePlayListItemEntity implements Serializable {
    private String showText;
    private String realTitle;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getRealTitle() {
        return realTitle;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }

}
