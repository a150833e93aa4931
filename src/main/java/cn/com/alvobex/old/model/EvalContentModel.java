package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The choices of a course evaluation: labels or vote items, each with its name and whether the
 * user has already praised it (isPraised 1).
 */
public class EvalContentModel extends Entry {

    public static class DataBean extends Entry {
        private String name;
        private int isPraised;

        public String getName() {
            return name;
        }

        public int getIsPraised() {
            return isPraised;
        }
    }
}
