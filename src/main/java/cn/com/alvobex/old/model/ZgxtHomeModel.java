/*
 * Holds a nested data tree made only of mutable beans: the root keeps three text values and four
 * lists, and each list element is one of the static nested types below. Banner and recommend
 * elements each point to one nested course bean carrying a large set of course fields, while
 * category and understand elements are flat. No method computes, checks or copies anything, so
 * every getter returns exactly the reference or number last passed to its setter. Fields never set
 * read as null for references and 0 for ints, and every type here extends Entry.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * Root of the tree. A caller fills it through the setters, in any order, and reads it back through
 * the getters. No field depends on another, so a partly filled instance is a normal state, and
 * readers must expect null in any field.
 */
public class ZgxtHomeModel extends Entry {

    /**
     * Kept as plain text. CategoryBean has a field with the same name, but the two are separate
     * values and nothing here keeps them in step.
     */
    private String class_type;
    /**
     * Independent of the same-named fields on CategoryBean, CourseBean and CourseBeanX. Setting
     * one never changes the others, so each level has to be read on its own.
     */
    private String online;
    /**
     * Stored exactly as given. Nothing in this class loads, resolves or checks the text, so an
     * empty string and null both pass through unchanged.
     */
    private String small_vip_img;
    /**
     * Held by reference, not copied. If a caller keeps the list it passed to setBanner and later
     * adds a fourth element to a three-element list, getBanner returns that same list, now with
     * four elements.
     */
    private List<BannerBean> banner;
    /**
     * Null until setCategory runs. Callers must handle an empty list and null as separate cases:
     * getCategory().size() gives 0 for an empty list but throws NullPointerException when the
     * field was never set.
     */
    private List<CategoryBean> category;
    /**
     * Its elements are RecommendBean, whose course is the wider CourseBeanX. A banner's CourseBean
     * cannot be added to this list directly.
     */
    private List<RecommendBean> recommend;
    /**
     * Its elements are flat four-string beans with no nested course. Like the other lists, it may
     * hold null elements or duplicates, because nothing here filters what a caller supplies.
     */
    private List<UnderstandBean> understand;

    /**
     * Returns the stored list itself. Removing an element from the returned list removes it from
     * this model as well, since there is no defensive copy in between.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    /**
     * May return null. Comparing with a constant written first, as in "x".equals(getClass_type()),
     * avoids the NullPointerException that getClass_type().equals("x") throws on an unset field.
     */
    public String getClass_type() {
        return class_type;
    }

