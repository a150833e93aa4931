/*
 * Holds a tree of plain data: the top-level object keeps four lists (banner, category, recommend
 * and understand items) plus three String fields, and banner and recommend items each carry one
 * nested course record. Every method is a one-line getter or setter that reads or writes a single
 * public field, with no validation, copying or derived values, so all state lives in the fields
 * and callers may use fields or accessors interchangeably. No call order is required: a reference
 * field never set reads as null and an int field never set reads as 0. The two course record types
 * share most field names but differ in a few field types and extra fields, so they are not
 * interchangeable.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * Top-level container; because its fields are public, code can bypass the accessors, and anything
 * written either way is seen by both.
 */
public class ZgxtHomeModel extends Entry {

    /**
     * Null until a list is assigned, so callers must check before iterating; element order is
     * whatever the stored list holds.
     */
    public List<BannerBean> banner;
    /**
     * Same null-until-set rule as banner; each element is a CategoryBean with its own independent
     * String fields.
     */
    public List<CategoryBean> category;
    /**
     * Elements are RecommendBean, whose course is a CourseBeanX rather than the CourseBean used by
     * banner entries.
     */
    public List<RecommendBean> recommend;
    /**
     * Elements carry only text fields and no nested course, unlike banner and recommend entries.
     */
    public List<UnderstandBean> understand;
    /**
     * Independent of CategoryBean.class_type; setting one never changes the other, so a caller
     * wanting them to match must write both.
     */
    public String class_type;
    /**
     * Separate from the online fields in CategoryBean, CourseBean and CourseBeanX; four distinct
     * fields share this name and none is synced with another.
     */
    public String online;
    /**
     * Plain String with no check of its contents; null when never set.
     */
    public String small_vip_img;

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * changes this model's state directly.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    /**
     * Same shared-reference rule as getBanner: the caller receives the live list, not a copy.
     */
    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * Live list reference; each element's course may be null, so callers dereferencing getCourse()
     * on an element need their own check.
     */
    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    /**
     * Live list reference, null when never set.
     */
    public List<UnderstandBean> getUnderstand() {
        return understand;
    }

    /**
     * Returns the top-level class_type only, never a category's value.
     */
    public String getClass_type() {
        return class_type;
    }

    /**
     * Returns the top-level online value; may be null.
     */
    public String getOnline() {
        return online;
    }

    /**
     * Returns the stored String as is; empty or null values pass through unchanged.
     */
    public String getSmall_vip_img() {
        return small_vip_img;
    }

    /**
     * Stores the given list by reference without copying, so later changes the caller makes to
     * that list show up here; passing null clears the field.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Stores the reference as given; a null argument makes getCategory() return null afterwards.
     */
    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * No check that the elements' course fields are filled; whatever list is given is kept.
     */
    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setUnderstand(List<UnderstandBean> understand) {
        this.understand = understand;
    }

    /**
     * Overwrites only the top-level class_type; category entries keep their own values.
     */
    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    /**
     * Overwrites only this object's online field.
     */
    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * No trimming or format check; the value is kept exactly as passed.
     */
    public void setSmall_vip_img(String small_vip_img) {
        this.small_vip_img = small_vip_img;
    }

    /**
     * One banner entry pairing a CourseBean with a link, a title and an int type; as a static
     * nested class it can be created without any ZgxtHomeModel instance.
     */
    public static class BannerBean extends Entry {
        /**
         * Null when never set; typed as CourseBean, so a RecommendBean's CourseBeanX cannot be
         * assigned here without conversion.
         */
        public CourseBean course;
        /**
         * Kept as text; nothing here checks that it is well formed or non-empty.
         */
        public String link;
        public String title;
        /**
         * The only int field in BannerBean; it defaults to 0 when never set, so a stored 0 cannot
         * be told apart from an unset value.
         */
        public int type;

        /**
         * Returns the nested record directly, so changes made through it alter this banner entry's
         * course.
         */
        public CourseBean getCourse() {
            return course;
        }

        /**
         * Returns the raw link text, possibly null.
         */
        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns 0 both for an explicit 0 and for a field never set.
         */
        public int getType() {
            return type;
        }

