package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One question: its stem, its options, the id of the right option (answer), the seconds allowed
 * (time) and, for reward questions, its difficulty.
 */
public class QuestionsBean extends Entry {

    private String id;
    private String stem;
    private String answer;
    private int time;
    private String difficult_level;
    private List<OptionBean> options;

    public String getId() {
        return id;
    }

    public String getStem() {
        return stem;
    }

    public String getAnswer() {
        return answer;
    }

    public int getTime() {
        return time;
    }

    public String getDifficult_level() {
        return difficult_level;
    }

    public List<OptionBean> getOptions() {
        return options;
    }
}
