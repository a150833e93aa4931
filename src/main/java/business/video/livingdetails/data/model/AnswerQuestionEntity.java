package business.video.livingdetails.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;
import service.net.model.BaseModel;

/**
 * The question the assistant publishes in a live lesson: its options, vote id and how long it stays open
 * (keep_time, seconds). selectedOption is the pupil's pick, set on the device only.
 */
public class AnswerQuestionEntity extends BaseModel<AnswerQuestionEntity> implements Serializable {
    @JSONField(name = "options")
    private List<String> options;
    @JSONField(name = "vote_id")
    private String voteId;
    @JSONField(name = "keep_time")
    private long keepTime;
    private String selectedOption;

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public long getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(long keepTime) {
        this.keepTime = keepTime;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

}
