package cn.com.alvobex.old.model.fm;

import cn.com.alvobex.bayuwen.bean.fm.FmLecturesBean;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An FM album. In a list it is one "kinfo" object; its detail adds the lectures, whether the
 * user bought it (is_buy 1) and the id of the user's collection of it (0 when not collected).
 */
public class AlbumModel extends Entry {

    private String kid;
    private String title;
    private String desc;
    private String pic;
    private String tname;
    private long playNum;
    private String num;
    private String price;
    private int is_buy;
    private int conllectId;
    private List<FmLecturesBean> lectures = new ArrayList<>();

    /**
     * Reads the album's own fields from a list item (or a detail's "kinfo") into album.
     */
    public void parseKinfo(JSONObject json, AlbumModel album) {
        album.kid = json.optString("kid");
        album.title = json.optString("title");
        album.desc = json.optString("desc");
        album.pic = json.optString("pic");
        album.tname = json.optString("tname");
        album.playNum = json.optLong("play_num");
        album.num = json.optString("num");
        album.price = json.optString("price");
    }

    /**
     * Reads an album detail: "kinfo", "lectures", "is_buy" and "collection_id".
     */
    public void parseAlbumModel(JSONObject json, AlbumModel album) {
        JSONObject kinfo = json.optJSONObject("kinfo");
        parseKinfo(kinfo != null ? kinfo : json, album);
        album.is_buy = json.optInt("is_buy");
        album.conllectId = json.optInt("collection_id");
        album.lectures.clear();
        JSONArray array = json.optJSONArray("lectures");
        for (int i = 0; array != null && i < array.length(); i++) {
            album.lectures.add(GsonUtil.parseJson(FmLecturesBean.class, array.optJSONObject(i).toString()));
        }
    }

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getTname() {
        return tname;
    }

    public long getPlayNum() {
        return playNum;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getConllectId() {
        return conllectId;
    }

    public void setConllectId(int conllectId) {
        this.conllectId = conllectId;
    }

    public List<FmLecturesBean> getLectures() {
        return lectures;
    }
}
