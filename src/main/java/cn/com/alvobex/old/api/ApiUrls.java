/*
 * Builds every server address the app requests, as static strings made from two base fields that
 * initUrls sets: apiBaseUrl for the main API and mallBaseUrl for the store API. Most methods add a
 * fixed path to one base. Some add an id or query value by plain concatenation. Others return a
 * path with no host, which mallUrlWithParams or apiUrlWithParams can prefix with a base. A few
 * return absolute addresses that ignore both bases. initUrls must run before any method that reads
 * a base field.
 */
package cn.com.alvobex.old.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Api相关的url
 */

public class ApiUrls {

    /**
     * Base of the main API. It is null until initUrls runs, and string concatenation then gives
     * addresses that begin with "null", for example "null/address" from addressUrl.
     */
    public static String apiBaseUrl;
    /**
     * Base of the store API, read by the methods whose paths start with "/app/" and by
     * mallUrlWithParams; it is also null until initUrls runs.
     */
    public static String mallBaseUrl;//商城的域名

    //初始
    public static void initUrls() {
        // Within this class these are the only writes to the two bases. Because the fields are
        // public, other code can still replace them, and every method reads the current value at
        // call time.
        apiBaseUrl = "https://api.school.example/v2";//线上
        mallBaseUrl = "https://api.store.example";
    }

    public static String addressUrl() {
        return apiBaseUrl + "/address";
    }

    public static String appsFmUrl() {
        return apiBaseUrl + "/apps/fm";
    }

    public static String personalMessageReadUrl() {
        return apiBaseUrl + "/message/personallist_read";
    }

    public static String messageTypeReadUrl() {
        return apiBaseUrl + "/message/messagetype_read";
    }

    public static String courseHistoryUrl() {
        return apiBaseUrl + "/history";
    }

    public static String fmBuyListUrl() {
        return apiBaseUrl + "/fm/buylist";
    }

    /**
     * Store addresses like this one start from mallBaseUrl, not apiBaseUrl, so changing one base
     * leaves the other group of addresses unchanged.
     */
    public static String collectCancelUrl() {
        return mallBaseUrl + "/app/collect/cancel";
    }

    public static String honorUrl() {
        return apiBaseUrl + "/honor";
    }

    public static String orderCancelUrl() {
        return mallBaseUrl + "/app/order/cancel";
    }

    public static String orderBubbleNumUrl() {
        return mallBaseUrl + "/app/order/bubble-num";
    }

    /**
     * Unlike its neighbours, this address ends with a slash, so text concatenated to it follows
     * directly; appending "12" gives apiBaseUrl + "/order/12".
     */
    public static String orderUrl() {
        return apiBaseUrl + "/order/";
    }

    public static String orderCancelReasonUrl() {
        return mallBaseUrl + "/app/order/cancel-reason";
    }

    /**
     * The uid is concatenated as given, so a null uid produces an address ending in "/user/null".
     */
    public static String userUrl(String uid) {
        return apiBaseUrl + "/user/" + uid;
    }

    public static String organizationUrl() {
        return apiBaseUrl + "/organization";
    }

    public static String orderDeleteUrl() {
        return mallBaseUrl + "/app/order/delete";
    }

    public static String userAppRestUrl() {
        return apiBaseUrl + "/user/apprest";
    }

    public static String groupPurchaseCourseUrl() {
        return apiBaseUrl + "/grouppurchase/course";
    }

    public static String groupPurchaseJoinUrl() {
        return apiBaseUrl + "/grouppurchase/join";
    }

    public static String recentSearchUrl() {
        return mallBaseUrl + "/app/index/recent-search";
    }

    public static String studentsUrl() {
        return apiBaseUrl + "/students";
    }

    public static String teacherReportCommentUrl() {
        return apiBaseUrl + "/reportcomment/teacher";
    }

    public static String carAddUrl() {
        return mallBaseUrl + "/app/car/add";
    }

