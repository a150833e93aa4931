package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.old.model.KeModel;

import org.json.JSONObject;

import java.util.List;

/**
 * A teacher: name, picture, the subject taught (ke_main), style, background (t_desc) and teaching
 * idea, the share link, and on the detail page the teacher's courses.
 */
public class TeacherModel extends Entry {

    private String tid;
    private String name;
    private String pic;
    private String ke_main;
    private String t_style;
    private String t_desc;
    private String t_idea;
    private String shareUrl;
    private List<KeModel> keModels;

    /**
     * Reads a "teacher" object into model; a null json leaves it empty.
     */
    public void parseTeacherModel(JSONObject json, TeacherModel model) {
        if (json == null) {
            return;
        }
        model.tid = json.optString("tid");
        model.name = json.optString("name");
        model.pic = json.optString("pic");
        model.ke_main = json.optString("ke_main");
        model.t_style = json.optString("t_style");
        model.t_desc = json.optString("t_desc");
        model.t_idea = json.optString("t_idea");
        model.shareUrl = json.optString("shareUrl");
    }

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getKe_main() {
        return ke_main;
    }

    public String getT_style() {
        return t_style;
    }

    public String getT_desc() {
        return t_desc;
    }

    public String getT_idea() {
        return t_idea;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setKeModels(List<KeModel> keModels) {
        this.keModels = keModels;
    }
}
