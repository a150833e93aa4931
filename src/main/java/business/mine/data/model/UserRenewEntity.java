package business.mine.data.model;

import service.net.model.BaseModel;

/**
 * The renewal offer on the mine page: whether to show it (is_show 1), its name and link, and the
 * app versions it is for.
 */
public class UserRenewEntity extends BaseModel<UserRenewEntity> {

    private int is_show;
    private String activity_name;
    private String link_url;
    private String start_ver;
    private String end_ver;

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getStart_ver() {
        return start_ver;
    }

    public void setStart_ver(String start_ver) {
        this.start_ver = start_ver;
    }

    public String getEnd_ver() {
        return end_ver;
    }

    public void setEnd_ver(String end_ver) {
        this.end_ver = end_ver;
    }
}
