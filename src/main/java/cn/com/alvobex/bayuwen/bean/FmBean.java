/*
 * Collects several lists, category entries, a hot recommendation list, a carousel list and a
 * special list, plus a specialFmType string and an is_vip int. Both hotRecomment and carousel hold
 * RecommentModel items, so one item type serves both lists. Every setter stores the given list
 * reference without copying it. Every list stays null until it is set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;

import java.util.List;

public class FmBean  extends Entry {

    public String specialFmType;
    public List<CategoryModel> category;
    /**
     * is_vip is an int with no range check, and it defaults to 0.
     */
    public int is_vip;
    public List<RecommentModel> hotRecomment;
    public List<RecommentModel> carousel;
    public List<VipAreaModel> specialFm;

    public List<RecommentModel> getCarousel() {
        return carousel;
    }

    public void setCarousel(List<RecommentModel> carousel) {
        this.carousel = carousel;
    }

    public String getSpecialFmType() {
        return specialFmType;
    }

    public List<CategoryModel> getCategory() {
        return category;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public List<RecommentModel> getHotRecomment() {
        return hotRecomment;
    }


    public List<VipAreaModel> getSpecialFm() {
        return specialFm;
    }


    public void setSpecialFmType(String specialFmType) {
        this.specialFmType = specialFmType;
    }

    public void setCategory(List<CategoryModel> category) {
        this.category = category;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setHotRecomment(List<RecommentModel> hotRecomment) {
        this.hotRecomment = hotRecomment;
    }


    public void setSpecialFm(List<VipAreaModel> specialFm) {
        this.specialFm = specialFm;
    }


}
