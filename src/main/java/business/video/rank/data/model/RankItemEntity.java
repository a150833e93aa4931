/*
 * A rank row read by fastjson in which sort and score stay strings. Ordering rows by them
 * therefore compares text: "10" sorts before "9" unless both are parsed to numbers first.
 */
package business.video.rank.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One row of a rank list: place, pupil and score.
 */
public class RankItemEntity implements Serializable {
    @JSONField(name = "sort")
    private String sort;
    @JSONField(name = "student_name")
    private String student_name;
    @JSONField(name = "score")
    private String score;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
