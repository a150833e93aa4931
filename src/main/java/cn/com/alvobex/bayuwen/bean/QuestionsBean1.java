package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply to a change of question: the new question and the number of the prop left.
 */
public class QuestionsBean1 extends Entry {

    private int status_code;
    private String error_msg;
    private QuestionsBean question;
    private int product_number;

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public QuestionsBean getQuestion() {
        return question;
    }

    public int getProduct_number() {
        return product_number;
    }
}
