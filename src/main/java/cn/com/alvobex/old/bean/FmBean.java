/*
 * Collects the parts of one FM payload: two lists of RecommentModel (carousel and hotRecomment), a
 * list of CategoryModel, a list of VipAreaModel with its type string, and an is_vip int. The
 * getters return the stored lists themselves, so a caller that adds or removes items changes this
 * bean's data. Any list that is not set stays null, so callers must check for null before
 * iterating.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;

import java.util.List;

public class FmBean extends Entry {

    /**
     * Stored as an int, not a boolean; an unset value reads as 0.
     */
    private int is_vip;
    private String specialFmType;
    private List<RecommentModel> carousel;
    private List<CategoryModel> category;
    private List<RecommentModel> hotRecomment;
    private List<VipAreaModel> specialFm;

    public List<RecommentModel> getCarousel() {
        return carousel;
    }

    public List<CategoryModel> getCategory() {
        return category;
    }

    public List<RecommentModel> getHotRecomment() {
        return hotRecomment;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public List<VipAreaModel> getSpecialFm() {
        return specialFm;
    }

    public String getSpecialFmType() {
        return specialFmType;
    }

    public void setCarousel(List<RecommentModel> carousel) {
        this.carousel = carousel;
    }

    public void setCategory(List<CategoryModel> category) {
        this.category = category;
    }

    public void setHotRecomment(List<RecommentModel> hotRecomment) {
        this.hotRecomment = hotRecomment;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setSpecialFm(List<VipAreaModel> specialFm) {
        this.specialFm = specialFm;
    }

    public void setSpecialFmType(String specialFmType) {
        this.specialFmType = specialFmType;
    }


}
