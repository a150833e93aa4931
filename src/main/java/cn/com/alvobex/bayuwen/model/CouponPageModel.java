/*
 * Holds one page of coupon, course and gift data as a tree of plain value objects. The root object
 * carries three branches: a coupon group with two lists, a list of course wrappers that each hold
 * a full course record, and a gift group with two lists. Every nested type extends Entry. Each
 * method either returns its field or stores the value it is given unchanged, with no checks,
 * copies or defaults, so no call order matters. Reference and list fields stay null until
 * something assigns them, and numeric primitives start at zero.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * Root of the tree, owning three branches that never read or touch one another, so coupon, course
 * and gift can be filled or replaced in any order. Because the fields are public as well as
 * wrapped by accessors, a direct field write and a setter call reach the same state. Renaming a
 * field therefore breaks code that uses it directly, not only callers of the getter.
 */
public class CouponPageModel extends Entry{

    /**
     * Null until assigned, so code that walks into the not or usable lists must check this
     * reference first, or it gets a NullPointerException.
     */
    public CouponBean coupon;
    /**
     * Each element is a CourseBeanXXX wrapper whose own course field holds the detailed record. A
     * null list and an empty list are different states, and getCourse returns either one as
     * stored.
     */
    public List<CourseBeanXXX> course;
    /**
     * Independent of the coupon branch even though GiftBean also has not and usable lists, because
     * its element types differ from CouponBean's.
     */
    public GiftBean gift;

    /**
     * Returns the stored reference itself, so edits made through the returned CouponBean, or
     * through its lists, change this model as well.
     */
    public CouponBean getCoupon() {
        return coupon;
    }

    /**
     * The list is handed out as is, without copying. Adding or removing elements through the
     * returned list changes the model's own course list.
     */
    public List<CourseBeanXXX> getCourse() {
        return course;
    }

    public GiftBean getGift() {
        return gift;
    }

    /**
     * Stores the caller's object by reference, and passing null clears the branch without
     * complaint. A later call replaces the earlier value entirely.
     */
    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    /**
     * Keeps the given list object rather than a copy. Later edits the caller makes to that list
     * show up here, and giving the same list to two models makes them share it.
     */
    public void setCourse(List<CourseBeanXXX> course) {
        this.course = course;
    }

    /**
     * Same reference semantics as the other root setters: the last call wins, and null is
     * accepted.
     */
    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    /**
     * Splits coupons into two lists with different element types, NotBean and UsableBean. Their
     * fields mostly share names but differ in a few types, for example price is a String in
     * NotBean and an Object in UsableBean. An element therefore cannot move from one list to the
     * other without being rebuilt field by field.
     */
    public static class CouponBean extends Entry{
        /**
         * Elements are NotBean. Each one carries condition and reduce sub-objects of the
         * X-suffixed types declared inside NotBean.
         */
        public List<NotBean> not;
        /**
         * Elements are UsableBean, whose condition and reduce use the ConditionBean and ReduceBean
         * types declared inside UsableBean, not the X-suffixed ones.
         */
        public List<UsableBean> usable;

        public List<NotBean> getNot() {
            return not;
        }

        public List<UsableBean> getUsable() {
            return usable;
        }

        /**
         * Replaces the whole list reference. No method here appends a single element, so adding
         * one coupon goes through the list returned by getNot, and that fails with
         * NullPointerException if the list was never set.
         */
        public void setNot(List<NotBean> not) {
            this.not = not;
        }

        public void setUsable(List<UsableBean> usable) {
            this.usable = usable;
        }