    /**
     * The result is text, not a boolean. Any flag-like reading has to compare strings, and no
     * conversion happens here.
     */
    public String getOnline() {
        return online;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public String getSmall_vip_img() {
        return small_vip_img;
    }

    public List<UnderstandBean> getUnderstand() {
        return understand;
    }

    /**
     * Replaces the whole list rather than merging with the old one. Passing null returns the field
     * to its unset state, and a later getBanner then yields null.
     */
    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Same replace-by-reference rule as the other list setters. The previous list is dropped from
     * this model, but it stays usable by anyone still holding it.
     */
    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public void setSmall_vip_img(String small_vip_img) {
        this.small_vip_img = small_vip_img;
    }

    /**
     * Stores the caller's list directly. Any change the caller makes afterwards is visible through
     * getUnderstand without calling this setter again.
     */
    public void setUnderstand(List<UnderstandBean> understand) {
        this.understand = understand;
    }

    /**
     * One banner element: an optional course, a link, a title and an int type. Unlike
     * RecommendBean it carries a type, and its course is the narrower CourseBean.
     */
    public static class BannerBean extends Entry {

        /**
         * May be null for a banner that has no course. No check here ties its presence to type,
         * link or title.
         */
        private CourseBean course;
        /**
         * Plain text, never parsed or validated here. Opening it as a java.net.URI would throw
         * URISyntaxException on malformed text, so callers doing that must catch it.
         */
        private String link;
        private String title;
        /**
         * An int, unlike the String type field in CategoryBean and both course beans. It defaults
         * to 0, so a banner whose type was never set cannot be told apart from one set to 0.
         */
        private int type;

        public CourseBean getCourse() {
            return course;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the primitive directly, so there is no null case. The 0 default stands in for
         * "not set".
         */
        public int getType() {
            return type;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accepts any int without a range check. For example, -1 or Integer.MAX_VALUE is stored
         * and returned unchanged.
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Course record reached through BannerBean. Most fields are text, eleven are Object and
         * only is_wang is an int. It differs from CourseBeanX: long_line, new_type and
         * subject_name are Object here but String there, and this type lacks has_vip_price, label,
         * privilege_tag, privilege_type and vip_price. Copying from CourseBeanX into this type
         * therefore compiles for those three fields, but the reverse needs a cast or toString.
         */
        public static class CourseBean extends Entry {

            /**
             * Time values are kept as unparsed text. Comparing two of them as strings puts them in
             * time order only if their text format sorts that way, and nothing here checks the
             * format.
             */
            private String addtime;
            private String adminId;
            private String adminName;
            private String appear_time;
            /**
             * An Object field accepts any value, for example a String, a Number, a List or a Map.
             * Readers must test it with instanceof before casting, because a wrong cast throws
             * ClassCastException.
             */
            private Object assistant;
            /**
             * Prices here are text. Arithmetic needs parsing first: Double.parseDouble("12.50")
             * gives 12.5, non-numeric text throws NumberFormatException, and null throws
             * NullPointerException.
             */
            private String backPlayPrice;
            /**
             * A count stored as text. Integer.parseInt("12") gives 12, while "" or "12.0" throws
             * NumberFormatException, so callers that parse it must handle both failures.
             */
            private String buyNum;
            private String buyPrice;
            private Object c_target;
            private Object c_trait;
            /**
             * Flag-like text with no boolean conversion. Callers decide for themselves which
             * string values count as true; this class accepts any text.
             */
            private String can_refund;
            private String city;
            private String class_end_at;
            private String class_start_at;
            /**
             * Object, unlike the String class_start_at above. The two fields are independent, so
             * setting one leaves the other as it was.
             */
            private Object class_start_at_bak;
            private Object client_channel;
            private String content;
            private String course_id;
            /**
             * Text, not a boolean. The field name only clashes with a keyword in some other
             * languages and is legal in Java.
             */
            private String delete;
            private String desc;
            private String disappear_time;
            private String discount_amount;
            private String discount_end_time;
            private String discount_start_time;
            private String endBtime;
            private String endPtime;
            private String end_at;
            private Object head_assistant;
            private String head_teacher;
            private String hit;
            private String hours;
            private String is_close;
            private String is_upmodel;
            /**
             * The only int field in this type. It reads 0 when never set, and a set value of 0
             * looks identical.
             */
            private int is_wang;
            private Object ke_main;
            private String kid;
            private String level;
            private String listpic;
            private String lock_stock;
            private Object long_line;
            private String material_price;
            private String model;
            private Object new_type;
            private String newstock;
            private String nianbu;
            private String num;
            private String online;
            private String onsale_time;
            private String origin_stock;
            private String pic;
            private String playNum;
            private String region;
            private String remark;
            private String roomId;
            private String school;
            private String school_id;
            private String sellPrice;
            private String service;
            private String single_price;
            /**
             * Ordering by this text is lexicographic. For example, "10" sorts before "9" because
             * '1' < '9', so numeric order needs parsing first.
             */
            private String sort;
            private String source;
            private String startBtime;
            private String startPtime;
            private String start_at;
            private String state;
            /**
             * Stock counts sit in several text fields (stock, newstock, origin_stock, lock_stock).
             * No code here relates them or keeps them consistent.
             */
            private String stock;
            private Object subject_name;
            private Object t_idea;
            private String tagName;
            private String tags;
            private String templet;
            private String templet_id;
            private String term;
            private String tid;
            private String title;
            private String tname;
            private String trule_id;
            /**
             * A String here, while BannerBean.type is an int. The two types cannot be compared
             * without converting one of them.
             */
            private String type;
            private String typeName;
            private String type_count;
            private String updateTime;
            private String upmodel;
            private String upmodelend;
            private String users;
            private String video;
            private String weekday;
            private String window_isopen;
            private String year;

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
             * Declared as Object, so the caller receives whatever runtime type was stored. Reading
             * a field this way never converts the value.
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
             * Returns the primitive directly. Unlike the text fields it can never be null, so an
             * unset value reads as 0.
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

            public Object getLong_line() {
                return long_line;
            }

            public String getMaterial_price() {
                return material_price;
            }

            public String getModel() {
                return model;
            }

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

            /**
             * Returns the raw text. Any numeric sort has to parse it, as the field note shows.
             */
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
             * Stores the text unchecked. An empty string, null or text in any format is accepted
             * as it is.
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
             * Accepts any object, including null. A later getAssistant returns that same
             * reference.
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

            /**
             * Takes an Object even though setClass_start_at takes a String. Passing a String here
             * compiles, because String is an Object, but the value still lands only in this field.
             */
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
             * Any int is kept, with no range or sign check.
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
             * Object here, whereas CourseBeanX.setNew_type takes a String. Code shared between the
             * two course types must treat this value by its runtime type.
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
             * Object in this type but String in CourseBeanX. Copying this value into a CourseBeanX
             * needs a cast or String.valueOf, and a cast throws ClassCastException if the stored
             * value is not a String.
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

            /**
             * Last setter of CourseBean. Like the rest it just assigns; nothing here turns the
             * year text into a number.
             */
            public void setYear(String year) {
                this.year = year;
            }
        }
    }

    /**
     * One flat category element holding six text fields and no nested bean. Its type is a String,
     * unlike the int type in BannerBean.
     */
    public static class CategoryBean extends Entry {

        /**
         * Separate from the root's class_type. A category can hold a different value, and nothing
         * here compares the two.
         */
        private String class_type;
        /**
         * Image reference kept as text. It is not fetched or validated here.
         */
        private String img;
        private String online;
        /**
         * The identifier is text. Leading zeros survive, so "007" and "7" stay distinct values,
         * unlike after Integer.parseInt.
         */
        private String subject_id;
        private String title;
        /**
         * A String even though BannerBean.type is an int. Callers mixing the two must convert, for
         * example via Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        private String type;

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
         * Returns the stored text, which is null until setSubject_id runs.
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
         * Assigns without trimming or checking, so " a" and "a" are kept as different values.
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

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accepts any string, including an empty one. There is no fixed set of allowed values
         * here.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One recommend element: a CourseBeanX course plus a link and a title. Unlike BannerBean it
     * has no type field.
     */
    public static class RecommendBean extends Entry {

        /**
         * Uses the wider CourseBeanX, so a banner's CourseBean cannot be assigned here. It may be
         * null when never set.
         */
        private CourseBeanX course;
        /**
         * Text, not checked here. An empty string and null stay distinct.
         */
        private String link;
        private String title;

        /**
         * Returns the nested bean itself, so changes made through the returned object show up in
         * this recommend element.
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
         * Stores the reference as given. Two recommend elements passed the same CourseBeanX share
         * it, so editing it through one changes what the other returns.
         */
        public void setCourse(CourseBeanX course) {
            this.course = course;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Course record reached through RecommendBean. It has every field of CourseBean plus five
         * more: has_vip_price, label, privilege_tag, privilege_type and vip_price. Here long_line,
         * new_type and subject_name are String instead of Object, and three fields are int:
         * has_vip_price, is_wang and privilege_type.
         */
        public static class CourseBeanX extends Entry {

            private String addtime;
            private String adminId;
            private String adminName;
            private String appear_time;
            /**
             * Object, as in CourseBean. Check its runtime type with instanceof before casting.
             */
            private Object assistant;
            private String backPlayPrice;
            private String buyNum;
            private String buyPrice;
            private Object c_target;
            private Object c_trait;
            private String can_refund;
            private String city;
            private String class_end_at;
            private String class_start_at;
            private Object class_start_at_bak;
            private Object client_channel;
            private String content;
            private String course_id;
            private String delete;
            private String desc;
            private String disappear_time;
            private String discount_amount;
            private String discount_end_time;
            private String discount_start_time;
            private String endBtime;
            private String endPtime;
            private String end_at;
            /**
             * An int that reads 0 when never set. Whether it agrees with vip_price is not
             * enforced: this field can be 1 while vip_price is null, or the other way around.
             */
            private int has_vip_price;
            private Object head_assistant;
            private String head_teacher;
            private String hit;
            private String hours;
            private String is_close;
            private String is_upmodel;
            /**
             * One of three int fields in this type, each defaulting to 0.
             */
            private int is_wang;
            private Object ke_main;
            private String kid;
            /**
             * Present only in CourseBeanX. It is plain text with no allowed set of values.
             */
            private String label;
            private String level;
            private String listpic;
            private String lock_stock;
            /**
             * A String here but Object in CourseBean. Values from this field fit
             * CourseBean.setLong_line directly, but not the reverse.
             */
            private String long_line;
            private String material_price;
            private String model;
            /**
             * Typed as String, so a non-string value cannot be stored here. The matching
             * CourseBean field accepts any Object.
             */
            private String new_type;
            private String newstock;
            private String nianbu;
            private String num;
            private String online;
            private String onsale_time;
            private String origin_stock;
            private String pic;
            private String playNum;
            /**
             * Text tag with no link to privilege_type. The two can be set independently, and
             * nothing here checks that they agree.
             */
            private String privilege_tag;
            /**
             * An int with no range check. Unset reads as 0, the same as an explicit 0.
             */
            private int privilege_type;
            private String region;
            private String remark;
            private String roomId;
            private String school;
            private String school_id;
            private String sellPrice;
            private String service;
            private String single_price;
            private String sort;
            private String source;
            private String startBtime;
            private String startPtime;
            private String start_at;
            private String state;
            private String stock;
            /**
             * A String here, which lets callers use it without a cast. CourseBean stores the
             * same-named value as Object.
             */
            private String subject_name;
            private Object t_idea;
            private String tagName;
            private String tags;
            private String templet;
            private String templet_id;
            private String term;
            private String tid;
            private String title;
            private String tname;
            private String trule_id;
            private String type;
            private String typeName;
            private String type_count;
            private String updateTime;
            private String upmodel;
            private String upmodelend;
            private String users;
            private String video;
            /**
             * A price kept as text, like the other price fields. For example,
             * Double.parseDouble("9.9") gives 9.9, while "" throws NumberFormatException. Nothing
             * compares it with sellPrice or buyPrice.
             */
            private String vip_price;
            private String weekday;
            private String window_isopen;
            private String year;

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
             * Returns the primitive, so there is no null case. A value of 0 means either "set to
             * 0" or "never set".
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
             * Returns null until setLabel runs. Callers that build display text from it must
             * handle null themselves.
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
             * Returns a String, while CourseBean.getLong_line returns Object. Shared code for both
             * types must accept Object.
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
             * Returns the raw tag text, untouched.
             */
            public String getPrivilege_tag() {
                return privilege_tag;
            }

            /**
             * Returns the primitive. There is no mapping to names or meanings here.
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
             * Typed as String, unlike CourseBean.getSubject_name.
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

            /**
             * Returns the text as stored. Parsing it to a number is left to the caller.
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
             * Stores time text unchecked, the same as CourseBean.setAddtime.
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
             * Accepts any int. Passing 2 or -5 is kept as it is, because nothing limits it to 0 or
             * 1.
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
             * Plain assignment. A later call replaces the value, and null clears it.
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
             * Only String values compile here. A value taken from CourseBean.getLong_line must be
             * converted first, since it is typed as Object.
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
             * String-typed, unlike CourseBean.setNew_type, so passing CourseBean's Object value
             * needs a cast or String.valueOf.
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
             * Stores the tag independently of privilege_type. Updating one does not touch the
             * other.
             */
            public void setPrivilege_tag(String privilege_tag) {
                this.privilege_tag = privilege_tag;
            }

            /**
             * Any int is kept without a check.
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
             * Takes a String, so a value copied from CourseBean must be cast or converted first. A
             * cast throws ClassCastException if the runtime type is not String.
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

            /**
             * Stores the text as given and does not update has_vip_price. Callers that want the
             * two to agree must set both.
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
                // Last setter of CourseBeanX, a plain assignment like the others.
                this.year = year;
            }
        }
    }

    /**
     * One flat element of the understand list: four text fields and no nested bean or numeric
     * field.
     */
    public static class UnderstandBean extends Entry {

        /**
         * Free text, stored untouched. Line breaks or markup in it are kept as they are.
         */
        private String desc;
        private String img;
        private String title;
        /**
         * Not validated. Turning it into a java.net.URI throws URISyntaxException on malformed
         * text, and null throws NullPointerException.
         */
        private String url;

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
         * Returns the stored text, or null if setUrl was never called.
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
         * Assigns the text as given, with no trimming, encoding or checking.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
