/*
 * Holds a nested tree of plain mutable records that has no logic of its own: every class here
 * extends Entry and only pairs private fields with getters that return them and setters that
 * assign them. The root keeps a coupon section, a list of course entries and a gift section. The
 * coupon section splits into two lists whose element types share field names but differ in a few
 * field types, and each element of those lists carries its own condition and reduction objects.
 * Values go in through setters and come out through getters as the same references, so nothing
 * here is copied, validated or computed. Fields that are never set read back as null, 0 or 0.0.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * Root of the tree. It declares no constructor, so the implicit no-arg constructor creates it with
 * all three sections null, and callers fill them through the setters afterwards. Because the
 * nested classes are static, each can be built on its own, for example new
 * CouponPageModel.CouponBean(), with no root instance.
 */
public class CouponPageModel extends Entry {

    /**
     * Null until setCoupon is called. Code that walks getCoupon().getUsable() must check each step
     * for null, because an unset section and an unset list look the same to the caller.
     */
    private CouponBean coupon;
    /**
     * Element type is the outer CourseBeanXXX, not the CourseBeanX nested under the coupon
     * conditions or the CourseBeanXX nested inside CourseBeanXXX. The three are unrelated classes
     * with different fields, so a list of one cannot be assigned where another is expected.
     */
    private List<CourseBeanXXX> course;
    /**
     * Separate from coupon even though GiftBean also has "not" and "usable" lists, because its
     * element types differ from those of CouponBean.
     */
    private GiftBean gift;

    /**
     * Returns the stored CouponBean itself, so changes made through the returned object are
     * visible to every holder of this model.
     */
    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * Returns the stored list object, not a copy, and returns null if setCourse was never called.
     * Adding or removing elements through the result changes this model's contents.
     */
    public List<CourseBeanXXX> getCourse() {
        return course;
    }

    public GiftBean getGift() {
        return gift;
    }

    /**
     * Overwrites any earlier value without checks, and passing null clears the section.
     */
    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Keeps the caller's list reference. If the caller later adds elements to its list, getCourse
     * shows them, because both names point at the same list.
     */
    public void setCourse(List<CourseBeanXXX> course) {
        this.course = course;
    }

    /**
     * Replaces the whole gift section, including both of its lists, in one assignment.
     */
    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * Coupon section with two parallel lists whose element types, NotBean and UsableBean, have the
     * same field names. Some of those fields have different types, so code that treats both lists
     * alike must read the differing fields through each type's own getter.
     */
    public static class CouponBean extends Entry {
        /**
         * Elements are NotBean, whose condition and reduce fields use the X-suffixed nested types.
         * Null until setNot is called.
         */
        private List<NotBean> not;
        /**
         * Elements are UsableBean, whose price is Object rather than String. The two lists are
         * independent, and nothing here moves an entry from one list to the other.
         */
        private List<UsableBean> usable;

        /**
         * Hands back the stored list, so callers that sort or filter it in place change this
         * section too.
         */
        public List<NotBean> getNot() {
            return not;
        }

        public List<UsableBean> getUsable() {
            return usable;
        }

        /**
         * Stores the reference as given. Passing an empty list and passing null are kept distinct,
         * and getNot returns exactly what was set.
         */
        public void setNot(List<NotBean> not) {
            this.not = not;
        }

        public void setUsable(List<UsableBean> usable) {
            this.usable = usable;
        }

