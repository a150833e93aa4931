package cn.com.alvobex.bayuwen.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.KeModel;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A recommended album (its course) or a banner (its picture and the link it opens).
 */
public class RecommentModel extends Entry {

    private String pic;
    private String link;
    private KeModel course;

    /**
     * Reads one recommendation object into model; its "course" object, when there is one, as a
     * KeModel.
     */
    public void parseRecommentModel(JSONObject json, RecommentModel model) {
        if (json == null) {
            return;
        }
        model.pic = json.optString("pic");
        model.link = json.optString("link");
        JSONObject courseJson = json.optJSONObject("course");
        if (courseJson != null) {
            model.course = new Gson().fromJson(courseJson.toString(), KeModel.class);
        }
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public KeModel getCourse() {
        return course;
    }
}
