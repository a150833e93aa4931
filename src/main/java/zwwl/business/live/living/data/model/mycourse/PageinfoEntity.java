/*
 * Carries the page count of my-courses data as a String, so callers must parse it before any
 * numeric use.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 *  我的课程
 */
public class PageinfoEntity implements Serializable {
    private String countPage;

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String countPage) {
        this.countPage = countPage;
    }
}
