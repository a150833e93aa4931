package cn.com.alvobex.bayuwen.model;

/**
 * A month's puzzle rates, as shown ("80%"): questions answered and answers right.
 */
public class ZgPuzzleMonthModel extends Entry {

    private String answer;
    private String correct;

    public String getAnswer() {
        return answer;
    }

    public String getCorrect() {
        return correct;
    }
}