    public static String transferCourseDetailUrl() {
        return apiBaseUrl + "/transfer/course_detail";
    }

    /**
     * Both values go into the query exactly as given: id "7" and page "2" give apiBaseUrl +
     * "/course/lectures?id=7&page=2".
     */
    public static String courseLecturesUrl(String id, String page) {
        return apiBaseUrl + "/course/lectures?id=" + id + "&page=" + page;
    }

    public static String carDelUrl() {
        return mallBaseUrl + "/app/car/del";
    }

    public static String recentSearchDeleteUrl() {
        return mallBaseUrl + "/app/index/recent-search-delete";
    }

    /**
     * Returns only a path with no host, so the caller has to supply the base; courseType "video"
     * gives "/course/play/video".
     */
    public static String coursePlayUrl(String courseType) {
        return "/course/play/" + courseType;
    }

    public static String carListUrl() {
        return mallBaseUrl + "/app/car/list";
    }

    public static String verifySignUpUrl() {
        return apiBaseUrl + "/user/verify-signUp";
    }

    public static String carUpdateUrl() {
        return mallBaseUrl + "/app/car/update";
    }

    public static String reportCommentUrl() {
        return apiBaseUrl + "/reportcomment/comment";
    }

    public static String carGoodsUrl() {
        return mallBaseUrl + "/app/car/car-goods";
    }

    public static String complainUrl() {
        return apiBaseUrl + "/mycourses/complain";
    }

    public static String myOrderUrl() {
        return apiBaseUrl + "/order/myorder";
    }

    public static String appSignUpUrl() {
        return apiBaseUrl + "/user/appsignup";
    }

    public static String reinvoiceUrl() {
        return apiBaseUrl + "/order/reinvoice_cont";
    }

    public static String salesApplyUrl() {
        return mallBaseUrl + "/app/sales/apply";
    }

    public static String calculatorUrl() {
        return apiBaseUrl + "/order/calculator";
    }

    public static String myGroupPurchaseUrl() {
        return apiBaseUrl + "/grouppurchase/my";
    }

    public static String assetsListUrl() {
        return apiBaseUrl + "/user/assets-list";
    }

    public static String appraiseUrl() {
        return apiBaseUrl + "/mycourses/appraise";
    }

    public static String messageUrl() {
        return apiBaseUrl + "/message";
    }

    public static String courseWareByKidUrl() {
        return apiBaseUrl + "/courseware/showCourseListByKid";
    }

    public static String orderDetailUrl() {
        return apiBaseUrl + "/order/orderdetail";
    }

    public static String createEvaluateUrl() {
        return mallBaseUrl + "/app/goodsusermsg/create-evaluate";
    }

    public static String pastInvoiceUrl() {
        return apiBaseUrl + "/order/past_invoice";
    }

    public static String courseInvoiceUrl() {
        return apiBaseUrl + "/course/invoice";
    }

    public static String couponUrl() {
        return apiBaseUrl + "/coupon";
    }

    /**
     * TextUtils.isEmpty is true for both null and "", and either gives the plain "/comment"
     * address, the same string that commentsUrl and allCommentsUrl return. Any other type becomes
     * the kid value, so "3" gives apiBaseUrl + "/comment?kid=3".
     */
    public static String commentUrl(String type) {
        if (TextUtils.isEmpty(type)) {
            return apiBaseUrl + "/comment";
        } else {
            return apiBaseUrl + "/comment?kid=" + type;
        }
    }

    public static String counselorPerformanceUrl() {
        return apiBaseUrl + "/performance/counselor";
    }

    public static String searchDiscoveryUrl() {
        return mallBaseUrl + "/app/index/search-discovery";
    }

    /**
     * The title is concatenated exactly as given; no URL encoding is applied here.
     */
    public static String fmListByTitleUrl(String title) {
        return apiBaseUrl + "/fm/list?title=" + title;
    }

    public static String orderCreateUrl() {
        return apiBaseUrl + "/order/create";
    }