        /**
         * Entry type of the "not" list. It has 36 fields, most of them String, and shares its
         * field names with UsableBean. Field types differ in three places: price, which is String
         * here, and the nested condition and reduce objects, which are X-suffixed types with
         * slightly different fields.
         */
        public static class NotBean extends Entry {
            /**
             * Every time-like field in this class is kept as raw text, and nothing here parses it.
             * Comparing two such values with compareTo orders them as text, which matches time
             * order only if both use the same fixed-width format.
             */
            private String appear_time;
            /**
             * Condition subtree. It may be null, and so may each of its four parts, so deep reads
             * need a null check at every level.
             */
            private ConditionBeanX condition;
            private String coupon_cate;
            /**
             * Kept next to coupon_id and id as a separate value. Setting any one of the three
             * leaves the other two unchanged.
             */
            private String coupon_code;
            private String coupon_desc;
            private String coupon_id;
            private String coupons_type;
            /**
             * create_at and created_at on the next line are two independent fields. Filling one
             * does not fill the other, so code reading a creation time must pick the one its
             * source actually sets.
             */
            private String create_at;
            private String created_at;
            private String disappear_time;
            private String end_time;
            /**
             * Separate from end_time. The two are stored and returned independently, and no
             * ordering between them is checked here.
             */
            private String end_use_time;
            private String expires;
            private String grant;
            private String id;
            /**
             * Flag-like values such as is_delete, isdisplay, used and superpose are held as
             * Strings, not booleans. Tests on them must compare text, for example
             * "1".equals(getIs_delete()), which also copes with null.
             */
            private String is_delete;
            private String isdisplay;
            /**
             * Kept as text. A caller that needs a count must parse it, for example
             * Integer.parseInt("3") gives 3, while a null or non-numeric value throws.
             */
            private String limit;
            private String name;
            private String oid;
            private String operate_user;
            /**
             * A String in this class but an Object in UsableBean. Code that reads price from both
             * lists cannot share one typed variable and needs per-type handling.
             */
            private String price;
            /**
             * Uses ReduceBeanX, which has the same five fields and types as ReduceBean. Values can
             * therefore be copied field by field between the two, even though neither type can be
             * assigned to the other.
             */
            private ReduceBeanX reduce;
            private String start_time;
            private String start_use_time;
            private String state;
            private String status;
            private String summary;
            private String superpose;
            private String type;
            private String uid;
            /**
             * update_at and updated_at on the next line are separate fields with no link between
             * them, just like the create_at and created_at pair above.
             */
            private String update_at;
            private String updated_at;
            private String use_scope;
            private String used;
            private String used_at;

            /**
             * The getter names keep the underscores of their fields. Under the JavaBeans naming
             * rules, getAppear_time exposes a property named "appear_time", so renaming a field or
             * method changes the property name that bean tools see.
             */
            public String getAppear_time() {
                return appear_time;
            }

            /**
             * Returns the stored ConditionBeanX, or null when none was set.
             */
            public ConditionBeanX getCondition() {
                return condition;
            }

