/*
 * Gives the statistics calls of the home, course-select, course-report, my and order screens their
 * screen-side names; each method forwards to one StatisticsTracker call, or to onEvent through
 * onParam. Several names send the same event: clickSearch and onSearchClick, and statAvatar and
 * trackAccount.
 */
package lib.app.base.core.util;

import android.content.Context;

import cn.com.alvobex.old.util.StatisticsTracker;

import java.util.Collections;

/**
 * The bayuwen screens' names for StatisticsTracker's events.
 */
public class StatUtil extends StatisticsTracker {

    /**
     * Sends the event named by key with a one-entry map under "value". For example,
     * onBannerClick(context, "k12") sends "course_select_banner" with {value: "k12"}, and a null
     * kid sends {value: ""} instead of a null.
     */
    private static void onParam(Context context, String key, String value) {
        onEvent(context, key, Collections.singletonMap("value", value == null ? "" : value));
    }

    // 首页
    public static void reportCourseSelectTab(Context context) { trackHomeCourseSelect(context); }
    /**
     * The home screen's three tabs each map to their own tracker call, taking only the context.
     */
    public static void reportCourseReportTab(Context context) { trackHomeCourseReport(context); }
    public static void reportMyTab(Context context) { trackHomeMy(context); }

    // 选课
    public static void clickCity(Context context) { trackCourseSelectChoiceCity(context); }
    /**
     * The course-select screen's news button is recorded as the tracker's message event.
     */
    public static void clickNews(Context context) { trackCourseSelectMessage(context); }
    public static void clickSearch(Context context) { trackCourseSelectSearchCourse(context); }
    /**
     * Sends the same event as clickSearch, so the two names can't be told apart in the statistics.
     */
    public static void onSearchClick(Context context) { trackCourseSelectSearchCourse(context); }
    /**
     * The subject type, the course id or the course kid is handed on unchanged as the event's
     * argument.
     */
    public static void clickSubject(Context context, String type) { trackCourseSelectCourseType(context, type); }
    public static void clickCourseIntro(Context context, String id) { trackCourseSelectTeacherSay(context, id); }
    public static void onEnrollClick(Context context, String kid) { trackImmediateSignUp(context, kid); }
    /**
     * These four events have no tracker method of their own, so they go through onParam, each with
     * its own event key.
     */
    public static void onBannerClick(Context context, String kid) { onParam(context, "course_select_banner", kid); }
    public static void onCategoryClick(Context context, String type) { onParam(context, "course_select_category", type); }
    public static void onRecommendClick(Context context, String kid) { onParam(context, "course_select_recommend", kid); }
    public static void onUnderstandClick(Context context, String title) { onParam(context, "course_select_understand", title); }

    // 课程报告
    public static void statAvatar(Context context) { trackMyAccount(context); }
    public static void statCourseCalendar(Context context) { trackCourseReportCalendar(context); }
    public static void statMyClass(Context context) { trackCourseReportMyClass(context); }
    public static void statNotice(Context context) { trackCourseReportMessageReminder(context); }
    /**
     * The report buttons use different names than the tracker: a lesson report is the course
     * report button, and a recorded video is the missed-class button.
     */
    public static void trackLessonReport(Context context) { trackCourseReportBtn(context); }
    public static void trackFinalReport(Context context) { trackEndTermReportBtn(context); }
    public static void trackRecordVideo(Context context) { trackMissClassBtn(context); }
    public static void onComplaintClick(Context context) { trackComplaint(context); }

    // 我的
    public static void trackAccount(Context context) { trackMyAccount(context); }
    public static void trackAddress(Context context) { trackMyAddress(context); }
    public static void trackCollection(Context context) { trackMyCollection(context); }
    public static void trackFm(Context context) { trackMyFm(context); }
    /**
     * These three are tab selections within the FM page, each with its own event.
     */
    public static void onMyCourseTabSelected(Context context) { trackMyFmCourse(context); }
    public static void onMyCollectTabSelected(Context context) { trackMyFmCollection(context); }
    public static void onHistoryTabSelected(Context context) { trackMyFmListenHistory(context); }
    public static void trackSetting(Context context) { trackMySetting(context); }
    public static void trackWealth(Context context) { trackMyWealth(context); }
    public static void trackFeedbackClick(Context context) { trackMineFeedback(context); }
    public static void trackAddChild(Context context) { trackAddStudent(context); }
    public static void trackEditChild(Context context) { trackEditStudent(context); }
    public static void trackSwitchChild(Context context) { trackSwitchStudent(context); }
    /**
     * Confirming a forgotten password is recorded as a password change.
     */
    public static void logForgetPwdSure(Context context) { trackChangePassword(context); }
    public static void trackTuanCodeClick(Context context) { trackExchangeCourse(context); }

    // 订单
    public static void trackPurchaseForm(Context context) { trackMyOrder(context); }
    /**
     * Each order list tab maps to its own event; trackPurchaseForm above records opening the
     * orders page itself.
     */
    public static void trackPurchaseOrderTab(Context context) { trackPurchaseOrder(context); }
    public static void trackPendingPaymentTab(Context context) { trackPendingPayment(context); }
    public static void trackPaidTab(Context context) { trackPaid(context); }
    public static void trackRefundTab(Context context) { trackRefund(context); }
}