        /**
         * Flat coupon record whose fields are almost all text, including values that look numeric
         * or time-like such as price, limit and expires. Any arithmetic or date comparison needs
         * the caller to parse them first. Only condition and reduce are typed sub-objects,
         * pointing to ConditionBeanX and ReduceBeanX.
         */
        public static class NotBean extends Entry{
            public String id;
            public String isdisplay;
            /**
             * Text here, while UsableBean types the same name as Object. To compute with it a
             * caller parses it: Double.parseDouble("12.5") gives 12.5, a null value throws
             * NullPointerException, and "abc" throws NumberFormatException.
             */
            public String price;
            public String coupon_desc;
            public String coupon_id;
            public String coupons_type;
            public String name;
            public String summary;
            /**
             * start_time, end_time, disappear_time and appear_time are plain strings with no
             * format enforced. Comparing two of them as strings orders them character by
             * character, which matches time order only when both use the same fixed-width layout.
             */
            public String start_time;
            public String end_time;
            public String disappear_time;
            public String appear_time;
            public String use_scope;
            /**
             * Null until set. The ConditionBeanX it points to has four further optional parts, so
             * reading a nested value such as condition.course.bought needs a null check at each
             * step.
             */
            public ConditionBeanX condition;
            public String limit;
            /**
             * In UsableBean this same field sits after coupon_cate instead. Declaration order does
             * not affect the getters and setters, so the two classes still expose identical
             * accessors for it.
             */
            public String superpose;
            /**
             * Null until set. Once a ReduceBeanX exists, each of its numeric fields reads as zero
             * until assigned, so an unset reduce value and an explicit zero look the same.
             */
            public ReduceBeanX reduce;
            public String state;
            public String grant;
            public String expires;
            public String coupon_code;
            public String is_delete;
            public String created_at;
            public String updated_at;
            public String start_use_time;
            public String end_use_time;
            public String coupon_cate;
            public String oid;
            public String operate_user;
            public String status;
            public String type;
            public String used_at;
            /**
             * NotBean keeps both created_at/updated_at and create_at/update_at as separate fields.
             * Each accessor reaches only its own field, so setting one pair leaves the other
             * unchanged, and the two pairs can disagree.
             */
            public String update_at;
            public String create_at;
            public String used;
            public String uid;

            /**
             * Every accessor in this class reads or writes exactly one field and derives nothing
             * from another. For example, getState and getStatus return two unrelated fields
             * despite their close names.
             */
            public String getId() {
                return id;
            }

            public String getIsdisplay() {
                return isdisplay;
            }

