package cn.com.alvobex.bayuwen.main.data.model;

import service.net.model.BaseModel;

/**
 * An operations pop-up for the main page: its id (marked read once shown) and what it shows.
 */
public class CommonDialogEntity extends BaseModel<CommonDialogEntity> {

    private String id;
    private InfoBean info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * The picture, the button text, the button kind (link_button) and the link it opens.
     */
    public static class InfoBean {
        private String pic;
        private String show_button;
        private int link_button;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getShow_button() {
            return show_button;
        }

        public void setShow_button(String show_button) {
            this.show_button = show_button;
        }

        public int getLink_button() {
            return link_button;
        }

        public void setLink_button(int link_button) {
            this.link_button = link_button;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