            public String getCoupon_cate() {
                return coupon_cate;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupons_type() {
                return coupons_type;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEnd_use_time() {
                return end_use_time;
            }

            public String getExpires() {
                return expires;
            }

            public String getGrant() {
                return grant;
            }

            public String getId() {
                return id;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getIsdisplay() {
                return isdisplay;
            }

            public String getLimit() {
                return limit;
            }

            public String getName() {
                return name;
            }

            public String getOid() {
                return oid;
            }

            public String getOperate_user() {
                return operate_user;
            }

            /**
             * Returns the text as stored. Arithmetic needs parsing first: for example,
             * Double.parseDouble("9.90") gives 9.9.
             */
            public String getPrice() {
                return price;
            }

            /**
             * Returns null when no reduction was set. Reading getReduce().getAmount() on such an
             * entry throws NullPointerException, so check before chaining.
             */
            public ReduceBeanX getReduce() {
                return reduce;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStart_use_time() {
                return start_use_time;
            }

            public String getState() {
                return state;
            }

            public String getStatus() {
                return status;
            }

            public String getSummary() {
                return summary;
            }

            public String getSuperpose() {
                return superpose;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUse_scope() {
                return use_scope;
            }

            public String getUsed() {
                return used;
            }

            public String getUsed_at() {
                return used_at;
            }

            /**
             * Stores the text unchanged, without trimming or checking its format.
             */
            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            /**
             * Replaces the whole condition subtree. Parts of the old subtree that are still
             * referenced elsewhere are unaffected, because only this reference changes.
             */
            public void setCondition(ConditionBeanX condition) {
                this.condition = condition;
            }

            public void setCoupon_cate(String coupon_cate) {
                this.coupon_cate = coupon_cate;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public void setCoupon_desc(String coupon_desc) {
                this.coupon_desc = coupon_desc;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public void setCoupons_type(String coupons_type) {
                this.coupons_type = coupons_type;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setEnd_use_time(String end_use_time) {
                this.end_use_time = end_use_time;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }

            public void setGrant(String grant) {
                this.grant = grant;
            }

            /**
             * id is only a field here. Nothing in this class uses it for equality or lookup, so
             * two entries with the same id stay two separate objects in the list.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setIsdisplay(String isdisplay) {
                this.isdisplay = isdisplay;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public void setOperate_user(String operate_user) {
                this.operate_user = operate_user;
            }

            /**
             * Accepts any String, including null or text that is not a number.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Attaching the same ReduceBeanX to two entries makes them share it, so a later
             * setAmount on it shows through both.
             */
            public void setReduce(ReduceBeanX reduce) {
                this.reduce = reduce;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStart_use_time(String start_use_time) {
                this.start_use_time = start_use_time;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSuperpose(String superpose) {
                this.superpose = superpose;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUse_scope(String use_scope) {
                this.use_scope = use_scope;
            }

            /**
             * Stores the given text as is. Nothing here sets used_at to match, so the two values
             * must be kept consistent by the caller.
             */
            public void setUsed(String used) {
                this.used = used;
            }

            public void setUsed_at(String used_at) {
                this.used_at = used_at;
            }

            /**
             * Groups four optional sub-conditions. Each is a separate object that may be null on
             * its own, and a condition with all four null is a valid state for this class.
             */
            public static class ConditionBeanX extends Entry{
                /**
                 * AmountBeanX keeps total as a String, unlike AmountBean in the usable branch,
                 * where it is a double.
                 */
                private AmountBeanX amount;
                /**
                 * AreaBeanX has only an except field, while AreaBean in the usable branch also has
                 * areas.
                 */
                private AreaBeanX area;
                /**
                 * CourseBeanX adds a bought field that CourseBean lacks. It is also unrelated to
                 * the outer CourseBeanXXX and to CourseBeanXX.
                 */
                private CourseBeanX course;
                /**
                 * UserBeanX has the same three String fields as UserBean.
                 */
                private UserBeanX user;

                public AmountBeanX getAmount() {
                    return amount;
                }

                public AreaBeanX getArea() {
                    return area;
                }

                public CourseBeanX getCourse() {
                    return course;
                }

                public UserBeanX getUser() {
                    return user;
                }

                public void setAmount(AmountBeanX amount) {
                    this.amount = amount;
                }

                public void setArea(AreaBeanX area) {
                    this.area = area;
                }

                public void setCourse(CourseBeanX course) {
                    this.course = course;
                }

                public void setUser(UserBeanX user) {
                    this.user = user;
                }

                /**
                 * Amount sub-condition of a "not" entry: an int order plus a total held as text.
                 */
                public static class AmountBeanX extends Entry{
                    /**
                     * A primitive, so it reads 0 both when it was set to 0 and when it was never
                     * set. The value alone cannot tell the two cases apart.
                     */
                    private int order;
                    /**
                     * Held as text here, whereas the matching field in AmountBean is a double.
                     * Copying from this class to that one needs Double.parseDouble, which turns
                     * "100" into 100.0 and throws on non-numeric text.
                     */
                    private String total;

                    public int getOrder() {
                        return order;
                    }

                    public String getTotal() {
                        return total;
                    }

                    /**
                     * Stores any int, negatives included. No range is enforced.
                     */
                    public void setOrder(int order) {
                        this.order = order;
                    }

                    /**
                     * Keeps the text as is. Copying it into AmountBean.setTotal needs a parse,
                     * because that setter takes a double.
                     */
                    public void setTotal(String total) {
                        this.total = total;
                    }
                }

                /**
                 * Area sub-condition of a "not" entry, holding one String. There is no areas field
                 * here, so code that reads areas from AreaBean has no counterpart to read on this
                 * type.
                 */
                public static class AreaBeanX extends Entry{
                    private String except;

                    /**
                     * Returns the raw text. Any list format inside it is not split or checked
                     * here.
                     */
                    public String getExcept() {
                        return except;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }
                }

                /**
                 * Course sub-condition of a "not" entry: seven String filters plus the numeric
                 * bought field.
                 */
                public static class CourseBeanX extends Entry{
                    /**
                     * A primitive double that defaults to 0.0, so an unset value and a zero value
                     * look the same.
                     */
                    private double bought;
                    private String except;
                    private String grade;
                    private String include;
                    private String region;
                    private String subject;
                    private String teacher;
                    private String type;

                    /**
                     * Returns the stored double, 0.0 if setBought was never called.
                     */
                    public double getBought() {
                        return bought;
                    }

                    public String getExcept() {
                        return except;
                    }

                    public String getGrade() {
                        return grade;
                    }

                    public String getInclude() {
                        return include;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public String getSubject() {
                        return subject;
                    }

                    public String getTeacher() {
                        return teacher;
                    }

                    public String getType() {
                        return type;
                    }

                    /**
                     * Takes a double. NaN and negative values are stored without checks.
                     */
                    public void setBought(double bought) {
                        this.bought = bought;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }

                    public void setGrade(String grade) {
                        this.grade = grade;
                    }

                    /**
                     * Holds include as free text, with no link to except above. Both can be set at
                     * once, and nothing here decides which one wins.
                     */
                    public void setInclude(String include) {
                        this.include = include;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }

                    public void setSubject(String subject) {
                        this.subject = subject;
                    }

                    public void setTeacher(String teacher) {
                        this.teacher = teacher;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }

                /**
                 * User sub-condition. Its three String fields match UserBean by name and type, so
                 * values carry over one-to-one.
                 */
                public static class UserBeanX extends Entry {
                    private String level;
                    private String type;
                    private String uid;

                    public String getLevel() {
                        return level;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getUid() {
                        return uid;
                    }

                    /**
                     * Stores level as text. Comparing levels by number needs a parse, because
                     * "10".compareTo("9") is negative as text.
                     */
                    public void setLevel(String level) {
                        this.level = level;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }
                }
            }

            /**
             * Reduction values of a "not" entry: four doubles and an int unit, the same field set
             * as ReduceBean.
             */
            public static class ReduceBeanX extends Entry{
                /**
                 * Primitive double that starts at 0.0. A reduction whose fields were never set
                 * therefore reads as zeros, not as missing.
                 */
                private double amount;
                private double decrease;

                /**
                 * Another double that defaults to 0.0, with no range check, so values below 0 or
                 * above 1 are stored as given.
                 */
                private double discount;

                /**
                 * Primitive double, 0.0 when unset.
                 */
                private double giving;

                /**
                 * An int, so it reads 0 when never set. Nothing here checks it against a fixed set
                 * of values.
                 */
                private int unit;

                /**
                 * Returns the binary floating-point value as stored.
                 */
                public double getAmount() {
                    return amount;
                }

                public double getDecrease() {
                    return decrease;
                }

                public double getDiscount() {
                    return discount;
                }

                public double getGiving() {
                    return giving;
                }

                public int getUnit() {
                    return unit;
                }

                /**
                 * Stored as a binary double, so decimal sums are not always exact: 0.1 + 0.2 gives
                 * 0.30000000000000004. Round before showing such a result.
                 */
                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setDecrease(double decrease) {
                    this.decrease = decrease;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }

                public void setGiving(double giving) {
                    this.giving = giving;
                }

                /**
                 * Accepts any int, with no lookup or check against the other four fields.
                 */
                public void setUnit(int unit) {
                    this.unit = unit;
                }
            }
        }

        /**
         * Entry type of the "usable" list. Its field names match NotBean, but price is an Object,
         * and condition and reduce use the un-suffixed nested types.
         */
        public static class UsableBean extends Entry {
            private String appear_time;
            /**
             * ConditionBean differs from ConditionBeanX in two places: its amount total is a
             * double, and its area has an extra areas field.
             */
            private ConditionBean condition;
            private String coupon_cate;
            private String coupon_code;
            private String coupon_desc;
            private String coupon_id;
            private String coupons_type;
            private String create_at;
            private String created_at;
            private String disappear_time;
            private String end_time;
            private String end_use_time;
            private String expires;
            /**
             * Held as text, just like the other flag-like and count-like fields of this class.
             */
            private String grant;
            private String id;
            private String is_delete;
            private String isdisplay;
            private String limit;
            private String name;
            private String oid;
            private String operate_user;
            /**
             * Declared Object, so it can hold a String, a Number or any other object. Readers must
             * test the type with instanceof before casting.
             */
            private Object price;
            /**
             * Same field set as ReduceBeanX, but a separate type, so one cannot be assigned where
             * the other is expected.
             */
            private ReduceBean reduce;
            private String start_time;
            private String start_use_time;
            private String state;
            private String status;
            private String summary;
            private String superpose;
            private String type;
            private String uid;
            private String update_at;
            private String updated_at;
            private String use_scope;
            private String used;
            private String used_at;

            public String getAppear_time() {
                return appear_time;
            }

            /**
             * Returns null when no condition was set. Chain getAmount, getArea and the like only
             * after checking.
             */
            public ConditionBean getCondition() {
                return condition;
            }

            public String getCoupon_cate() {
                return coupon_cate;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupons_type() {
                return coupons_type;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEnd_use_time() {
                return end_use_time;
            }

            public String getExpires() {
                return expires;
            }

            public String getGrant() {
                return grant;
            }

            public String getId() {
                return id;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getIsdisplay() {
                return isdisplay;
            }

            public String getLimit() {
                return limit;
            }

            public String getName() {
                return name;
            }

            public String getOid() {
                return oid;
            }

            public String getOperate_user() {
                return operate_user;
            }

            /**
             * Returns whatever object was stored. Casting it blindly fails: if a String was set,
             * (Number) getPrice() throws ClassCastException, and String.valueOf(getPrice()) is the
             * form that works for any type.
             */
            public Object getPrice() {
                return price;
            }

            /**
             * Returns the stored ReduceBean or null.
             */
            public ReduceBean getReduce() {
                return reduce;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getStart_use_time() {
                return start_use_time;
            }

            public String getState() {
                return state;
            }

            public String getStatus() {
                return status;
            }

            public String getSummary() {
                return summary;
            }

            public String getSuperpose() {
                return superpose;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUse_scope() {
                return use_scope;
            }

            public String getUsed() {
                return used;
            }

            public String getUsed_at() {
                return used_at;
            }

            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            /**
             * Replaces the condition reference without copying, so later edits to the passed
             * object show through this entry.
             */
            public void setCondition(ConditionBean condition) {
                this.condition = condition;
            }

            public void setCoupon_cate(String coupon_cate) {
                this.coupon_cate = coupon_cate;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public void setCoupon_desc(String coupon_desc) {
                this.coupon_desc = coupon_desc;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public void setCoupons_type(String coupons_type) {
                this.coupons_type = coupons_type;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setEnd_use_time(String end_use_time) {
                this.end_use_time = end_use_time;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }

            public void setGrant(String grant) {
                this.grant = grant;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setIsdisplay(String isdisplay) {
                this.isdisplay = isdisplay;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public void setOperate_user(String operate_user) {
                this.operate_user = operate_user;
            }

            /**
             * Any object, including null, is stored. Two entries in the same list can therefore
             * hold prices of different types.
             */
            public void setPrice(Object price) {
                this.price = price;
            }

            /**
             * Stores the reference as given. Sharing one ReduceBean between entries makes them
             * change together.
             */
            public void setReduce(ReduceBean reduce) {
                this.reduce = reduce;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStart_use_time(String start_use_time) {
                this.start_use_time = start_use_time;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setSuperpose(String superpose) {
                this.superpose = superpose;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUse_scope(String use_scope) {
                this.use_scope = use_scope;
            }

            public void setUsed(String used) {
                this.used = used;
            }

            public void setUsed_at(String used_at) {
                this.used_at = used_at;
            }

            /**
             * Condition subtree of a usable entry. Its four parts are independent and each may be
             * null.
             */
            public static class ConditionBean extends Entry {
                private AmountBean amount;
                private AreaBean area;
                private CourseBean course;
                private UserBean user;

                /**
                 * Returns the stored AmountBean, whose total, unlike AmountBeanX, is numeric.
                 */
                public AmountBean getAmount() {
                    return amount;
                }

                public AreaBean getArea() {
                    return area;
                }

                public CourseBean getCourse() {
                    return course;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setAmount(AmountBean amount) {
                    this.amount = amount;
                }

                public void setArea(AreaBean area) {
                    this.area = area;
                }

                public void setCourse(CourseBean course) {
                    this.course = course;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * Amount sub-condition with numeric fields only, so both read 0 or 0.0 when they
                 * were never set.
                 */
                public static class AmountBean extends Entry {
                    /**
                     * Primitive int that defaults to 0.
                     */
                    private int order;
                    /**
                     * A double, so it can be compared directly, for example getTotal() >= 100.0,
                     * with no parse. It reads 0.0 when unset.
                     */
                    private double total;

                    public int getOrder() {
                        return order;
                    }

                    public double getTotal() {
                        return total;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }

                    /**
                     * Takes a double. A text total from AmountBeanX has to be parsed before it can
                     * be passed here.
                     */
                    public void setTotal(double total) {
                        this.total = total;
                    }
                }

                /**
                 * Area sub-condition with two independent Strings, areas and except.
                 */
                public static class AreaBean extends Entry {
                    /**
                     * Missing from AreaBeanX. Code that reads areas generically must handle the
                     * "not" branch, where no such value exists.
                     */
                    private String areas;
                    private String except;

                    public String getAreas() {
                        return areas;
                    }

                    public String getExcept() {
                        return except;
                    }

                    /**
                     * Stores the raw text. No splitting or normalising happens here.
                     */
                    public void setAreas(String areas) {
                        this.areas = areas;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }
                }

                /**
                 * Course sub-condition with seven String fields and no bought field, which sets it
                 * apart from CourseBeanX.
                 */
                public static class CourseBean extends Entry {
                    private String except;
                    private String grade;
                    private String include;
                    private String region;
                    private String subject;
                    private String teacher;
                    private String type;

                    public String getExcept() {
                        return except;
                    }

                    public String getGrade() {
                        return grade;
                    }

                    /**
                     * Returns include as it was stored, which is null if unset. It has no link to
                     * except.
                     */
                    public String getInclude() {
                        return include;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public String getSubject() {
                        return subject;
                    }

                    public String getTeacher() {
                        return teacher;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }

                    public void setGrade(String grade) {
                        this.grade = grade;
                    }

                    public void setInclude(String include) {
                        this.include = include;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }

                    public void setSubject(String subject) {
                        this.subject = subject;
                    }

                    public void setTeacher(String teacher) {
                        this.teacher = teacher;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }

                /**
                 * User sub-condition. Its fields match UserBeanX, but it is a separate type.
                 */
                public static class UserBean extends Entry {
                    private String level;
                    private String type;
                    private String uid;

                    public String getLevel() {
                        return level;
                    }

                    public String getType() {
                        return type;
                    }

                    /**
                     * Returns the stored uid text, or null.
                     */
                    public String getUid() {
                        return uid;
                    }

                    public void setLevel(String level) {
                        this.level = level;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }
                }
            }

            /**
             * Reduction values of a usable entry. Its fields match ReduceBeanX by name and type.
             */
            public static class ReduceBean extends Entry {
                /**
                 * Primitive double, so it reads 0.0 when unset.
                 */
                private double amount;
                private double decrease;
                private double discount;
                private double giving;
                /**
                 * An int that defaults to 0, with no range or meaning checked here.
                 */
                private int unit;

                public double getAmount() {
                    return amount;
                }

                public double getDecrease() {
                    return decrease;
                }

                public double getDiscount() {
                    return discount;
                }

                public double getGiving() {
                    return giving;
                }

                public int getUnit() {
                    return unit;
                }

                /**
                 * Stores the double as given. Binary rounding applies, as in ReduceBeanX.
                 */
                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setDecrease(double decrease) {
                    this.decrease = decrease;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }

                public void setGiving(double giving) {
                    this.giving = giving;
                }

                /**
                 * Accepts any int value.
                 */
                public void setUnit(int unit) {
                    this.unit = unit;
                }
            }
        }
    }

    /**
     * Gift section. Its "usable" list is typed, while its "not" list has a wildcard element type,
     * so the two sides are read in different ways.
     */
    public static class GiftBean extends  Entry{
        /**
         * Declared List<?>, so elements read back as Object. Through this reference, nothing but
         * null can be added to the list.
         */
        private List<?> not;
        /**
         * Elements are UsableBeanX, a flat record unrelated to the coupon entry types.
         */
        private List<UsableBeanX> usable;

        /**
         * Returns the wildcard list. Callers must cast or test elements with instanceof before
         * using them.
         */
        public List<?> getNot() {
            return not;
        }

        public List<UsableBeanX> getUsable() {
            return usable;
        }

        /**
         * Accepts a list of any element type, for example a List<String> or a List<UsableBeanX>,
         * because of the wildcard.
         */
        public void setNot(List<?> not) {
            this.not = not;
        }

        /**
         * Keeps the caller's list reference, not a copy.
         */
        public void setUsable(List<UsableBeanX> usable) {
            this.usable = usable;
        }

        /**
         * Gift entry with ten String fields and no nested objects. Unlike the coupon entries, it
         * has no condition or reduction subtree.
         */
        public static class UsableBeanX extends  Entry{
            /**
             * Spelled user_id here, while the coupon entries use uid. Code that matches users
             * across sections must read each name from its own type.
             */
            private String user_id;
            private String ticket_name;
            private String code;
            /**
             * use_status and use_status_code on the next line are stored separately. Updating one
             * leaves the other stale, so change both together.
             */
            private String use_status;
            private String use_status_code;
            private String use_time;
            /**
             * start_time and end_time are kept separate from start_date and end_date below. All
             * four are independent text, with no order checked between them.
             */
            private String start_time;
            private String end_time;
            private String start_date;
            private String end_date;

            /**
             * The getters are declared in a different order from the fields. Nothing here depends
             * on declaration order.
             */
            public String getCode() {
                return code;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTicket_name() {
                return ticket_name;
            }

            public String getUse_status() {
                return use_status;
            }

            /**
             * Returns the code text. Comparing it to a number needs a parse or a string literal,
             * since "1" == 1 is not valid Java.
             */
            public String getUse_status_code() {
                return use_status_code;
            }

            public String getUse_time() {
                return use_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTicket_name(String ticket_name) {
                this.ticket_name = ticket_name;
            }

            /**
             * Stores the text without touching use_status_code.
             */
            public void setUse_status(String use_status) {
                this.use_status = use_status;
            }

            public void setUse_status_code(String use_status_code) {
                this.use_status_code = use_status_code;
            }

            public void setUse_time(String use_time) {
                this.use_time = use_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }

    /**
     * Course entry of the root list: three Strings plus a nested CourseBeanXX that holds the
     * detailed course record.
     */
    public static class CourseBeanXXX extends Entry {
        private String title;
        private String label;
        private String link;
        /**
         * Null until setCourse is called. Reads of the detail record must check this step first.
         */
        private CourseBeanXX course;

        /**
         * Returns the stored CourseBeanXX itself, not a copy.
         */
        public CourseBeanXX getCourse() {
            return course;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Replaces the detail record reference. title, label and link on this object are not
         * updated to match.
         */
        public void setCourse(CourseBeanXX course) {
            this.course = course;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Detail record of a course: a long flat list of mostly String fields, with three numeric
         * primitives (has_vip_price, privilege_type, vip_price) and seven Object fields. Nothing
         * here links the fields to one another.
         */
        public static class CourseBeanXX extends Entry {
            private String addtime;
            private String adminId;
            private String adminName;
            private String appear_time;
            /**
             * One of seven Object fields here. Their runtime type is whatever was stored, so
             * callers must test it with instanceof before use.
             */
            private Object assistant;
            /**
             * Prices in this class are text except vip_price, which is a double. Parse first, for
             * example Double.parseDouble("49.00") gives 49.0; null throws NullPointerException and
             * non-numeric text throws NumberFormatException.
             */
            private String backPlayPrice;
            /**
             * Held as text. Comparing counts as text misorders them, because "10".compareTo("9")
             * is negative.
             */
            private String buyNum;
            private String buyPrice;
            /**
             * Object, like c_trait on the next line. The stored value is returned unchanged.
             */
            private Object c_target;
            private Object c_trait;
            private String can_refund;
            private String city;
            private String class_end_at;
            private String class_start_at;
            /**
             * Declared Object, while class_start_at above is a String. Copying between the two
             * needs a conversion, for example String.valueOf, which turns null into "null".
             */
            private Object class_start_at_bak;
            /**
             * Object-typed and returned as stored.
             */
            private Object client_channel;
            private String content;
            private String course_id;
            /**
             * Held as text, like the other flag-like fields such as is_close, online and
             * can_refund.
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
            /**
             * A primitive int that reads 0 when unset. It is stored separately from vip_price, and
             * nothing here makes the two agree.
             */
            private int has_vip_price;
            private Object head_assistant;
            private String head_teacher;
            private String hit;
            private String hours;
            private String is_close;
            private String is_upmodel;
            /**
             * Object-typed. Its getter returns exactly what setKe_main stored.
             */
            private Object ke_main;
            private String kid;
            private String level;
            private String listpic;
            private String lock_stock;
            private String long_line;
            private String material_price;
            private String model;
            private String new_type;
            private String newstock;
            private String nianbu;
            private String num;
            private String online;
            private String onsale_time;
            private String origin_stock;
            private String pic;
            private String playNum;
            private String privilege_tag;
            /**
             * An int that defaults to 0, while the related privilege_tag is a String.
             */
            private int privilege_type;
            private String region;
            private String remark;
            private String roomId;
            private String school;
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
            private String subject_name;
            /**
             * Object-typed and returned unchanged.
             */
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
             * The one price held as a double, so it reads 0.0 when unset and suffers binary
             * rounding. It is kept apart from the String prices above.
             */
            private double vip_price;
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
             * Returns the stored object of unknown type, or null.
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
             * Returns an Object even though class_start_at is returned as a String.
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

            /**
             * Returns the int as stored, 0 if never set.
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

            public String getPrivilege_tag() {
                return privilege_tag;
            }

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

            /**
             * Returns the text. A numeric comparison with vip_price needs Double.parseDouble
             * first.
             */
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

            public String getSubject_name() {
                return subject_name;
            }

            /**
             * Returns the stored object of unknown type.
             */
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
             * Returns the double directly. Here 0.0 can mean either zero or never set.
             */
            public double getVip_price() {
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
             * Any object is accepted, including collections or maps. Later changes to that object
             * are visible through getAssistant.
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
             * Takes an Object, so a String, a Number or null are all stored as given.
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

            /**
             * Stores any int, with no check against vip_price.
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

            public void setLong_line(String long_line) {
                this.long_line = long_line;
            }

            public void setMaterial_price(String material_price) {
                this.material_price = material_price;
            }

            public void setModel(String model) {
                this.model = model;
            }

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

            public void setPrivilege_tag(String privilege_tag) {
                this.privilege_tag = privilege_tag;
            }

            /**
             * Stores any int. privilege_tag is not updated along with it.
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

            /**
             * Stores the price text without checking that it is numeric.
             */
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

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            /**
             * Accepts any object and keeps the reference.
             */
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
             * Takes a double. Pair it with setHas_vip_price if the flag must agree, because this
             * setter does not change it.
             */
            public void setVip_price(double vip_price) {
                this.vip_price = vip_price;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public void setWindow_isopen(String window_isopen) {
                this.window_isopen = window_isopen;
            }

            /**
             * Stores year as text, so "2024" and " 2024" are different values to any string
             * comparison.
             */
            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
