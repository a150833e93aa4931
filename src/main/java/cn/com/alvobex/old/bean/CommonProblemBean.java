/*
 * Holds one frequently asked question and its answer as two mutable strings; implementing
 * Serializable lets it travel in an Intent or Bundle.
 */
package cn.com.alvobex.old.bean;

import java.io.Serializable;

/**
 * 常见问题：一问一答
 */
public class CommonProblemBean implements Serializable {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
