/*
 * Extends Entry with one public page string, settable but read directly.
 */
package cn.com.alvobex.bayuwen.model;

/**课程详情Model*/
public class CourseModel extends Entry {

    public String page;
    public void setPage(String page) {
        this.page = page;
    }
}
