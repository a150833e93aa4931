/*
 * Builds request addresses by joining one fixed base with fixed paths, some of which take an id or
 * a type as the last segment. getUrl appends query parameters to any address. All methods are
 * static and keep no state, and api classes such as IntegralUserInfoApi read them in their getUrl
 * overrides.
 */
package cn.com.alvobex.bayuwen.api;

import java.util.Map;

/**
 * Addresses of the app's api. The host is the fixed base below; the HTTP client sends every call
 * to the host of the setting {@code server_host_address} when that is set, keeping the path.
 */
public class UrlUtil {

    /**
     * Paths are added by plain concatenation, so each one begins with a slash and the base ends
     * without one. Changing the base moves every address at once.
     */
    private static final String BASE = "https://api.school.example/v2";

    /**
     * Appends params as a query string ("a?k=v&k2=v2"); a null or empty map leaves url as it is.
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // The builder starts from url itself, so an existing path and query are kept.
        StringBuilder sb = new StringBuilder(url);
        // When url already holds a query the new pairs follow "&": "a?x=1" with {k=v} gives
        // "a?x=1&k=v", while "a" gives "a?k=v".
        sb.append(url.contains("?") ? "&" : "?");
        // first suppresses the separator before the first pair, so the query never begins with an
        // empty pair.
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            // A null value becomes an empty one ("k="). Keys and values go in as given, in the
            // map's iteration order, so a HashMap gives no fixed order.
            sb.append(e.getKey()).append("=").append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /**
     * Addresses in this block take no path parameters.
     */
    public static String uploadUrl() { return BASE + "/upload"; }
    /** Hands in a lesson's homework (UploadPicActivity); no other file names an address for it. */
    public static String submitJob() { return BASE + "/job/submit"; }
    public static String GetqiniuToken() { return BASE + "/qiniu/token"; }
    public static String termend() { return BASE + "/termend"; }
    public static String complain() { return BASE + "/mycourses/complain"; }
    public static String courseEval() { return BASE + "/mycourses/appraise"; }
    public static String addWatchRecord() { return BASE + "/media-record/add-watch-record"; }
    public static String getCommonProblems() { return BASE + "/service-tip/common-problems"; }
    public static String getCarturl() { return BASE + "/cart"; }
    public static String setOrder() { return BASE + "/order/create"; }
    public static String pushReport() { return BASE + "/push/report"; }
    public static String signReport() { return BASE + "/sign/report"; }

    // courses
    public static String getMyCourses() { return BASE + "/course/mycourses"; }
    /**
     * Neither course address here takes an id, unlike the detail, condition and single-list
     * addresses below.
     */
    public static String GetAppsCourse() { return BASE + "/apps/course"; }
    public static String GetCourseZhuGexuetang() { return BASE + "/course/zhugexuetang"; }
    /**
     * kid becomes the last path segment without escaping: "12" gives BASE + "/course/detail/12",
     * and a null kid gives ".../null".
     */
    public static String getCourseDetail(String kid) { return BASE + "/course/detail/" + kid; }
    public static String getCondition(String kid) { return BASE + "/course/condition/" + kid; }
    public static String getSingleList(String kid) { return BASE + "/course/single_list/" + kid; }
    public static String getSingleChangeList() { return BASE + "/course/single_change_list"; }
    /**
     * A type of 0 selects the course lecture list. Any other value, such as 1 or -1, selects the
     * transfer list.
     */
    public static String getLecturesList(int type) {
        return BASE + (type == 0 ? "/course/lectures_list" : "/transfer/lectures_list");
    }
    public static String getStudyingCourse() { return BASE + "/course/studying"; }
    public static String traceClassDetail() { return BASE + "/course/trace_class_detail"; }
    public static String traceSearch() { return BASE + "/course/trace_search"; }
    public static String getCalendarCourses() { return BASE + "/course/calendar"; }
    public static String getDataList() { return BASE + "/kedata/list"; }
    /**
     * recommentId is an int printed in decimal with no padding, so 5 gives "/fm/recomment/5".
     */
    public static String getRecommentUrl(int recommentId) { return BASE + "/fm/recomment/" + recommentId; }
    /**
     * tid is the last path segment, in the same way as kid in the course addresses.
     */
    public static String getTeacherUrl(String tid) { return BASE + "/teachers/" + tid; }
    public static String TDetailList() { return BASE + "/teachers/detail_list"; }
    public static String GetmycoursesList() { return BASE + "/mycourses/list"; }
    public static String GetmycourseView() { return BASE + "/mycourses/view"; }
    public static String PostmycourseComment() { return BASE + "/mycourses/comment"; }
    public static String puzzle() { return BASE + "/course/puzzle"; }
    /**
     * Ends with a slash, unlike most entries, so anything appended follows directly without
     * another separator.
     */
    public static String getPintuIntro() { return BASE + "/course/pintu_intro/"; }

