/*
 * Holds one answer-battle response: the per-question outcome, running scores, the next question,
 * the battle result, and the win, point and integral counters. It is a plain data holder. Each
 * field has a getter and setter with no logic, so every value is whatever was last set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;

public class AnswerBattleBean extends Entry {
    /**
     * "is_correct": 即时对战题目是否正确
     */
    private int is_correct;

    /**
     * "score": 得分
     */
    private int score;

    /**
     * "score_total": 总分
     */
    private int score_total;

    /**
     * "result": 对战结果
     */
    private RewardAnswerResultModel result;

    /**
     * "question": 题目
     */
    private QuestionsBean question;

    /**
     * "battle_finish": 0
     */
    private int battle_finish = 0;

    /**
     * result_val 默认为 -2
     */
    private int result_val = -2;


    /**
     * Bare int fields start at 0, so an absent value reads as 0 and cannot be told apart from a
     * real zero. Only result_val starts at -2.
     */
    private int point, integral, win_count_limit, win_count_reward, win_count;
    /**
     * These counters sit beside win_count, but no code here links them. Each one is set on its
     * own.
     */
    private int point_win_count, integral_win_count;
    /**
     * correct and wrong are independent of is_correct, and nothing here keeps them consistent.
     */
    private int correct, wrong;

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore_total() {
        return score_total;
    }

    public void setScore_total(int score_total) {
        this.score_total = score_total;
    }

    /**
     * Null until set, so callers check before reading fields of the result.
     */
    public RewardAnswerResultModel getResult() {
        return result;
    }

    public void setResult(RewardAnswerResultModel result) {
        this.result = result;
    }

    /**
     * Null until a question is set.
     */
    public QuestionsBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionsBean question) {
        this.question = question;
    }

    /**
     * Returns the declared default of 0 until set.
     */
    public int getBattle_finish() {
        return battle_finish;
    }

    public void setBattle_finish(int battle_finish) {
        this.battle_finish = battle_finish;
    }

    /**
     * Returns -2, from the initializer, until a value is set, so a caller can see that none
     * arrived.
     */
    public int getResult_val() {
        return result_val;
    }

    public void setResult_val(int result_val) {
        this.result_val = result_val;
    }

    public int getWin_count() {
        return win_count;
    }

    public void setWin_count(int win_count) {
        this.win_count = win_count;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * No check ties win_count to this limit. Any comparison is left to callers.
     */
    public int getWin_count_limit() {
        return win_count_limit;
    }

    public void setWin_count_limit(int win_count_limit) {
        this.win_count_limit = win_count_limit;
    }

    public int getWin_count_reward() {
        return win_count_reward;
    }

    public void setWin_count_reward(int win_count_reward) {
        this.win_count_reward = win_count_reward;
    }

    public int getPoint_win_count() {
        return point_win_count;
    }

    public void setPoint_win_count(int point_win_count) {
        this.point_win_count = point_win_count;
    }

    public int getIntegral_win_count() {
        return integral_win_count;
    }

    public void setIntegral_win_count(int integral_win_count) {
        this.integral_win_count = integral_win_count;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    /**
     * Like every plain int here, 0 until set.
     */
    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }
}
