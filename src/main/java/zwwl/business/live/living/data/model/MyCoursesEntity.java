/*
 * Plain holder for one set of my-courses data: a list of per-class entries plus shared timestamp,
 * paging and timing data, each field null until set and stored by reference without checks.
 */
package zwwl.business.live.living.data.model;

import java.util.List;

import service.net.model.BaseModel;

import zwwl.business.live.living.data.model.mycourse.ClassInfoEntity;
import zwwl.business.live.living.data.model.mycourse.Common;
import zwwl.business.live.living.data.model.mycourse.PageinfoEntity;
import zwwl.business.live.living.data.model.mycourse.TimeConfigEntity;

/**
 *  我的课程
 */
public class MyCoursesEntity extends BaseModel<MyCoursesEntity> {
    /**
     * Each ClassInfoEntity bundles one class's details, including a single lesson rather than a
     * list.
     */
    private List<ClassInfoEntity> class_info;
    private Common common;
    /**
     * The page count inside is a String, so callers that need a number must parse it.
     */
    private PageinfoEntity page_info;
    private TimeConfigEntity time_config;

    public List<ClassInfoEntity> getClass_info() {
        return class_info;
    }

    public Common getCommon() {
        return common;
    }

    public PageinfoEntity getPage_info() {
        return page_info;
    }

    public TimeConfigEntity getTime_config() {
        return time_config;
    }

    public void setClass_info(List<ClassInfoEntity> class_info) {
        this.class_info = class_info;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public void setPage_info(PageinfoEntity page_info) {
        this.page_info = page_info;
    }

    public void setTime_config(TimeConfigEntity time_config) {
        this.time_config = time_config;
    }

}
