package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.bean.QuestionsBean;

import java.util.List;

/**
 * The questions of one reward run; ids lists the ids already asked, comma-ended.
 */
public class RewardQuestionModel extends Entry {

    private int status_code;
    private String error_msg;
    private String ids;
    private List<QuestionsBean> questions;

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getIds() {
        return ids;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }
}
