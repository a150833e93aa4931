package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;

/**
 * Reply to a match search. status_code 0 is success; once matched it names the opponent, the
 * battle, its full score, its first question and the opponent's result for it.
 */
public class PkSearchBean extends Entry {

    private int status_code;
    private String error_msg;
    private String battle_id;
    private String score;
    private String name;
    private String avatar;
    private String avatar_frame;
    private QuestionsBean question;
    private RewardAnswerResultModel result;

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getBattle_id() {
        return battle_id;
    }

    public String getScore() {
        return score;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public QuestionsBean getQuestion() {
        return question;
    }

    public RewardAnswerResultModel getResult() {
        return result;
    }
}
