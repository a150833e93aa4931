package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * One day's puzzle. status 0 not yet published, 1 open to answer, 2 answered and waiting for the
 * result, 3 result published. first_day and published_at are dates (yyyy-MM-dd); has_notice 1 asks
 * to show the reward notice for the day notice_at.
 */
public class ZgPuzzleMysteryModel extends Entry {

    private int status_code;
    private String first_day;
    private String published_at;
    private int has_notice;
    private String notice_at;
    private int status;
    private String remark;
    private QuestionsBean questions;

    public int getStatus_code() {
        return status_code;
    }

    public String getFirst_day() {
        return first_day;
    }

    public String getPublished_at() {
        return published_at;
    }

    public int getHas_notice() {
        return has_notice;
    }

    public String getNotice_at() {
        return notice_at;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public QuestionsBean getQuestions() {
        return questions;
    }

    public static class QuestionsBean extends Entry {

        private String id;
        private String stem;
        private String author;
        private String resolve;
        private String is_correct;
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public String getStem() {
            return stem;
        }

        public String getAuthor() {
            return author;
        }

        public String getResolve() {
            return resolve;
        }

        public String getIs_correct() {
            return is_correct;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One option; student_answer 1 when the student picked it, is_correct 1 when it is right.
         * istouch is the screen's selection.
         */
        public static class OptionsBean extends Entry {

            private String id;
            private String content;
            private int student_answer;
            private int is_correct;
            private boolean istouch;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getStudent_answer() {
                return student_answer;
            }

            public int getIs_correct() {
                return is_correct;
            }

            public boolean isIstouch() {
                return istouch;
            }

            public void setIstouch(boolean istouch) {
                this.istouch = istouch;
            }
        }
    }
}
