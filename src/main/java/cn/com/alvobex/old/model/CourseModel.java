/*
 * Entry subtype that adds a page string, which callers set through setPage.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

public class CourseModel  extends Entry {
    private String page;

    public void setPage(String page) {
        this.page = page;
    }


}
