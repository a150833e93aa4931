package cn.com.alvobex.bayuwen.main.data.model;

import service.net.model.BaseModel;

/**
 * An operations pop-up for the main page: its id (marked read once shown), its type (1 and 3 a
 * forced update, 2 an activity pop-up), its show rule and what it shows.
 */
public class CommonDialogEntity extends BaseModel<CommonDialogEntity> {

    private String id;
    private int type;
    private RuleBean rule;
    private InfoBean info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RuleBean getRuleBean() {
        return rule;
    }

    public void setRule(RuleBean rule) {
        this.rule = rule;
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

    /**
     * How often the server shows the pop-up (the server applies it; the app reads nothing of it).
     */
    public static class RuleBean {
        private int show_times;

        public int getShow_times() {
            return show_times;
        }

        public void setShow_times(int show_times) {
            this.show_times = show_times;
        }
    }
}
