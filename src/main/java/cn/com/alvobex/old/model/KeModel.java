/*
 * Describes one course or album through a large set of fields, most of them Strings, plus a few
 * numeric price and flag fields and nested beans for teachers, gifts, the king member fee and the
 * counselor. Only cartId, hasSelect, collectionId and collection_state have setters, so those four
 * are the only fields callers can change after loading. Every list getter returns the stored list
 * itself, or null.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.old.bean.KinggiftlistBean;

import java.util.List;

/**
 * A course or an FM album as the lists and detail pages show it.
 */
public class KeModel extends Entry {

    private String kid;
    private String title;
    private String pic;
    private String desc;
    private String tname;
    /**
     * Kept as a String here, unlike the long play count in FmMyCourceListModel.
     */
    private String playNum;
    private String num;
    private String label;
    private String term;
    private String model;
    private String online;
    private String source;
    private String school;
    private String weekday;
    private String start_at;
    private String end_at;
    private String class_start_at;
    private String class_end_at;
    private String startPtime;
    private String endPtime;
    /**
     * Prices are doubles, so sums pick up binary error, as when 0.1 + 0.2 gives
     * 0.30000000000000004; round before showing a total.
     */
    private double buyPrice;
    private String discount;
    /**
     * The discount text and this int flag are separate fields, and nothing here keeps them
     * consistent.
     */
    private int is_discount;
    private double vip_price;
    /**
     * This int flag is likewise kept apart from vip_price, which reads 0.0 if it was never filled.
     */
    private int has_vip_price;
    private int privilege_type;
    private int is_wang;
    /**
     * Defaults to 0 when never filled, which looks the same as a real stock of none.
     */
    private int stock;
    private String users;
    private String c_target;
    private String c_trait;
    private String shareUrl;
    private String video;
    private String can_refund;
    private String refund;
    private String detailId;
    /**
     * cartId and hasSelect start as null and false, and their setters are the only way to change
     * them.
     */
    private String cartId;
    private boolean hasSelect;
    private int tagImg;
    /**
     * Both start at 0, and neither setter touches the other, so a caller changing the collection
     * should update both.
     */
    private int collectionId;
    private int collection_state;
    /**
     * These are two separate teacher lists of the same type, and neither is built from the other,
     * so read the one the data was filled into.
     */
    private List<TeacherModel> teainfo;
    private List<TeacherModel> teacherModels;
    private List<KinggiftlistBean> kinggiftlistBeans;
    private KingmemberfeeBean kingmemberfeeBean;
    /**
     * Null unless filled; the counselor's tel is read through it, so check for null first.
     */
    private CounselorBean counselor;

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getDesc() {
        return desc;
    }

    public String getTname() {
        return tname;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getNum() {
        return num;
    }

    public String getLabel() {
        return label;
    }

    public String getTerm() {
        return term;
    }

    public String getModel() {
        return model;
    }

    public String getOnline() {
        return online;
    }

    public String getSource() {
        return source;
    }

    public String getSchool() {
        return school;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getClass_start_at() {
        return class_start_at;
    }

    public String getClass_end_at() {
        return class_end_at;
    }

    public String getStartPtime() {
        return startPtime;
    }

    public String getEndPtime() {
        return endPtime;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public double getVip_price() {
        return vip_price;
    }

    public int getHas_vip_price() {
        return has_vip_price;
    }

    public int getPrivilege_type() {
        return privilege_type;
    }

    public int getIs_wang() {
        return is_wang;
    }

    public int getStock() {
        return stock;
    }

    public String getUsers() {
        return users;
    }

    public String getC_target() {
        return c_target;
    }

    public String getC_trait() {
        return c_trait;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideo() {
        return video;
    }

    public String getCan_refund() {
        return can_refund;
    }

    public String getRefund() {
        return refund;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public int getTagImg() {
        return tagImg;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getCollection_state() {
        return collection_state;
    }

    public void setCollection_state(int collection_state) {
        this.collection_state = collection_state;
    }

    public List<TeacherModel> getTeainfo() {
        return teainfo;
    }

    public List<TeacherModel> getTeacherModels() {
        return teacherModels;
    }

    public List<KinggiftlistBean> getKinggiftlistBeans() {
        return kinggiftlistBeans;
    }

    public KingmemberfeeBean getKingmemberfeeBean() {
        return kingmemberfeeBean;
    }

    public CounselorBean getCounselor() {
        return counselor;
    }

    /**
     * A king course's yearly member fee and the dates it covers.
     */
    public static class KingmemberfeeBean extends Entry {
        /**
         * The fee is text, not a number; parse it before any sum.
         */
        private String price;
        private String start_at;
        private String end_at;

        public String getPrice() {
            return price;
        }

        /**
         * The covered dates are kept as text in the form received.
         */
        public String getStart_at() {
            return start_at;
        }

        public String getEnd_at() {
            return end_at;
        }
    }

    /**
     * The course counselor the detail page dials.
     */
    public static class CounselorBean extends Entry {
        private String tel;

        public String getTel() {
            return tel;
        }
    }
}