    // selection and school
    public static String getUserStuInfo() { return BASE + "/user/stu_info"; }
    public static String getParentInfo() { return BASE + "/user/parent_info"; }
    /**
     * The student id is placed as the last path segment.
     */
    public static String switchStudentNo(String studentId) { return BASE + "/students/cut/" + studentId; }
    /**
     * These three addresses share the /upmodels prefix.
     */
    public static String Getupmodels() { return BASE + "/upmodels"; }
    public static String GetupmodelsSearch() { return BASE + "/upmodels/search"; }
    public static String GetUpmodelsSchool() { return BASE + "/upmodels/school"; }
    public static String receiveAuditionCoupon() { return BASE + "/coupon/receive_audition"; }

    // messages
    public static String getMessageType() { return BASE + "/message/message_type"; }
    public static String messageTypeRead() { return BASE + "/message/messagetype_read"; }
    public static String messageRead() { return BASE + "/message/personallist_read"; }
    public static String newsList() { return BASE + "/message/personal_list"; }

    // questions, rewards, battles and ranks
    public static String getQuestionList() { return BASE + "/questions/list/"; }
    public static String submitAnswer() { return BASE + "/questions/submit_answer"; }
    public static String QuestionsReward() { return BASE + "/questions/reward"; }
    public static String POSTRewardAnswer() { return BASE + "/questions/reward_answer"; }
    public static String getRewardUrl() { return BASE + "/reward/info"; }
    public static String questionsBattle() { return BASE + "/questions/battle"; }
    public static String pkSearch() { return BASE + "/pk/search"; }
    public static String getPkStudentInfo() { return BASE + "/pk/student_info"; }
    public static String PostUserProp() { return BASE + "/pk/user_prop"; }
    public static String getBattleInfo() { return BASE + "/pk/battle_info"; }
    public static String pvpRemove() { return BASE + "/pk/remove"; }
    public static String answerBattle() { return BASE + "/questions/battle_answer"; }
    public static String battleFinish() { return BASE + "/questions/battle_finish"; }
    public static String getParentBattle() { return BASE + "/questions/parent"; }
    public static String answerParent() { return BASE + "/questions/parent_answer"; }
    public static String parentFinish() { return BASE + "/questions/parent_finish"; }
    public static String deleteWrongNote() { return BASE + "/wrongnote/delete"; }
    /**
     * kid selects the course whose ranking is fetched, as the last path segment.
     */
    public static String getRankList(String kid) { return BASE + "/rank/list/" + kid; }
    public static String GetWincountRank() { return BASE + "/rank/wincount"; }
    public static String GetBattlePerRank() { return BASE + "/rank/battle_per"; }
    public static String GetStudentPointRank() { return BASE + "/rank/student_point"; }
    public static String GetParentPointRank() { return BASE + "/rank/parent_point"; }
    public static String GetIntegralRank() { return BASE + "/rank/integral"; }
    public static String GetIntegralConsumeRank() { return BASE + "/rank/integral_consume"; }
    public static String GetWrongNoteStudent() { return BASE + "/wrongnote/student"; }
    public static String GetWrongNoteParent() { return BASE + "/wrongnote/parent"; }

    // integral, props and sign-in
    public static String GetGoodlist() { return BASE + "/integral/goodlist"; }
    public static String GetintegralProplist() { return BASE + "/integral/proplist"; }
    public static String GetintegralMyprop() { return BASE + "/integral/myprop"; }
    public static String Postintegralbuyprop() { return BASE + "/integral/buyprop"; }
    public static String PostintegralUseprop() { return BASE + "/integral/useprop"; }
    public static String getZgwRecord() { return BASE + "/integral/zgw_record"; }
    public static String receiveZgw() { return BASE + "/integral/receive_zgw"; }
    /**
     * Takes no id here. IntegralUserInfoApi adds "?user_id=" itself.
     */
    public static String GetIntegralUserInfo() { return BASE + "/integral/userinfo"; }
    /**
     * IntegralcrrencyApi posts to this address with the exchange fields in the body.
     */
    public static String PostIntegralCurrency() { return BASE + "/integral/currency"; }
    /**
     * MyIntegralRecordApi reads this with a GET and no parameters.
     */
    public static String GetIntegralBuyRecord() { return BASE + "/integral/buy_record"; }
    public static String GetSignSheet() { return BASE + "/sign/sheet"; }
    public static String PostSignCreate() { return BASE + "/sign/create"; }
    public static String PostSignTaskFollw() { return BASE + "/task/follow"; }
    public static String PostSignTaskCash() { return BASE + "/task/cash"; }

    // puzzles
    public static String GetPuzzleMonth() { return BASE + "/zgpuzzle/month"; }
    public static String GetPuzzleGuiZe() { return BASE + "/zgpuzzle/guize"; }
    public static String GetPuzzleMystery() { return BASE + "/zgpuzzle/mystery"; }
    public static String GetPuzzleMysteryAnswer() { return BASE + "/zgpuzzle/mystery_answer"; }
    public static String GetPuzzleMysteryResolve() { return BASE + "/zgpuzzle/mystery_resolve"; }
    public static String ZgMysteryShare() { return BASE + "/zgpuzzle/share"; }
}
