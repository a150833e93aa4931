/*
 * Maps each tracked UI action of the app to a fixed event id string and forwards it to
 * StatisticsHelper.onStatisticEvent. Most public methods go through trackEvent, which sends an
 * empty third argument; the methods that take an eventParam go through trackEventWithParam and
 * forward the caller's string unchanged. onEvent is the one entry that takes an arbitrary key and
 * a parameter map. The class holds no state, so calls may come in any order.
 */
package cn.com.alvobex.old.util;

import android.content.Context;

import component.mtj.StatisticsHelper;

import java.util.Map;

public class StatisticsTracker {
    // 我的-余额
    public static void trackMyBalance(Context context) {
        // Each id string here is the key passed to StatisticsHelper; renaming one changes the key
        // reported for that action.
        trackEvent(context, "my_balance");
    }

    // 我的-收藏
    public static void trackMyCollection(Context context) {
        trackEvent(context, "my_collection");
    }

    // 我的-FM
    public static void trackMyFm(Context context) {
        trackEvent(context, "my_fm");
    }

    // 我的-FM-我的收藏
    public static void trackMyFmCollection(Context context) {
        trackEvent(context, "my_fm_collection");
    }

    // 我的-FM-我的课程
    public static void trackMyFmCourse(Context context) {
        trackEvent(context, "my_fm_course");
    }

    // 我的-FM-收听历史
    public static void trackMyFmListenHistory(Context context) {
        trackEvent(context, "my_fm_listen_history");
    }

    // 我的-订单
    public static void trackMyOrder(Context context) {
        trackEvent(context, "my_order");
    }

    // 我的-设置
    public static void trackMySetting(Context context) {
        trackEvent(context, "my_setting");
    }

    // 我的-财富值
    public static void trackMyWealth(Context context) {
        trackEvent(context, "my_wealth");
    }

    /**
     * Shared path for actions without extra data: the event id is sent with an empty string as the
     * third argument, never null.
     */
    private static void trackEvent(Context context, String key) {
        StatisticsHelper.onStatisticEvent(context, key, "");
    }

    /**
     * Same call as trackEvent, but the third argument is the caller's param, passed through as
     * given, including null.
     */
    private static void trackEventWithParam(Context context, String eventId, String param) {
        StatisticsHelper.onStatisticEvent(context, eventId, param);
    }

    // 订单列表-已支付
    public static void trackPaid(Context context) {
        trackEvent(context, "paid");
    }

    // 订单列表-待支付
    public static void trackPendingPayment(Context context) {
        trackEvent(context, "pending_payment");
    }

    // 订单列表-购买订单
    public static void trackPurchaseOrder(Context context) {
        trackEvent(context, "purchase_order");
    }

    // 订单列表-退款
    public static void trackRefund(Context context) {
        trackEvent(context, "refund");
    }

    // 立即报名页面-立即报名
    public static void trackImmediateSignUp(Context context, String eventParam) {
        // One of four methods that take an eventParam; the others are trackAddPurchaseList,
        // trackCourseSelectCourseType and trackCourseSelectTeacherSay.
        trackEventWithParam(context, "immediately_sign_up", eventParam);
    }

    // 立即报名页面-切换学生
    public static void trackSwitchStudent(Context context) {
        trackEvent(context, "switch_student");
    }

    // 地址管理-添加地址
    public static void trackAddAddress(Context context) {
        trackEvent(context, "add_address");
    }

    // 添加购买清单
    public static void trackAddPurchaseList(Context context, String eventParam) {
        trackEventWithParam(context, "add_purchase_list", eventParam);
    }

    // 学生信息-添加学生
    public static void trackAddStudent(Context context) {
        // add_student and edit_student are separate ids, so adding and editing a student are
        // counted apart.
        trackEvent(context, "add_student");
    }

    // 订单列表-申请退款
    public static void trackApplyRefund(Context context) {
        trackEvent(context, "apply_refund");
    }

    // 学生信息-反馈举报
    public static void trackComplaint(Context context) {
        trackEvent(context, "complaint");
    }

    // 购买清单-优惠券
    public static void trackCoupon(Context context) {
        trackEvent(context, "coupon");
    }

    // 课程报告-查看课程报告
    public static void trackCourseReportBtn(Context context) {
        trackEvent(context, "course_report_btn");
    }

    // 课程日历-查看课程报告按钮
    public static void trackCourseReportCalendar(Context context) {
        trackEvent(context, "course_report_calendar");
    }

    // 课程报告-开启消息提醒
    public static void trackCourseReportMessageReminder(Context context) {
        trackEvent(context, "course_report_message_reminder");
    }

    // 课程日历-我的课程按钮
    public static void trackCourseReportMyClass(Context context) {
        trackEvent(context, "course_report_my_class");
    }

    // 推荐选课-切换城市（进入选城页面）
    public static void trackCourseSelectChoiceCity(Context context) {
        trackEvent(context, "course_select_choice_city");
    }

    // 推荐选课-课程分类
    public static void trackCourseSelectCourseType(Context context, String eventParam) {
        // The param is forwarded as the third argument, so whatever value the caller passes
        // travels with the course_select_course_type id.
        trackEventWithParam(context, "course_select_course_type", eventParam);
    }

    // 推荐选课-消息（进入站内信）
    public static void trackCourseSelectMessage(Context context) {
        trackEvent(context, "course_select_message");
    }

    // 推荐选课-搜索课程
    public static void trackCourseSelectSearchCourse(Context context) {
        trackEvent(context, "course_select_search_course");
    }

    // 推荐选课-老师说
    public static void trackCourseSelectTeacherSay(Context context, String eventParam) {
        trackEventWithParam(context, "course_select_teacher_say", eventParam);
    }

    /**
     * Unlike the track methods, the key is not fixed here; it calls the five-argument
     * StatisticsHelper overload with a null third argument, the literal 1 and the caller's map.
     */
    public static void onEvent(Context context, String key, Map<String, String> params) {
        StatisticsHelper.onStatisticEvent(context, key, null, 1, params);
    }

    // 学生信息-编辑学生
    public static void trackEditStudent(Context context) {
        trackEvent(context, "edit_student");
    }

    // 课程报告-期中期末报告
    public static void trackEndTermReportBtn(Context context) {
        trackEvent(context, "end_term_report_btn");
    }

    // 立即报名页面-兑换课程
    public static void trackExchangeCourse(Context context) {
        trackEvent(context, "exchange_course");
    }

    // 首页底tab-课程报告
    public static void trackHomeCourseReport(Context context) {
        // The three home_ ids cover the bottom tabs; each call sends only the id.
        trackEvent(context, "home_course_report");
    }

    // 首页底tab-推荐选课
    public static void trackHomeCourseSelect(Context context) {
        trackEvent(context, "home_course_select");
    }

    // 首页底tab-我的
    public static void trackHomeMy(Context context) {
        trackEvent(context, "home_my");
    }

    // 我的-意见反馈
    public static void trackMineFeedback(Context context) {
        trackEvent(context, "mine_feedback");
    }

    // 我的-密码修改
    public static void trackChangePassword(Context context) {
        trackEvent(context, "change_password");
    }

    // 课程日历-请假按钮
    public static void trackMissClassBtn(Context context) {
        trackEvent(context, "miss_class_btn");
    }

    // 我的账户
    public static void trackMyAccount(Context context) {
        // my_account and my_address, like the other my_ ids, carry no extra value.
        trackEvent(context, "my_account");
    }

    // 我的地址
    public static void trackMyAddress(Context context) {
        trackEvent(context, "my_address");
    }
}