        /**
         * Keeps the reference as given; the same CourseBean may end up shared by several banner
         * entries if the caller reuses it.
         */
        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Stores the text with no validation.
         */
        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Any int is accepted; no range is enforced.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Flat course record used only by banner entries; every member is a plain field or a
         * one-line accessor, so no field is computed from another and none is kept consistent with
         * another. Values are mostly Strings, is_wang is the only int, and a set of fields is
         * typed Object, which means readers must check the runtime type before casting or risk a
         * ClassCastException.
         */
        public static class CourseBean extends Entry {
            /**
             * Held as a String, so comparing two of these time-like fields as Strings orders them
             * by characters rather than by time.
             */
            public String addtime;
            public String adminId;
            public String adminName;
            public String appear_time;
            /**
             * Declared Object, so any value type may be stored; a cast to a specific type must be
             * checked first.
             */
            public Object assistant;
            /**
             * Price held as text; arithmetic needs parsing by the caller, which fails on null or
             * non-numeric text.
             */
            public String backPlayPrice;
            /**
             * Count held as text, so "10" and "9" compare in character order, not numeric order,
             * unless parsed first.
             */
            public String buyNum;
            /**
             * Text price with no link to backPlayPrice, sellPrice or single_price; nothing here
             * keeps them consistent.
             */
            public String buyPrice;
            /**
             * Object-typed like c_trait; unlike the three fields that CourseBeanX narrows to
             * String, this one stays Object in both course types.
             */
            public Object c_target;
            public Object c_trait;
            /**
             * Flag held as text, so callers must compare against the exact string their data uses;
             * there is no boolean conversion here.
             */
            public String can_refund;
            public String city;
            /**
             * End time as text; no check that it falls after class_start_at.
             */
            public String class_end_at;
            public String class_start_at;
            /**
             * Object here and also Object in CourseBeanX.
             */
            public Object class_start_at_bak;
            public Object client_channel;
            public String content;
            public String course_id;
            /**
             * delete is not a Java keyword, so it is a legal field name; it is a text flag with no
             * behaviour attached.
             */
            public String delete;
            public String desc;
            public String disappear_time;
            /**
             * Amount held as text; not applied to any price field by this class.
             */
            public String discount_amount;
            /**
             * No check that this end time follows discount_start_time.
             */
            public String discount_end_time;
            public String discount_start_time;
            public String endBtime;
            public String endPtime;
            public String end_at;
            /**
             * Object-typed, unlike head_teacher right below, which is a String.
             */
            public Object head_assistant;
            public String head_teacher;
            public String hit;
            public String hours;
            public String is_close;
            public String is_upmodel;
            /**
             * The only int in CourseBean; it reads 0 when never set, the same as an explicit 0.
             */
            public int is_wang;
            /**
             * Object-typed; readers must check the runtime type before casting.
             */
            public Object ke_main;
            public String kid;
            public String level;
            public String listpic;
            public String lock_stock;
            /**
             * Object here but String in CourseBeanX, so code copying between the two course types
             * must convert or check this value.
             */
            public Object long_line;
            public String material_price;
            public String model;
            /**
             * Object here but String in CourseBeanX; the same conversion concern as long_line
             * applies.
             */
            public Object new_type;
            public String newstock;
            public String nianbu;
            public String num;
            /**
             * Separate from the top-level and category online fields; none of them updates
             * another.
             */
            public String online;
            public String onsale_time;
            /**
             * Stock counts here (lock_stock, newstock, origin_stock, stock) are independent text
             * fields; nothing recomputes one from another.
             */
            public String origin_stock;
            public String pic;
            public String playNum;
            public String region;
            public String remark;
            public String roomId;
            public String school;
            public String school_id;
            /**
             * Text price; parsing is left to the caller.
             */
            public String sellPrice;
            public String service;
            public String single_price;
            public String sort;
            public String source;
            public String startBtime;
            public String startPtime;
            public String start_at;
            public String state;
            public String stock;
            /**
             * Object here but String in CourseBeanX, the third field whose type differs between
             * the two course records.
             */
            public Object subject_name;
            /**
             * Object in both course types.
             */
            public Object t_idea;
            public String tagName;
            public String tags;
            public String templet;
            public String templet_id;
            public String term;
            public String tid;
            public String title;
            public String tname;
            public String trule_id;
            /**
             * Text here, while BannerBean.type is an int; the two type fields are unrelated.
             */
            public String type;
            public String typeName;
            public String type_count;
            public String updateTime;
            public String upmodel;
            public String upmodelend;
            public String users;
            public String video;
            /**
             * Held as text; no range or format is enforced.
             */
            public String weekday;
            public String window_isopen;
            /**
             * Year as text; numeric use needs parsing.
             */
            public String year;