    public static String accountEventUrl() {
        return apiBaseUrl + "/account/event";
    }

    public static String commentListUrl() {
        return apiBaseUrl + "/comment/list";
    }

    public static String setSelfPickInfoUrl() {
        return mallBaseUrl + "/app/address/set-self-pick-info";
    }

    public static String accountRechargeUrl() {
        return apiBaseUrl + "/account/recharge";
    }

    public static String lectureReportsUpdateUrl() {
        return apiBaseUrl + "/lecturereports/update";
    }

    /**
     * Returns the same string as courseHistoryUrl.
     */
    public static String historyUrl() {
        return apiBaseUrl + "/history";
    }

    public static String groupPurchaseUrl() {
        return apiBaseUrl + "/grouppurchase";
    }

    public static String indexUrl() {
        return mallBaseUrl + "/app/index/index";
    }

    public static String signLecturesUrl() {
        return apiBaseUrl + "/course/signlectures";
    }

    public static String appsCourseUrl() {
        return apiBaseUrl + "/apps/course";
    }

    public static String userFeedbackUrl() {
        return apiBaseUrl + "/userfeedback";
    }

    /**
     * The id becomes the last path segment, so "4" gives apiBaseUrl + "/students/cut/4".
     */
    public static String studentsCutUrl(String id) {
        return apiBaseUrl + "/students/cut/" + id;
    }

    public static String accountBalanceUrl() {
        return apiBaseUrl + "/account/getbalance";
    }

    public static String topicCourseListUrl() {
        return apiBaseUrl + "/topic/courselist";
    }

    public static String performanceTeacherListUrl() {
        return apiBaseUrl + "/performance/teacherList";
    }

    public static String couponPageUrl() {
        return apiBaseUrl + "/coupon/page";
    }

    /**
     * A null or empty type drops the type parameter. Type "" with page 1 gives "/fm/list?page=1",
     * and type "news" with page 1 gives "/fm/list?type=news&page=1", both after apiBaseUrl. The
     * int page is converted to text by concatenation.
     */
    public static String fmListUrl(String type, int page) {
        if (TextUtils.isEmpty(type)) {
            return apiBaseUrl + "/fm/list?page=" + page;
        } else {
            return apiBaseUrl + "/fm/list?type=" + type + "&page=" + page;
        }
    }