            public String getPrice() {
                return price;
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

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getAppear_time() {
                return appear_time;
            }

            public String getUse_scope() {
                return use_scope;
            }

            /**
             * Returns the live ConditionBeanX, not a copy, so edits through it change this
             * coupon's rules directly.
             */
            public ConditionBeanX getCondition() {
                return condition;
            }

            public String getLimit() {
                return limit;
            }

            public String getSuperpose() {
                return superpose;
            }

            /**
             * Returns the live ReduceBeanX. Setting a value on it, for example discount, changes
             * this coupon without any setter call on NotBean.
             */
            public ReduceBeanX getReduce() {
                return reduce;
            }

            public String getState() {
                return state;
            }

            public String getGrant() {
                return grant;
            }

            public String getExpires() {
                return expires;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getStart_use_time() {
                return start_use_time;
            }

            public String getEnd_use_time() {
                return end_use_time;
            }

            public String getCoupon_cate() {
                return coupon_cate;
            }

            public String getOid() {
                return oid;
            }

            public String getOperate_user() {
                return operate_user;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getUsed_at() {
                return used_at;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getUsed() {
                return used;
            }

            public String getUid() {
                return uid;
            }

            /**
             * The setters below accept any value, including null and empty strings, and store it
             * without trimming or validation. When the same setter is called twice, the second
             * value replaces the first.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setIsdisplay(String isdisplay) {
                this.isdisplay = isdisplay;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public void setName(String name) {
                this.name = name;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            public void setUse_scope(String use_scope) {
                this.use_scope = use_scope;
            }

            /**
             * Plain reference assignment. Two NotBean objects given the same ConditionBeanX share
             * it, so a change made through one is seen through the other.
             */
            public void setCondition(ConditionBeanX condition) {
                this.condition = condition;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public void setSuperpose(String superpose) {
                this.superpose = superpose;
            }

            /**
             * Same sharing rule as setCondition: the ReduceBeanX is stored, not copied, and null
             * is accepted.
             */
            public void setReduce(ReduceBeanX reduce) {
                this.reduce = reduce;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setGrant(String grant) {
                this.grant = grant;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setStart_use_time(String start_use_time) {
                this.start_use_time = start_use_time;
            }

            public void setEnd_use_time(String end_use_time) {
                this.end_use_time = end_use_time;
            }

            public void setCoupon_cate(String coupon_cate) {
                this.coupon_cate = coupon_cate;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public void setOperate_user(String operate_user) {
                this.operate_user = operate_user;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsed_at(String used_at) {
                this.used_at = used_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setUsed(String used) {
                this.used = used;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Groups four optional rule parts: course, amount, area and user. None of the four
             * refers to another, and this class does not combine them, so any decision that needs
             * several parts at once is made by the caller.
             */
            public static class ConditionBeanX extends Entry {
                /**
                 * Each of the four fields is null until assigned, independently of the others. A
                 * condition may therefore have, for example, only an amount part.
                 */
                public CourseBeanX course;
                public AmountBeanX amount;
                public AreaBeanX area;
                public UserBeanX user;

                public CourseBeanX getCourse() {
                    return course;
                }

                public AmountBeanX getAmount() {
                    return amount;
                }

                public AreaBeanX getArea() {
                    return area;
                }

                public UserBeanX getUser() {
                    return user;
                }

                public void setCourse(CourseBeanX course) {
                    this.course = course;
                }

                public void setAmount(AmountBeanX amount) {
                    this.amount = amount;
                }

                public void setArea(AreaBeanX area) {
                    this.area = area;
                }

                public void setUser(UserBeanX user) {
                    this.user = user;
                }

                /**
                 * Seven text fields plus one double, bought. That double is the one difference
                 * from UsableBean's CourseBean, which has no bought field, so code copying between
                 * the two must drop or supply that value.
                 */
                public static class CourseBeanX extends Entry {
                    public String type;
                    public String include;
                    /**
                     * A primitive double, so it reads 0.0 when never set and cannot be null. A
                     * caller therefore cannot tell an explicit 0 from a missing value.
                     */
                    public double bought;
                    public String except;
                    public String grade;
                    public String subject;
                    public String teacher;
                    public String region;

                    /**
                     * Accessors here map one to one onto the fields. getBought is the only one
                     * returning a primitive, so it is the only one that never returns null.
                     */
                    public String getType() {
                        return type;
                    }

                    public String getInclude() {
                        return include;
                    }

                    public double getBought() {
                        return bought;
                    }

                    public String getExcept() {
                        return except;
                    }

                    public String getGrade() {
                        return grade;
                    }

                    public String getSubject() {
                        return subject;
                    }

                    public String getTeacher() {
                        return teacher;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setInclude(String include) {
                        this.include = include;
                    }

                    /**
                     * Accepts any double, including negative values, NaN and infinity, without
                     * range checks.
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

                    public void setSubject(String subject) {
                        this.subject = subject;
                    }

                    public void setTeacher(String teacher) {
                        this.teacher = teacher;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }
                }

                /**
                 * Holds order as an int and total as a String, while UsableBean's AmountBean types
                 * total as double. The same field name thus needs parsing here and not there.
                 */
                public static class AmountBeanX extends Entry {
                    /**
                     * Primitive int that defaults to 0 when never set. No bounds are applied, so
                     * any int value, negative ones included, is stored.
                     */
                    public int order;
                    /**
                     * Text, so comparing totals needs parsing first. As strings, "100" sorts
                     * before "99" because '1' comes before '9', even though 100 is the larger
                     * number.
                     */
                    public String total;

                    public int getOrder() {
                        return order;
                    }

                    public String getTotal() {
                        return total;
                    }

                    /**
                     * Stores the int as given. An order of 0 is indistinguishable from one that
                     * was never set.
                     */
                    public void setOrder(int order) {
                        this.order = order;
                    }

                    public void setTotal(String total) {
                        this.total = total;
                    }
                }

                /**
                 * Has only except. UsableBean's AreaBean adds an areas field, so area data read
                 * from a NotBean has no areas value to copy across.
                 */
                public static class AreaBeanX extends Entry {
                    public String except;

                    public String getExcept() {
                        return except;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }
                }

                /**
                 * Same three text fields as UsableBean's UserBean, but a distinct type. A
                 * UserBeanX cannot be assigned where a UserBean is expected without copying uid,
                 * type and level one by one.
                 */
                public static class UserBeanX extends Entry {
                    public String uid;
                    public String type;
                    public String level;

                    public String getUid() {
                        return uid;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getLevel() {
                        return level;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setLevel(String level) {
                        this.level = level;
                    }
                }
            }

            /**
             * Five numeric primitives, one int and four doubles. This class applies no formula to
             * them, so how unit, amount, giving, decrease and discount combine is left entirely to
             * callers.
             */
            public static class ReduceBeanX extends Entry {
                /**
                 * An int, so fractional values cannot be stored here. It defaults to 0 when unset.
                 */
                public int unit;
                /**
                 * Doubles hold decimal fractions inexactly: 0.1 + 0.2 evaluates to
                 * 0.30000000000000004. Sums built from these fields may need rounding before
                 * display or equality checks.
                 */
                public double amount;
                public double giving;
                public double decrease;
                public double discount;

                public int getUnit() {
                    return unit;
                }

                public double getAmount() {
                    return amount;
                }

                public double getGiving() {
                    return giving;
                }

                public double getDecrease() {
                    return decrease;
                }

                public double getDiscount() {
                    return discount;
                }

                /**
                 * No range check: negative or zero units are stored as given.
                 */
                public void setUnit(int unit) {
                    this.unit = unit;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setGiving(double giving) {
                    this.giving = giving;
                }

                /**
                 * Like the other setters in this class, it accepts NaN and infinity, which then
                 * flow into any arithmetic a caller performs.
                 */
                public void setDecrease(double decrease) {
                    this.decrease = decrease;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }
            }
        }

        /**
         * Mirrors NotBean field for field by name, with three type differences: price is Object,
         * condition is ConditionBean, and reduce is ReduceBean. superpose is declared later in the
         * list. Code that handles both coupon kinds has to treat these as two unrelated classes.
         */
        public static class UsableBean extends Entry{
            public String id;
            public String isdisplay;
            /**
             * Typed Object, so the getter returns whatever was stored, whether a String, a Number
             * or anything else. Callers must test with instanceof before casting, because a wrong
             * cast throws ClassCastException at runtime.
             */
            public Object price;
            public String coupon_desc;
            public String coupon_id;
            public String coupons_type;
            public String name;
            public String summary;
            public String start_time;
            public String end_time;
            public String disappear_time;
            public String appear_time;
            public String use_scope;
            /**
             * Null until set. It points to ConditionBean, whose course part lacks the bought field
             * that NotBean's ConditionBeanX course part has.
             */
            public ConditionBean condition;
            public String limit;
            /**
             * Null until set. ReduceBean has the same five numeric fields as ReduceBeanX, so
             * values can be copied across one by one even though the types differ.
             */
            public ReduceBean reduce;
            public String state;
            public String grant;
            public String expires;
            public String coupon_code;
            public String is_delete;
            public String created_at;
            public String updated_at;
            public String start_use_time;
            public String end_use_time;
            public String coupon_cate;
            /**
             * Declared after coupon_cate here but after limit in NotBean. Only the position
             * differs, and the accessors behave the same.
             */
            public String superpose;
            public String oid;
            public String operate_user;
            public String status;
            public String type;
            public String used_at;
            /**
             * As in NotBean, update_at and create_at are separate from updated_at and created_at,
             * and each pair is read and written independently.
             */
            public String update_at;
            public String create_at;
            public String used;
            public String uid;

            /**
             * As in NotBean, each accessor touches only its own field. getId and the getters below
             * return the stored values unchanged, null included.
             */
            public String getId() {
                return id;
            }

            public String getIsdisplay() {
                return isdisplay;
            }

            /**
             * Returns the raw Object. String.valueOf(getPrice()) yields the text "null" when price
             * is unset, which display code can mistake for a real value.
             */
            public Object getPrice() {
                return price;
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

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getDisappear_time() {
                return disappear_time;
            }

            public String getAppear_time() {
                return appear_time;
            }

            public String getUse_scope() {
                return use_scope;
            }

            public ConditionBean getCondition() {
                return condition;
            }

            public String getLimit() {
                return limit;
            }

            public ReduceBean getReduce() {
                return reduce;
            }

            public String getState() {
                return state;
            }

            public String getGrant() {
                return grant;
            }

            public String getExpires() {
                return expires;
            }

            public String getCoupon_code() {
                return coupon_code;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getStart_use_time() {
                return start_use_time;
            }

            public String getEnd_use_time() {
                return end_use_time;
            }

            public String getCoupon_cate() {
                return coupon_cate;
            }

            public String getSuperpose() {
                return superpose;
            }

            public String getOid() {
                return oid;
            }

            public String getOperate_user() {
                return operate_user;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getUsed_at() {
                return used_at;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getUsed() {
                return used;
            }

            public String getUid() {
                return uid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsdisplay(String isdisplay) {
                this.isdisplay = isdisplay;
            }

            /**
             * Accepts any object without checking its type. A Double stored here would have to be
             * turned into a String before it could go into NotBean's price.
             */
            public void setPrice(Object price) {
                this.price = price;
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

            public void setName(String name) {
                this.name = name;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setDisappear_time(String disappear_time) {
                this.disappear_time = disappear_time;
            }

            public void setAppear_time(String appear_time) {
                this.appear_time = appear_time;
            }

            public void setUse_scope(String use_scope) {
                this.use_scope = use_scope;
            }

            /**
             * Stores the reference, so a ConditionBean shared by two coupons reflects edits made
             * through either one.
             */
            public void setCondition(ConditionBean condition) {
                this.condition = condition;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            /**
             * Stores the reference unchanged; null is accepted and simply leaves the coupon
             * without a ReduceBean.
             */
            public void setReduce(ReduceBean reduce) {
                this.reduce = reduce;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setGrant(String grant) {
                this.grant = grant;
            }

            public void setExpires(String expires) {
                this.expires = expires;
            }

            public void setCoupon_code(String coupon_code) {
                this.coupon_code = coupon_code;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setStart_use_time(String start_use_time) {
                this.start_use_time = start_use_time;
            }

            public void setEnd_use_time(String end_use_time) {
                this.end_use_time = end_use_time;
            }

            public void setCoupon_cate(String coupon_cate) {
                this.coupon_cate = coupon_cate;
            }

            public void setSuperpose(String superpose) {
                this.superpose = superpose;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public void setOperate_user(String operate_user) {
                this.operate_user = operate_user;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUsed_at(String used_at) {
                this.used_at = used_at;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setUsed(String used) {
                this.used = used;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Same four optional parts as ConditionBeanX, but typed with the non-X classes
             * declared below. A ConditionBeanX cannot be assigned here, because none of the
             * classes inherit from one another.
             */
            public static class ConditionBean extends Entry {
                public CourseBean course;
                public AmountBean amount;
                public AreaBean area;
                public UserBean user;

                public CourseBean getCourse() {
                    return course;
                }

                public AmountBean getAmount() {
                    return amount;
                }

                public AreaBean getArea() {
                    return area;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setCourse(CourseBean course) {
                    this.course = course;
                }

                public void setAmount(AmountBean amount) {
                    this.amount = amount;
                }

                public void setArea(AreaBean area) {
                    this.area = area;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                /**
                 * Seven text fields with no bought value. Every accessor returns its String as
                 * stored, and null when it was never set.
                 */
                public static class CourseBean extends Entry {
                    public String type;
                    public String include;
                    public String except;
                    public String grade;
                    public String subject;
                    public String teacher;
                    public String region;

                    public String getType() {
                        return type;
                    }

                    public String getInclude() {
                        return include;
                    }

                    public String getExcept() {
                        return except;
                    }

                    public String getGrade() {
                        return grade;
                    }

                    public String getSubject() {
                        return subject;
                    }

                    public String getTeacher() {
                        return teacher;
                    }

                    public String getRegion() {
                        return region;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setInclude(String include) {
                        this.include = include;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }

                    public void setGrade(String grade) {
                        this.grade = grade;
                    }

                    public void setSubject(String subject) {
                        this.subject = subject;
                    }

                    public void setTeacher(String teacher) {
                        this.teacher = teacher;
                    }

                    public void setRegion(String region) {
                        this.region = region;
                    }
                }

                /**
                 * Here total is a double rather than the String used in AmountBeanX. Numeric
                 * comparisons therefore work directly, while order stays an int defaulting to 0.
                 */
                public static class AmountBean extends Entry {
                    public int order;
                    /**
                     * A primitive double reading 0.0 when unset. Comparisons such as 100.0 > 99.0
                     * work without parsing, unlike the text total in AmountBeanX.
                     */
                    public double total;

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
                     * No range check, so negative totals, NaN and infinity are stored as given.
                     */
                    public void setTotal(double total) {
                        this.total = total;
                    }
                }

                /**
                 * Two independent text fields, except and areas. Setting one leaves the other
                 * untouched, and both may be null at once.
                 */
                public static class AreaBean extends Entry {
                    public String except;
                    /**
                     * Present only on this side. AreaBeanX in NotBean has no counterpart field, so
                     * a value set here has nowhere to go when converting to the NotBean shape.
                     */
                    public String areas;

                    public String getExcept() {
                        return except;
                    }

                    public String getAreas() {
                        return areas;
                    }

                    public void setExcept(String except) {
                        this.except = except;
                    }

                    public void setAreas(String areas) {
                        this.areas = areas;
                    }
                }

                /**
                 * Field-for-field the same as UserBeanX, but a separate type with no shared parent
                 * other than Entry.
                 */
                public static class UserBean extends Entry {
                    public String uid;
                    public String type;
                    public String level;

                    public String getUid() {
                        return uid;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getLevel() {
                        return level;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setLevel(String level) {
                        this.level = level;
                    }
                }
            }

            /**
             * Same five fields as ReduceBeanX, declared in a different order. Declaration order
             * affects neither access nor default values: each double starts at 0.0 and unit at 0.
             */
            public static class ReduceBean extends Entry{
                public double decrease;
                public double discount;
                public double amount;
                /**
                 * Stored as an int, so only whole values fit. As in ReduceBeanX, it defaults to 0.
                 */
                public int unit;
                public double giving;

                public double getDecrease() {
                    return decrease;
                }

                public double getDiscount() {
                    return discount;
                }

                public double getAmount() {
                    return amount;
                }

                /**
                 * Returns the primitive directly, so an unset unit reads as 0, never null.
                 */
                public int getUnit() {
                    return unit;
                }

                public double getGiving() {
                    return giving;
                }

                public void setDecrease(double decrease) {
                    this.decrease = decrease;
                }

                public void setDiscount(double discount) {
                    this.discount = discount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public void setUnit(int unit) {
                    this.unit = unit;
                }

                public void setGiving(double giving) {
                    this.giving = giving;
                }
            }
        }
    }

    /**
     * Element type of the root's course list. It carries three text fields next to one nested
     * CourseBeanXX that holds the full record. The wrapper and the record each have their own
     * title field, and nothing keeps the two equal.
     */
    public static class CourseBeanXXX extends Entry{
        public String label;
        /**
         * Independent of CourseBeanXX.title. Setting this one leaves the nested record's title
         * unchanged.
         */
        public String title;
        public String link;
        /**
         * Null until set. Reading nested values such as course.stock from a wrapper needs a null
         * check on this field first.
         */
        public CourseBeanXX course;

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        /**
         * Returns the nested record itself, so edits through it change the object this wrapper
         * holds.
         */
        public CourseBeanXX getCourse() {
            return course;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Stores the reference. One CourseBeanXX given to two wrappers is shared between them.
         */
        public void setCourse(CourseBeanXX course) {
            this.course = course;
        }

        /**
         * Large flat course record. Nearly every field is text; has_vip_price and privilege_type
         * are int, vip_price is double, and eight fields are typed Object. Its getters and setters
         * are sorted by field name rather than by declaration order, so finding an accessor means
         * searching for its name.
         */
        public static class CourseBeanXX extends Entry{
            public String course_id;
            public String title;
            public String content;
            public String sort;
            public String state;
            public String delete;
            public String addtime;
            public String type;
            public String source;
            public String adminId;
            public String adminName;
            public String tname;
            public String onsale_time;
            public String disappear_time;
            public String appear_time;
            public String tid;
            public String nianbu;
            public String subject_name;
            public String tags;
            public String term;
            public String newstock;
            public String head_teacher;
            /**
             * Typed Object while class_start_at further down is a String. The two are separate
             * fields, and setting one never updates the other.
             */
            public Object class_start_at_bak;
            public String start_at;
            public String end_at;
            public String new_type;
            public String hours;
            /**
             * c_target, c_trait, t_idea, client_channel and assistant are typed Object. Their
             * getters return the stored value uncast, so callers check its runtime type before
             * using it.
             */
            public Object c_target;
            public Object c_trait;
            public Object t_idea;
            public Object client_channel;
            public Object assistant;
            public String users;
            public String city;
            public String school;
            public String kid;
            /**
             * Prices in this record, such as single_price, material_price, sellPrice and buyPrice,
             * are all strings. Summing them means parsing each one, and a null or non-numeric
             * value makes the parse throw.
             */
            public String single_price;
            public String material_price;
            public String level;
            /**
             * The discount start and end times are independent strings. Nothing checks that the
             * start precedes the end or that either has a particular format.
             */
            public String discount_end_time;
            public String discount_start_time;
            /**
             * An int rather than a boolean, so any int is accepted. Nothing here ties it to
             * vip_price: vip_price reads 0.0 whether or not this field has been set.
             */
            public int has_vip_price;
            /**
             * The only double in this record. Like other primitives it defaults to 0.0 and cannot
             * express absence with null.
             */
            public double vip_price;
            public String remark;
            public Object ke_main;
            public Object head_assistant;
            public String desc;
            public String video;
            /**
             * Field names here mix camelCase, as in buyNum and roomId, with snake_case, as in
             * start_at and class_end_at. Each accessor keeps its field's spelling, giving
             * getBuyNum next to getStart_at.
             */
            public String buyNum;
            public String buyPrice;
            public String endPtime;
            public String sellPrice;
            public String startPtime;
            public String discount_amount;
            public String window_isopen;
            public String backPlayPrice;
            public String model;
            public String long_line;
            public String year;
            public String weekday;
            public String region;
            public String service;
            public String endBtime;
            public String type_count;
            public String startBtime;
            /**
             * num, lock_stock, stock and origin_stock are text. A numeric check needs parsing
             * first: Integer.parseInt("3") gives 3, while "" or "3.0" throw NumberFormatException.
             */
            public String num;
            public String lock_stock;
            public String stock;
            public String playNum;
            public String origin_stock;
            public String listpic;
            public String hit;
            public String upmodel;
            public String upmodelend;
            public String tagName;
            public String pic;
            public String can_refund;
            public String class_end_at;
            public String class_start_at;
            public String is_close;
            public String is_upmodel;
            public String online;
            public String privilege_tag;
            /**
             * A primitive int defaulting to 0. Its companion privilege_tag is a String, and the
             * two are set independently.
             */
            public int privilege_type;
            public String roomId;
            public String templet;
            public String templet_id;
            public String trule_id;
            public String typeName;
            public String updateTime;

            /**
             * Getters from here on follow name order. Each returns its field exactly as stored,
             * with no conversion of the text or Object values.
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
             * Returns the raw int, so 0 comes back both when the field was never set and when it
             * was set to 0.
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
             * Returns 0.0 for a record that never had this field set, independent of
             * getHas_vip_price.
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

            /**
             * Setters, also in name order, store values unchanged. None adjusts a related field,
             * so setting sellPrice leaves buyPrice and single_price as they were.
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

            /**
             * Accepts any object type. It has no effect on class_start_at or class_end_at.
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
             * No range check: any int, negative values included, is stored.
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
             * Stores any double, including NaN. has_vip_price is left unchanged.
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

            public void setYear(String year) {
                this.year = year;
            }
        }
    }

    /**
     * Same not-and-usable split as CouponBean, but the not list is declared List<?>, so this code
     * knows nothing about its element type.
     */
    public static class GiftBean extends Entry{
        /**
         * Through a List<?> reference, elements come back only as Object, and the compiler rejects
         * adding any non-null element. To fill it, build a typed list and pass it to setNot.
         */
        public List<?> not;
        /**
         * Elements are UsableBeanX, a small record of ten text fields. Null until assigned, like
         * the not list.
         */
        public List<UsableBeanX> usable;

        /**
         * Returns the wildcard list itself. Callers read elements as Object and must cast them
         * after checking their runtime type.
         */
        public List<?> getNot() {
            return not;
        }

        public List<UsableBeanX> getUsable() {
            return usable;
        }

        /**
         * Accepts a list of any element type, for example a List<String> or a List<UsableBeanX>.
         * The model keeps that reference and loses the static element type.
         */
        public void setNot(List<?> not) {
            this.not = not;
        }

        public void setUsable(List<UsableBeanX> usable) {
            this.usable = usable;
        }

        /**
         * Ten text fields with no typed members, so every getter can return null and none returns
         * a number or date.
         */
        public static class UsableBeanX extends Entry{
            public String code;
            /**
             * Dates and times are kept in separate fields: end_date and end_time, start_date and
             * start_time. Nothing here combines or checks them, so a start later than the end is
             * stored as given.
             */
            public String end_date;
            public String end_time;
            public String start_date;
            public String start_time;
            public String ticket_name;
            /**
             * use_status and use_status_code are independent strings. Setting one does not update
             * the other, so the two can disagree.
             */
            public String use_status;
            public String use_status_code;
            public String use_time;
            public String user_id;

            /**
             * The getters return the stored strings unchanged, with no trimming and no
             * substitution for null.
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

            public String getUse_status_code() {
                return use_status_code;
            }

            public String getUse_time() {
                return use_time;
            }

            public String getUser_id() {
                return user_id;
            }

            /**
             * The setters store the given string, null and empty included. The last call for a
             * field replaces any earlier value.
             */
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
}
