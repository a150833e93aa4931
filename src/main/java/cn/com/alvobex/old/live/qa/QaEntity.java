/*
 * Pairs one fixed question with a growing list of answers, kept in the order addAnswer is called.
 */
package cn.com.alvobex.old.live.qa;

import com.bokecc.sdk.mobile.live.e.a_2;
import com.bokecc.sdk.mobile.live.e.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个提问和它的回答。
 */
public class QaEntity {
    private final k_2 question;
    private final List<a_2> answers = new ArrayList<>();

    public QaEntity(k_2 question) {
        this.question = question;
    }

    public k_2 getQuestion() {
        return question;
    }

    /**
     * The list itself is returned, not a copy, so a caller's changes show here too.
     */
    public List<a_2> getAnswers() {
        return answers;
    }

    public void addAnswer(a_2 answer) {
        answers.add(answer);
    }
}