    /**
     * Joins mallBaseUrl, the given path and the map entries as a query string. With url
     * "/app/car/count" and params {uid=5, page=2}, the result is mallBaseUrl +
     * "/app/car/count?uid=5&page=2" or the same pairs in the other order, because HashMap
     * iteration order is not insertion order. Keys and values are appended as given, with no
     * encoding.
     */
    public static String mallUrlWithParams(String url, HashMap<String, String> params) {
        StringBuffer finalUrlBf = new StringBuffer();
        finalUrlBf.append(mallBaseUrl);
        finalUrlBf.append(url);
        // A null map and an empty map both skip the query entirely, so no "?" is added and the
        // result is just base plus path.
        if (params != null) {
            if (params.size() > 0) {
                finalUrlBf.append("?");
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // The first pair is recognised because the buffer then ends with the "?" just
                    // appended. After "?uid=5" the buffer ends in "5", so the next pair gets a
                    // leading "&" and becomes "&page=2".
                    if (finalUrlBf.toString().endsWith("?")) {
                        finalUrlBf.append(entry.getKey());
                        finalUrlBf.append("=");
                        finalUrlBf.append(entry.getValue());
                    } else {
                        finalUrlBf.append("&");
                        finalUrlBf.append(entry.getKey());
                        finalUrlBf.append("=");
                        finalUrlBf.append(entry.getValue());
                    }
                }
            }
        }
        return finalUrlBf.toString();
    }

    public static String termEndUrl() {
        return apiBaseUrl + "/termend";
    }

    public static String messageListUrl() {
        return apiBaseUrl + "/message/getlist";
    }

    /**
     * The kid is appended as the only query value; "8" gives apiBaseUrl + "/fm/detail?kid=8".
     */
    public static String fmDetailUrl(String kid) {
        return apiBaseUrl + "/fm/detail?kid=" + kid;
    }

    public static String secondCourseUrl() {
        return apiBaseUrl + "/course/second_course";
    }

    public static String courseUserDetailUrl() {
        return apiBaseUrl + "/course/userdetail";
    }

    public static String myCoursesListUrl() {
        return apiBaseUrl + "/mycourses/list";
    }

    public static String allSpecialUrl() {
        return mallBaseUrl + "/app/index/all-special";
    }

    /**
     * With no tid, the teacher list address is returned. With a tid, the detail address carries it
     * as a query value, so "9" gives apiBaseUrl + "/teachers/detail?tid=9".
     */
    public static String teachersUrl(String tid) {
        if (TextUtils.isEmpty(tid)) {
            return apiBaseUrl + "/teachers";
        } else {
            return apiBaseUrl + "/teachers/detail?tid=" + tid;
        }
    }

    public static String buyLecturesUrl() {
        return apiBaseUrl + "/course/buylectures";
    }

    public static String qiniuTokenUrl() {
        return apiBaseUrl + "/qiniu/token";
    }

    public static String topicCommentUrl() {
        return apiBaseUrl + "/topiccomment";
    }

    public static String uploadUrl() {
        return apiBaseUrl + "/upload";
    }

    public static String loginUrl() {
        return apiBaseUrl + "/user/login";
    }

    /**
     * A null or empty courseId gives the plain "/course" address; otherwise the id becomes a path
     * segment, so "15" gives apiBaseUrl + "/course/15".
     */
    public static String courseUrl(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return apiBaseUrl + "/course";
        } else {
            return apiBaseUrl + "/course/" + courseId;
        }
    }

    public static String topicUrl() {
        return apiBaseUrl + "/topic";
    }

    public static String groupPurchaseOpenUrl() {
        return apiBaseUrl + "/grouppurchase/open";
    }

    public static String followTaskUrl() {
        return apiBaseUrl + "/task/follow";
    }

    public static String groupPurchaseCodeUrl() {
        return apiBaseUrl + "/grouppurchase/code";
    }

    public static String myCoursesCommentUrl() {
        return apiBaseUrl + "/mycourses/comment";
    }

    public static String courseCalendarUrl() {
        return apiBaseUrl + "/course/calendar";
    }

    public static String refundDetailUrl() {
        return apiBaseUrl + "/refund/detail";
    }

    public static String userInfoUrl() {
        return apiBaseUrl + "/user/info";
    }

    public static String sendPhoneCodeUrl() {
        return apiBaseUrl + "/mobile/send_phone_code";
    }

    public static String topicVoteUrl() {
        return apiBaseUrl + "/topicvote";
    }

    public static String refundListUrl() {
        return apiBaseUrl + "/refund/list";
    }

    public static String refundUrl() {
        return apiBaseUrl + "/refund";
    }

    public static String shareHandleUrl() {
        return apiBaseUrl + "/share/handle";
    }

    public static String cartUrl() {
        return apiBaseUrl + "/cart";
    }

    public static String refundReasonUrl() {
        return apiBaseUrl + "/order/refund_reason";
    }

    public static String collectCreateUrl() {
        return mallBaseUrl + "/app/collect/create";
    }

    public static String allCategoryUrl() {
        return mallBaseUrl + "/app/index/all-category";
    }

    /**
     * Chooses between two fixed hosts without using either base as a prefix. If apiBaseUrl
     * contains "api.school.example", as the value from initUrls does, the https stats host is
     * returned; otherwise the http test host is returned. Before initUrls runs, contains is called
     * on null and throws a NullPointerException.
     */
    public static String upclassUrl() {
        String url = "http://api.test.example/api/v3/get/upclass";
        if (apiBaseUrl.contains("api.school.example")) {
            url = "https://stats.school.example/api/v3/get/upclass";
        }
        return url;
    }

    public static String voteUrl() {
        return apiBaseUrl + "/vote";
    }

    public static String mallOrderCreateUrl() {
        return mallBaseUrl + "/app/order/create";
    }

    public static String districtCityUrl() {
        return apiBaseUrl + "/district/city";
    }

    /**
     * Builds the query the same way as mallUrlWithParams but starts from apiBaseUrl. For example,
     * url "/order/myorder" with params {page=1} gives apiBaseUrl + "/order/myorder?page=1", and a
     * null or empty map gives no "?".
     */
    public static String apiUrlWithParams(String url, HashMap<String, String> params) {
        StringBuffer finalUrlBf = new StringBuffer();
        finalUrlBf.append(apiBaseUrl);
        finalUrlBf.append(url);
        if (params != null) {
            if (params.size() > 0) {
                finalUrlBf.append("?");
                Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (finalUrlBf.toString().endsWith("?")) {
                        finalUrlBf.append(entry.getKey());
                        finalUrlBf.append("=");
                        finalUrlBf.append(entry.getValue());
                    } else {
                        finalUrlBf.append("&");
                        finalUrlBf.append(entry.getKey());
                        finalUrlBf.append("=");
                        finalUrlBf.append(entry.getValue());
                    }
                }
            }
        }
        return finalUrlBf.toString();
    }

    public static String orderPayUrl() {
        return mallBaseUrl + "/app/order/pay";
    }

    /**
     * Uses the same host test as upclassUrl but returns the v1 abtest path; it also throws a
     * NullPointerException if apiBaseUrl is still null.
     */
    public static String abTestUrl() {
        String url = "http://api.test.example/api/v1/abtest";
        if (apiBaseUrl.contains("api.school.example")) {
            url = "https://stats.school.example/api/v1/abtest";
        }
        return url;
    }

    /**
     * A fixed absolute host that neither base field affects; the uuid is concatenated as the query
     * value.
     */
    public static String captchaUrl(String uuid) {
        return "https://passport.school.example/users/captcha/captchas?uuid=" + uuid;
    }

    public static String mediaStudyInfoUrl() {
        return apiBaseUrl + "/media-record/get-user-study-info";
    }

    public static String teacherCourseUrl() {
        return apiBaseUrl + "/teachers/tidcourse";
    }

    public static String integralUrl() {
        return apiBaseUrl + "/user/integral";
    }

    /**
     * The city name is concatenated as given; no encoding is applied here.
     */
    public static String weatherUrl(String cityName) {
        return apiBaseUrl + "/apps/weather?city=" + cityName;
    }

    public static String fundRefundUrl() {
        return apiBaseUrl + "/fund/refund";
    }

    /**
     * This method and the others here whose names end in Path return paths with no host.
     * mallUrlWithParams and apiUrlWithParams are the methods in this class that prefix a base to
     * such a path.
     */
    public static String salesApplyGoodsPath() {
        return "/app/sales/applygoods";
    }

    public static String collectionUrl() {
        return apiBaseUrl + "/collection";
    }

    public static String captionUrl() {
        return apiBaseUrl + "/common/caption";
    }

    public static String goodDetailPath() {
        return "/app/good/detail";
    }

    public static String salesApplyInfoPath() {
        return "/app/sales/applyinfo";
    }

    public static String personalListPath() {
        return "/message/personal_list";
    }

    public static String performanceConfirmAddUrl() {
        return apiBaseUrl + "/performance/confirmAdd";
    }

    public static String performanceConfirmListUrl() {
        return apiBaseUrl + "/performance/confirmList";
    }

    /**
     * A course's homework list (WorkListRequest); the first commit names no address for it.
     */
    public static String jobListUrl() {
        return apiBaseUrl + "/job/list";
    }

    public static String wishInfoUrl() {
        return apiBaseUrl + "/wish2019/wishinfo";
    }

    public static String commentsUrl() {
        return apiBaseUrl + "/comment";
    }

    public static String countryCodeUrl() {
        return apiBaseUrl + "/mobile/country_code";
    }

    public static String fmPlayUrl() {
        return apiBaseUrl + "/fm/play";
    }

    /**
     * courseId "15" gives "/course/detail/15", still with no host.
     */
    public static String courseDetailPath(String courseId) {
        return "/course/detail/" + courseId;
    }

    public static String courseStateUrl() {
        return apiBaseUrl + "/course/state";
    }

    public static String addWatchRecordUrl() {
        return apiBaseUrl + "/media-record/add-watch-record";
    }

    public static String orderInvoiceUrl() {
        return apiBaseUrl + "/order/invoice";
    }

    public static String courseWareUrl() {
        return apiBaseUrl + "/courseware";
    }

    /**
     * Returns the same string as commentsUrl and as commentUrl called with an empty type.
     */
    public static String allCommentsUrl() {
        return apiBaseUrl + "/comment";
    }

    public static String fmLikeUrl() {
        return apiBaseUrl + "/fm/like";
    }

    public static String indexCategoryPath() {
        return "/app/index/category";
    }

    public static String searchPath() {
        return "/app/index/search";
    }

    /**
     * A full hard-coded address. It does not follow apiBaseUrl, so it stays the same whatever the
     * base is set to.
     */
    public static String appsVersionUrl() {
        return "https://api.school.example/v2/apps/version";
    }

    public static String commonProblemsUrl() {
        return apiBaseUrl + "/service-tip/common-problems";
    }

    public static String courseRecordUrl(){
        return apiBaseUrl + "/courserecord";
    }

    public static String carCountPath() {
        return "/app/car/count";
    }

    public static String orderDelayDonePath() {
        return "/app/order/delay-done";
    }

    public static String orderDonePath() {
        return "/app/order/done";
    }

    public static String orderGradePath() {
        return "/app/goodsusermsg/order-grade";
    }

    public static String messageTypePath() {
        return "/message/message_type";
    }

    public static String myCoursesPath() {
        return "/course/mycourses";
    }

    public static String myOrderPath() {
        return "/order/myorder";
    }

    public static String salesApplyReasonPath() {
        return "/app/sales/applyreason";
    }

    public static String memberInfoPath() {
        return "/member/getmemberinfo";
    }

    public static String salesCancelPath() {
        return "/app/sales/cancel";
    }

    public static String salesExpressPath() {
        return "/app/sales/express";
    }

    public static String salesInfoPath() {
        return "/app/sales/info";
    }

    public static String salesListPath() {
        return "/app/sales/list";
    }

    public static String memberWeppayPath() {
        return "/member/weppay";
    }

    public static String salesProgressPath() {
        return "/app/sales/progress";
    }

    public static String deliverDetailPath() {
        return "/app/deliver/detail";
    }

    public static String deliverTracePath() {
        return "/app/deliver/trace";
    }

    public static String selfInfoPath() {
        return "/app/address/self-info";
    }

    public static String evaluateCategoryPath() {
        return "/app/goodsusermsg/evaluate-category";
    }

    public static String myCollectionPath() {
        return "/app/collect/my-collection";
    }

    public static String orderDetailPath() {
        return "/app/order/order-detail";
    }

    public static String orderListPath() {
        return "/app/order/order-list";
    }

    public static String kedataBookListPath() {
        return "/kedata/book-list";
    }

    public static String dailyCoursePath() {
        return "/course/daily";
    }

    public static String userEvaluatePath() {
        return "/app/goodsusermsg/user-evaluate";
    }

    /**
     * Returns the same path as searchPath.
     */
    public static String indexSearchPath() {
        return "/app/index/search";
    }

    public static String goodsEvaluatePath() {
        return "/app/goodsusermsg/goods-evaluate";
    }

    public static String needAddressPath() {
        return "/course/need_address";
    }

    public static String kedataListPath() {
        return "/kedata/list";
    }

}
