package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * One page of a wrong-question book, grouped by date, with the shares mastered and not mastered and
 * the count of all.
 */
public class ErrorCollectModel extends Entry {

    private String percent_master;
    private String percent_not_master;
    private int count_all;
    private List<WrongBean> wrong;

    public String getPercent_master() {
        return percent_master;
    }

    public String getPercent_not_master() {
        return percent_not_master;
    }

    public int getCount_all() {
        return count_all;
    }

    public List<WrongBean> getWrong() {
        return wrong;
    }

    /**
     * The wrong questions of one date.
     */
    public static class WrongBean extends Entry {

        private String date;
        private List<QuestionsBean> questions;

        public String getDate() {
            return date;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * One wrong question; correct_count counts the right answers since ("0" to "3").
         */
        public static class QuestionsBean extends Entry {

            private String id;
            private int number;
            private String stem;
            private String created_at;
            private String correct_count;

            public String getId() {
                return id;
            }

            public int getNumber() {
                return number;
            }

            public String getStem() {
                return stem;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCorrect_count() {
                return correct_count;
            }
        }
    }
}