            /**
             * Every getter in this class returns its field directly; String and Object fields read
             * null when never set.
             */
            public String getAddtime() {
                return addtime;
            }

            public String getAdminId() {
                return adminId;
            }

            public String getAdminName() {
                return adminName;
            }

            public String getAppear_time() {
                return appear_time;
            }

            /**
             * Returns Object; callers cast after checking the runtime type.
             */
            public Object getAssistant() {
                return assistant;
            }

            public String getBackPlayPrice() {
                return backPlayPrice;
            }

            public String getBuyNum() {
                return buyNum;
            }

            public String getBuyPrice() {
                return buyPrice;
            }

            public Object getC_target() {
                return c_target;
            }

            public Object getC_trait() {
                return c_trait;
            }

            public String getCan_refund() {
                return can_refund;
            }

            public String getCity() {
                return city;
            }

            public String getClass_end_at() {
                return class_end_at;
            }

            public String getClass_start_at() {
                return class_start_at;
            }

            /**
             * Returns Object, whatever type was stored.
             */
            public Object getClass_start_at_bak() {
                return class_start_at_bak;
            }

            public Object getClient_channel() {
                return client_channel;
            }

            public String getContent() {
                return content;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getDelete() {
                return delete;
            }

            public String getDesc() {
                return desc;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getDiscount_amount() {
                return discount_amount;
            }

            public String getDiscount_end_time() {
                return discount_end_time;
            }

            public String getDiscount_start_time() {
                return discount_start_time;
            }

            public String getEndBtime() {
                return endBtime;
            }

            public String getEndPtime() {
                return endPtime;
            }

            public String getEnd_at() {
                return end_at;
            }

            public Object getHead_assistant() {
                return head_assistant;
            }

            public String getHead_teacher() {
                return head_teacher;
            }

            public String getHit() {
                return hit;
            }

            public String getHours() {
                return hours;
            }

            public String getIs_close() {
                return is_close;
            }

            public String getIs_upmodel() {
                return is_upmodel;
            }

            /**
             * Returns 0 when the field was never set.
             */
            public int getIs_wang() {
                return is_wang;
            }

            public Object getKe_main() {
                return ke_main;
            }

            public String getKid() {
                return kid;
            }

            public String getLevel() {
                return level;
            }

            public String getListpic() {
                return listpic;
            }

            public String getLock_stock() {
                return lock_stock;
            }

            /**
             * Object here; the matching getter in CourseBeanX returns String.
             */
            public Object getLong_line() {
                return long_line;
            }

            public String getMaterial_price() {
                return material_price;
            }

            public String getModel() {
                return model;
            }

            /**
             * Object here; CourseBeanX returns String for the same name.
             */
            public Object getNew_type() {
                return new_type;
            }

            public String getNewstock() {
                return newstock;
            }

            public String getNianbu() {
                return nianbu;
            }

            public String getNum() {
                return num;
            }

            public String getOnline() {
                return online;
            }

            public String getOnsale_time() {
                return onsale_time;
            }

            public String getOrigin_stock() {
                return origin_stock;
            }

            public String getPic() {
                return pic;
            }

            public String getPlayNum() {
                return playNum;
            }

            public String getRegion() {
                return region;
            }

            public String getRemark() {
                return remark;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getSchool() {
                return school;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public String getService() {
                return service;
            }

            public String getSingle_price() {
                return single_price;
            }

            public String getSort() {
                return sort;
            }

            public String getSource() {
                return source;
            }

            public String getStartBtime() {
                return startBtime;
            }

            public String getStartPtime() {
                return startPtime;
            }

            public String getStart_at() {
                return start_at;
            }

            public String getState() {
                return state;
            }

            public String getStock() {
                return stock;
            }

            /**
             * Object here, String in CourseBeanX, so code written against one course type does not
             * compile unchanged against the other.
             */
            public Object getSubject_name() {
                return subject_name;
            }

            public Object getT_idea() {
                return t_idea;
            }

            public String getTagName() {
                return tagName;
            }

            public String getTags() {
                return tags;
            }

            public String getTemplet() {
                return templet;
            }

            public String getTemplet_id() {
                return templet_id;
            }

            public String getTerm() {
                return term;
            }

            public String getTid() {
                return tid;
            }

            public String getTitle() {
                return title;
            }

            public String getTname() {
                return tname;
            }

            public String getTrule_id() {
                return trule_id;
            }

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getType_count() {
                return type_count;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpmodel() {
                return upmodel;
            }

            public String getUpmodelend() {
                return upmodelend;
            }

            public String getUsers() {
                return users;
            }

            public String getVideo() {
                return video;
            }

            public String getWeekday() {
                return weekday;
            }

            public String getWindow_isopen() {
                return window_isopen;
            }

            public String getYear() {
                return year;
            }

            /**
             * Every setter in this class stores its argument as given, with no validation,
             * trimming or copying; null is accepted for every reference field.
             */
            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }

            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            /**
             * Accepts any Object, so later readers cannot rely on a single runtime type.
             */
            public void setAssistant(Object assistant) {
                this.assistant = assistant;
            }

            public void setBackPlayPrice(String backPlayPrice) {
                this.backPlayPrice = backPlayPrice;
            }

            public void setBuyNum(String buyNum) {
                this.buyNum = buyNum;
            }

            public void setBuyPrice(String buyPrice) {
                this.buyPrice = buyPrice;
            }

            public void setC_target(Object c_target) {
                this.c_target = c_target;
            }

            public void setC_trait(Object c_trait) {
                this.c_trait = c_trait;
            }

            public void setCan_refund(String can_refund) {
                this.can_refund = can_refund;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setClass_end_at(String class_end_at) {
                this.class_end_at = class_end_at;
            }

            public void setClass_start_at(String class_start_at) {
                this.class_start_at = class_start_at;
            }

            public void setClass_start_at_bak(Object class_start_at_bak) {
                this.class_start_at_bak = class_start_at_bak;
            }

            public void setClient_channel(Object client_channel) {
                this.client_channel = client_channel;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setDelete(String delete) {
                this.delete = delete;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setDiscount_amount(String discount_amount) {
                this.discount_amount = discount_amount;
            }

            public void setDiscount_end_time(String discount_end_time) {
                this.discount_end_time = discount_end_time;
            }

            public void setDiscount_start_time(String discount_start_time) {
                this.discount_start_time = discount_start_time;
            }

            public void setEndBtime(String endBtime) {
                this.endBtime = endBtime;
            }

            public void setEndPtime(String endPtime) {
                this.endPtime = endPtime;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }

            public void setHead_assistant(Object head_assistant) {
                this.head_assistant = head_assistant;
            }

            public void setHead_teacher(String head_teacher) {
                this.head_teacher = head_teacher;
            }

            public void setHit(String hit) {
                this.hit = hit;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public void setIs_close(String is_close) {
                this.is_close = is_close;
            }

            public void setIs_upmodel(String is_upmodel) {
                this.is_upmodel = is_upmodel;
            }

            /**
             * Any int is accepted; no range is enforced.
             */
            public void setIs_wang(int is_wang) {
                this.is_wang = is_wang;
            }

            public void setKe_main(Object ke_main) {
                this.ke_main = ke_main;
            }

            public void setKid(String kid) {
                this.kid = kid;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setListpic(String listpic) {
                this.listpic = listpic;
            }

            public void setLock_stock(String lock_stock) {
                this.lock_stock = lock_stock;
            }

            /**
             * Accepts any Object; CourseBeanX's setter for this name takes only a String.
             */
            public void setLong_line(Object long_line) {
                this.long_line = long_line;
            }

            public void setMaterial_price(String material_price) {
                this.material_price = material_price;
            }

            public void setModel(String model) {
                this.model = model;
            }

            /**
             * Accepts any Object, unlike CourseBeanX, which takes a String.
             */
            public void setNew_type(Object new_type) {
                this.new_type = new_type;
            }

            public void setNewstock(String newstock) {
                this.newstock = newstock;
            }

            public void setNianbu(String nianbu) {
                this.nianbu = nianbu;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOnline(String online) {
                this.online = online;
            }

            public void setOnsale_time(String onsale_time) {
                this.onsale_time = onsale_time;
            }

            public void setOrigin_stock(String origin_stock) {
                this.origin_stock = origin_stock;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPlayNum(String playNum) {
                this.playNum = playNum;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setSingle_price(String single_price) {
                this.single_price = single_price;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStartBtime(String startBtime) {
                this.startBtime = startBtime;
            }

            public void setStartPtime(String startPtime) {
                this.startPtime = startPtime;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            /**
             * Accepts any Object, unlike the String-only setter in CourseBeanX.
             */
            public void setSubject_name(Object subject_name) {
                this.subject_name = subject_name;
            }

            public void setT_idea(Object t_idea) {
                this.t_idea = t_idea;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTemplet(String templet) {
                this.templet = templet;
            }

            public void setTemplet_id(String templet_id) {
                this.templet_id = templet_id;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public void setTrule_id(String trule_id) {
                this.trule_id = trule_id;
            }

            /**
             * Stores the text type; unrelated to the enclosing BannerBean's int type.
             */
            public void setType(String type) {
                this.type = type;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setType_count(String type_count) {
                this.type_count = type_count;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpmodel(String upmodel) {
                this.upmodel = upmodel;
            }

            public void setUpmodelend(String upmodelend) {
                this.upmodelend = upmodelend;
            }

            public void setUsers(String users) {
                this.users = users;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public void setWindow_isopen(String window_isopen) {
                this.window_isopen = window_isopen;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }

    /**
     * One category entry made only of String fields and no nested record; as a static nested class
     * it needs no outer instance.
     */
    public static class CategoryBean extends Entry {
        /**
         * Separate from the top-level class_type; they match only if a caller writes both.
         */
        public String class_type;
        public String img;
        /**
         * One of four independent online fields in this model.
         */
        public String online;
        /**
         * Identifier held as text, so matching against a numeric id needs parsing or a string
         * comparison.
         */
        public String subject_id;
        public String title;
        /**
         * Text type, unlike BannerBean's int type.
         */
        public String type;

        /**
         * Returns this entry's own class_type, never the top-level one.
         */
        public String getClass_type() {
            return class_type;
        }

        public String getImg() {
            return img;
        }

        public String getOnline() {
            return online;
        }

        /**
         * Returns the raw text id, possibly null.
         */
        public String getSubject_id() {
            return subject_id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * Overwrites only this entry's class_type.
         */
        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        /**
         * No format check; any text or null is stored.
         */
        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Any text is accepted; nothing maps it to BannerBean's int type.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Recommend entry like BannerBean but with no type field, and its course is a CourseBeanX
     * instead of a CourseBean.
     */
    public static class RecommendBean extends Entry {
        /**
         * Null when never set; callers must check before reading course fields.
         */
        public CourseBeanX course;
        public String link;
        public String title;

        /**
         * Returns the nested record itself, so edits through it change this entry.
         */
        public CourseBeanX getCourse() {
            return course;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the reference as given; the same CourseBeanX may be shared if the caller reuses
         * it.
         */
        public void setCourse(CourseBeanX course) {
            this.course = course;
        }

        /**
         * No validation of the link text.
         */
        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Course record used by recommend entries; it has every field name CourseBean has plus
         * has_vip_price, label, privilege_tag, privilege_type and vip_price, and declares
         * long_line, new_type and subject_name as String where CourseBean uses Object. All members
         * are plain fields or one-line accessors, so no value is derived from another, and the
         * order in which the accessors appear has no effect on behaviour.
         */
        public static class CourseBeanX extends Entry {
            public String addtime;
            public String adminId;
            public String adminName;
            public String appear_time;
            public Object assistant;
            public String backPlayPrice;
            public String buyNum;
            public String buyPrice;
            public Object c_target;
            public Object c_trait;
            public String can_refund;
            public String city;
            public String class_end_at;
            public String class_start_at;
            public Object class_start_at_bak;
            public Object client_channel;
            public String content;
            public String course_id;
            public String delete;
            public String desc;
            public String disappear_time;
            public String discount_amount;
            public String discount_end_time;
            public String discount_start_time;
            public String endBtime;
            public String endPtime;
            public String end_at;
            /**
             * int flag that reads 0 when never set; nothing here ties it to vip_price, so a caller
             * setting one must set the other if both matter.
             */
            public int has_vip_price;
            public Object head_assistant;
            public String head_teacher;
            public String hit;
            public String hours;
            public String is_close;
            public String is_upmodel;
            /**
             * int like in CourseBean; 0 both when set to 0 and when unset.
             */
            public int is_wang;
            public Object ke_main;
            public String kid;
            /**
             * Only in CourseBeanX; a CourseBean has no matching field.
             */
            public String label;
            public String level;
            public String listpic;
            public String lock_stock;
            /**
             * String here, where CourseBean declares Object, so no cast is needed to read it as
             * text.
             */
            public String long_line;
            public String material_price;
            public String model;
            /**
             * String here, Object in CourseBean.
             */
            public String new_type;
            public String newstock;
            public String nianbu;
            public String num;
            public String online;
            public String onsale_time;
            public String origin_stock;
            public String pic;
            public String playNum;
            /**
             * Text tag kept apart from the int privilege_type; neither setter updates the other.
             */
            public String privilege_tag;
            /**
             * int, so it reads 0 when never set and cannot show "absent" apart from 0.
             */
            public int privilege_type;
            public String region;
            public String remark;
            public String roomId;
            public String school;
            public String school_id;
            public String sellPrice;
            public String service;
            public String single_price;
            public String sort;
            public String source;
            public String startBtime;
            public String startPtime;
            public String start_at;
            public String state;
            public String stock;
            /**
             * String here, Object in CourseBean; copying from a banner course needs a type check
             * first.
             */
            public String subject_name;
            public Object t_idea;
            public String tagName;
            public String tags;
            public String templet;
            public String templet_id;
            public String term;
            public String tid;
            public String title;
            public String tname;
            public String trule_id;
            public String type;
            public String typeName;
            public String type_count;
            public String updateTime;
            public String upmodel;
            public String upmodelend;
            public String users;
            public String video;
            /**
             * Text price kept apart from has_vip_price and from the other price fields; no
             * arithmetic links them.
             */
            public String vip_price;
            public String weekday;
            public String window_isopen;
            public String year;

            /**
             * Returns the stored text unchanged; this getter and setter pair sits first, but
             * accessor order has no effect on behaviour.
             */
            public String getTemplet() {
                return templet;
            }

            public void setTemplet(String templet) {
                this.templet = templet;
            }

            public String getTemplet_id() {
                return templet_id;
            }

            public void setTemplet_id(String templet_id) {
                this.templet_id = templet_id;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            /**
             * Only in CourseBeanX; may be null.
             */
            public String getPrivilege_tag() {
                return privilege_tag;
            }

            public void setPrivilege_tag(String privilege_tag) {
                this.privilege_tag = privilege_tag;
            }

            /**
             * Text count; numeric use needs parsing.
             */
            public String getType_count() {
                return type_count;
            }

            public void setType_count(String type_count) {
                this.type_count = type_count;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTname() {
                return tname;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            //视频地址
            public String getVideo() {
                // Returns the stored text as is, possibly null.
                return video;
            }

            /**
             * Stores the text with no validation.
             */
            public void setVideo(String video) {
                this.video = video;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getAdminId() {
                return adminId;
            }

            public String getAdminName() {
                return adminName;
            }

            public String getAppear_time() {
                return appear_time;
            }

            public Object getAssistant() {
                return assistant;
            }

            public String getBackPlayPrice() {
                return backPlayPrice;
            }

            public String getBuyNum() {
                return buyNum;
            }

            public String getBuyPrice() {
                return buyPrice;
            }

            public Object getC_target() {
                return c_target;
            }

            public Object getC_trait() {
                return c_trait;
            }

            public String getCan_refund() {
                return can_refund;
            }

            public String getCity() {
                return city;
            }

            public String getClass_end_at() {
                return class_end_at;
            }

            public String getClass_start_at() {
                return class_start_at;
            }

            public Object getClass_start_at_bak() {
                return class_start_at_bak;
            }

            public Object getClient_channel() {
                return client_channel;
            }

            public String getContent() {
                return content;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getDelete() {
                return delete;
            }

            public String getDesc() {
                return desc;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getDiscount_amount() {
                return discount_amount;
            }

            public String getDiscount_end_time() {
                return discount_end_time;
            }

            public String getDiscount_start_time() {
                return discount_start_time;
            }

            public String getEndBtime() {
                return endBtime;
            }

            public String getEndPtime() {
                return endPtime;
            }

            public String getEnd_at() {
                return end_at;
            }

            /**
             * Returns 0 for both an explicit 0 and an unset field.
             */
            public int getHas_vip_price() {
                return has_vip_price;
            }

            public Object getHead_assistant() {
                return head_assistant;
            }

            public String getHead_teacher() {
                return head_teacher;
            }

            public String getHit() {
                return hit;
            }

            public String getHours() {
                return hours;
            }

            public String getIs_close() {
                return is_close;
            }

            public String getIs_upmodel() {
                return is_upmodel;
            }

            public int getIs_wang() {
                return is_wang;
            }

            public Object getKe_main() {
                return ke_main;
            }

            public String getKid() {
                return kid;
            }

            /**
             * Returns null when never set.
             */
            public String getLabel() {
                return label;
            }

            public String getLevel() {
                return level;
            }

            public String getListpic() {
                return listpic;
            }

            public String getLock_stock() {
                return lock_stock;
            }

            /**
             * Returns String, unlike CourseBean's getter for this name, which returns Object.
             */
            public String getLong_line() {
                return long_line;
            }

            public String getMaterial_price() {
                return material_price;
            }

            public String getModel() {
                return model;
            }

            /**
             * Returns String, where CourseBean returns Object.
             */
            public String getNew_type() {
                return new_type;
            }

            public String getNewstock() {
                return newstock;
            }

            public String getNianbu() {
                return nianbu;
            }

            public String getNum() {
                return num;
            }

            public String getOnline() {
                return online;
            }

            public String getOnsale_time() {
                return onsale_time;
            }

            public String getOrigin_stock() {
                return origin_stock;
            }

            public String getPic() {
                return pic;
            }

            public String getPlayNum() {
                return playNum;
            }

            /**
             * Returns 0 when never set.
             */
            public int getPrivilege_type() {
                return privilege_type;
            }

            public String getRegion() {
                return region;
            }

            public String getRemark() {
                return remark;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getSchool() {
                return school;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getSellPrice() {
                return sellPrice;
            }

            public String getService() {
                return service;
            }

            public String getSingle_price() {
                return single_price;
            }

            public String getSort() {
                return sort;
            }

            public String getSource() {
                return source;
            }

            public String getStartBtime() {
                return startBtime;
            }

            public String getStartPtime() {
                return startPtime;
            }

            public String getStart_at() {
                return start_at;
            }

            public String getState() {
                return state;
            }

            public String getStock() {
                return stock;
            }

            /**
             * Returns String here; CourseBean's version returns Object.
             */
            public String getSubject_name() {
                return subject_name;
            }

            public Object getT_idea() {
                return t_idea;
            }

            public String getTagName() {
                return tagName;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public String getTrule_id() {
                return trule_id;
            }

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpmodel() {
                return upmodel;
            }

            public String getUpmodelend() {
                return upmodelend;
            }

            public String getUsers() {
                return users;
            }

            /**
             * Returns the raw text price; parsing and any use of has_vip_price are left to the
             * caller.
             */
            public String getVip_price() {
                return vip_price;
            }

            public String getWeekday() {
                return weekday;
            }

            public String getWindow_isopen() {
                return window_isopen;
            }

            public String getYear() {
                return year;
            }

            /**
             * Every setter in this class stores its argument as given, with no validation,
             * trimming or copying; null is accepted for every reference field.
             */
            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public void setAdminId(String adminId) {
                this.adminId = adminId;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }

            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            public void setAssistant(Object assistant) {
                this.assistant = assistant;
            }

            public void setBackPlayPrice(String backPlayPrice) {
                this.backPlayPrice = backPlayPrice;
            }

            public void setBuyNum(String buyNum) {
                this.buyNum = buyNum;
            }

            public void setBuyPrice(String buyPrice) {
                this.buyPrice = buyPrice;
            }

            public void setC_target(Object c_target) {
                this.c_target = c_target;
            }

            public void setC_trait(Object c_trait) {
                this.c_trait = c_trait;
            }

            public void setCan_refund(String can_refund) {
                this.can_refund = can_refund;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setClass_end_at(String class_end_at) {
                this.class_end_at = class_end_at;
            }

            public void setClass_start_at(String class_start_at) {
                this.class_start_at = class_start_at;
            }

            public void setClass_start_at_bak(Object class_start_at_bak) {
                this.class_start_at_bak = class_start_at_bak;
            }

            public void setClient_channel(Object client_channel) {
                this.client_channel = client_channel;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setDelete(String delete) {
                this.delete = delete;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setDiscount_amount(String discount_amount) {
                this.discount_amount = discount_amount;
            }

            public void setDiscount_end_time(String discount_end_time) {
                this.discount_end_time = discount_end_time;
            }

            public void setDiscount_start_time(String discount_start_time) {
                this.discount_start_time = discount_start_time;
            }

            public void setEndBtime(String endBtime) {
                this.endBtime = endBtime;
            }

            public void setEndPtime(String endPtime) {
                this.endPtime = endPtime;
            }

            public void setEnd_at(String end_at) {
                this.end_at = end_at;
            }

            /**
             * Any int is accepted; the value is not checked against vip_price.
             */
            public void setHas_vip_price(int has_vip_price) {
                this.has_vip_price = has_vip_price;
            }

            public void setHead_assistant(Object head_assistant) {
                this.head_assistant = head_assistant;
            }

            public void setHead_teacher(String head_teacher) {
                this.head_teacher = head_teacher;
            }

            public void setHit(String hit) {
                this.hit = hit;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public void setIs_close(String is_close) {
                this.is_close = is_close;
            }

            public void setIs_upmodel(String is_upmodel) {
                this.is_upmodel = is_upmodel;
            }

            public void setIs_wang(int is_wang) {
                this.is_wang = is_wang;
            }

            public void setKe_main(Object ke_main) {
                this.ke_main = ke_main;
            }

            public void setKid(String kid) {
                this.kid = kid;
            }

            /**
             * Field found only in CourseBeanX; any text or null is stored.
             */
            public void setLabel(String label) {
                this.label = label;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setListpic(String listpic) {
                this.listpic = listpic;
            }

            public void setLock_stock(String lock_stock) {
                this.lock_stock = lock_stock;
            }

            /**
             * Takes only a String, so a non-String value held by a CourseBean must be converted
             * before it is passed here.
             */
            public void setLong_line(String long_line) {
                this.long_line = long_line;
            }

            public void setMaterial_price(String material_price) {
                this.material_price = material_price;
            }

            public void setModel(String model) {
                this.model = model;
            }

            /**
             * String-only, unlike CourseBean's Object setter for the same name.
             */
            public void setNew_type(String new_type) {
                this.new_type = new_type;
            }

            public void setNewstock(String newstock) {
                this.newstock = newstock;
            }

            public void setNianbu(String nianbu) {
                this.nianbu = nianbu;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOnline(String online) {
                this.online = online;
            }

            public void setOnsale_time(String onsale_time) {
                this.onsale_time = onsale_time;
            }

            public void setOrigin_stock(String origin_stock) {
                this.origin_stock = origin_stock;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPlayNum(String playNum) {
                this.playNum = playNum;
            }

            /**
             * Any int is accepted; privilege_tag is left untouched.
             */
            public void setPrivilege_type(int privilege_type) {
                this.privilege_type = privilege_type;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public void setSellPrice(String sellPrice) {
                this.sellPrice = sellPrice;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setSingle_price(String single_price) {
                this.single_price = single_price;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setStartBtime(String startBtime) {
                this.startBtime = startBtime;
            }

            public void setStartPtime(String startPtime) {
                this.startPtime = startPtime;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            /**
             * String-only; a CourseBean's Object value must be checked and converted first.
             */
            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public void setT_idea(Object t_idea) {
                this.t_idea = t_idea;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTrule_id(String trule_id) {
                this.trule_id = trule_id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpmodel(String upmodel) {
                this.upmodel = upmodel;
            }

            public void setUpmodelend(String upmodelend) {
                this.upmodelend = upmodelend;
            }

            public void setUsers(String users) {
                this.users = users;
            }

            /**
             * Stores the text price without touching has_vip_price.
             */
            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public void setWindow_isopen(String window_isopen) {
                this.window_isopen = window_isopen;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }

    /**
     * Text-only entry with desc, img, title and url and no nested record; as a static nested class
     * it needs no outer instance.
     */
    public static class UnderstandBean extends Entry {
        public String desc;
        public String img;
        public String title;
        /**
         * Link text with no format check; may be null.
         */
        public String url;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored url unchanged, possibly null or empty.
         */
        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores the url as given; no validation is done here.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
