package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.bean.QuestionsBean;

/**
 * The result of one answer in a battle: whether it was right, the side's totals, the next question
 * and, on the last one, the battle's outcome (result_val 1 win, 0 draw, -1 loss) and rewards. self
 * is 1 for this user's side, 0 for the opponent's; time is the seconds left when the answer was
 * given.
 */
public class RewardAnswerResultModel extends Entry {

    private int self;
    private String answer;
    private int is_correct;
    private int score_total;
    private int correct;
    private int wrong;
    private int time;
    private int number;
    private QuestionsBean question;
    private int battle_finish;
    private int result_val;
    private int integral;
    private int point;
    private int win_count;
    private int win_count_limit;
    private int win_count_reward;
    private int point_win_count;
    private int integral_win_count;

    public int getSelf() {
        return self;
    }

    public String getAnswer() {
        return answer;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public int getScore_total() {
        return score_total;
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }

    public int getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }

    public QuestionsBean getQuestion() {
        return question;
    }

    public int getBattle_finish() {
        return battle_finish;
    }

    public int getResult_val() {
        return result_val;
    }

    public int getIntegral() {
        return integral;
    }

    public int getPoint() {
        return point;
    }

    public int getWin_count() {
        return win_count;
    }

    public int getWin_count_limit() {
        return win_count_limit;
    }

    public int getWin_count_reward() {
        return win_count_reward;
    }

    public int getPoint_win_count() {
        return point_win_count;
    }

    public int getIntegral_win_count() {
        return integral_win_count;
    }
}
