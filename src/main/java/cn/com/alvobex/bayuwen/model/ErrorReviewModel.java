/*
 * A read-only reply model. page and pages place the current question within the review, and wrong
 * carries that question's stem, answer, resolve and selectable options. With no setters, the
 * values come only from deserializing a reply.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * One page (one question) of a wrong-question review.
 */
public class ErrorReviewModel extends Entry {

    /**
     * Both are ints with no setter, so an instance built without a reply reports page 0 of 0.
     */
    private int page;
    private int pages;
    private WrongBean wrong;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public WrongBean getWrong() {
        return wrong;
    }

    /**
     * The question shown on this page; each option is its own OptionsBean.
     */
    public static class WrongBean extends Entry {

        private String id;
        private String stem;
        private String resolve;
        private String answer;
        private List<OptionsBean> options;

        public String getId() {
            return id;
        }

        public String getStem() {
            return stem;
        }

        public String getResolve() {
            return resolve;
        }

        public String getAnswer() {
            return answer;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One selectable option: its id and the text shown for it.
         */
        public static class OptionsBean extends Entry {

            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
