/*
 * Holds a battle's id as text, full score as int and question list, each read by a getter and null
 * or zero until set.
 */
package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.bean.QuestionsBean;

import java.util.List;

/**
 * A parent-child battle: its id, full score and questions.
 */
public class ParentModel extends Entry {

    private String battle_id;
    private int score;
    private List<QuestionsBean> questions;

    public String getBattle_id() {
        return battle_id;
    }

    public int getScore() {
        return score;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }
}
