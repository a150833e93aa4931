package cn.com.alvobex.bayuwen.model;

/**
 * Answer to a course evaluation: result is true when the server took it.
 */
public class MyCourseCommentModel extends Entry {

    private boolean result;

    public boolean isResult() { return result; }
}
