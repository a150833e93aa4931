/*
 * Sends user-interface actions to Umeng analytics through MobclickAgent. Almost every public
 * method binds one screen action to a fixed event ID literal and hands it, sometimes with one
 * string value, to one of two private onEvnet overloads, which call MobclickAgent.onEvent. The Map
 * overload of onEvent instead passes an ID and attributes chosen by the caller. The class holds no
 * state, so its methods can be called in any order from any Context the caller has.
 */
package cn.com.alvobex.bayuwen.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Holds static calls only and adds no checks, so a null Context, ID or parameter goes to
 * MobclickAgent unchanged; Umeng tells events apart by exact ID string, so editing any literal
 * below starts a separate event.
 */
public class UmengLogUtil {
    /**
     * The home_* calls are plain counts for the home screen entries; they carry nothing beyond the
     * Context.
     */
    public static  void homeCourseReportClick(Context context){onEvnet(context,"home_course_report");}
    public static  void homeCourseSelectClick(Context context){onEvnet(context,"home_course_select");}
    public static  void homePointOutClick(Context context){onEvnet(context,"home_point_out");}
    public static  void homeZgSchoolClick(Context context){onEvnet(context,"home_zg_school");}
    public static  void homeMyClick(Context context){onEvnet(context,"home_my");}
    public static  void courseReportMessageReminder(Context context){onEvnet(context,"course_report_message_reminder");}
    public static  void courseReportMyClass(Context context){onEvnet(context,"course_report_my_class");}
    public static  void courseReportCalendar(Context context){onEvnet(context,"course_report_calendar");}
    public static  void courseReportBtn(Context context){onEvnet(context,"course_report_btn");}
    public static  void endTermReportBtn(Context context){onEvnet(context,"end_term_report_btn");}
    public static  void missClassBtn(Context context){onEvnet(context,"miss_class_btn");}
    public static  void complaintClick(Context context){onEvnet(context,"complaint");}
    public static  void courseSelectChoiceCity(Context context){onEvnet(context,"course_select_choice_city");}
    public static  void courseSelectSearchCourse(Context context){onEvnet(context,"course_select_search_course");}
    /**
     * Methods that take parms send it as the event's label through the three-argument
     * MobclickAgent.onEvent, so one ID can be split by whatever value the caller passes.
     */
    public static  void addPurchaseListClick(Context context,String parms){onEvnet(context,"add_purchase_list",parms);}
    public static  void signUpClick(Context context,String parms){onEvnet(context,"immediately_sign_up",parms);}
    public static  void courseSelectMessage(Context context){onEvnet(context,"course_select_message");}
    public static  void courseSelectCourseType(Context context,String parms){onEvnet(context,"course_select_course_type",parms);}
    public static  void courseSelectTeacherSay(Context context,String parms){onEvnet(context,"course_select_teacher_say",parms);}
    public static  void courseSelectStudentSay(Context context,String parms){onEvnet(context,"course_select_student_say",parms);}
    /**
     * The point_out_* group are plain counts; pointOutPkClick and pointOutPkParentClick send
     * different IDs, point_out_pk and point_out_pk_parent.
     */
    public static  void pointOutSwitchStudentClick(Context context){onEvnet(context,"point_out_switch_student");}
    public static  void pointOutPersonalHomePageClick(Context context){onEvnet(context,"point_out_personal_homepage");}
    public static  void pointOutMyZgwClick(Context context){onEvnet(context,"point_out_my_zgw");}
    public static  void pointOutBuyZgwClick(Context context){onEvnet(context,"point_out_buy_zgw");}
    public static  void pointOutMallClick(Context context){onEvnet(context,"point_out_mall");}
    public static  void pointOutSignInClick(Context context){onEvnet(context,"point_out_sign_in");}
    public static  void pointOutBankClick(Context context){onEvnet(context,"point_out_bank");}
    public static  void pointOutPackBasketClick(Context context){onEvnet(context,"point_out_pack_basket");}
    public static  void pointOutEarnMoneyClick(Context context){onEvnet(context,"point_out_earn_money");}
    public static  void pointOutRankingListClick(Context context){onEvnet(context,"point_out_ranking_list");}
    public static  void pointOutDailyPuzzleClick(Context context){onEvnet(context,"point_out_daily_puzzle");}
    public static  void pointOutPkClick(Context context){onEvnet(context,"point_out_pk");}
    public static  void pointOutCourseUnlockClick(Context context){onEvnet(context,"point_out_course_unlock");}
    public static  void pointOutPkParentClick(Context context){onEvnet(context,"point_out_pk_parent");}
    public static  void pointOutDailyRewardClick(Context context){onEvnet(context,"point_out_daily_reward");}
    /**
     * Every zg_school_* method requires a label; passing the same label to two of them still
     * yields two separate events because the IDs differ.
     */
    public static  void zgSchoolBannerClick(Context context,String parms){onEvnet(context,"zg_school_banner",parms);}
    public static  void zgSchoolCourseTypeClick(Context context,String parms){onEvnet(context,"zg_school_course_type",parms);}
    public static  void zgSchoolKnowClick(Context context,String parms){onEvnet(context,"zg_school_know",parms);}
    public static  void zgSchoolRecommendedCourseClick(Context context,String parms){onEvnet(context,"zg_school_recommended_course",parms);}
    /**
     * The my_* entries send IDs that match their method names, so searching the code by ID finds
     * the caller.
     */
    public static  void myAccountClick(Context context){onEvnet(context,"my_account");}
    public static  void myOrderClick(Context context){onEvnet(context,"my_order");}
    public static  void myWealthClick(Context context){onEvnet(context,"my_wealth");}
    public static  void myErrorCollectClick(Context context){onEvnet(context,"my_error_collect");}
    public static  void myFmClick(Context context){onEvnet(context,"my_fm");}
    public static  void myAddressClick(Context context){onEvnet(context,"my_address");}
    public static  void myShareClick(Context context){onEvnet(context,"my_share");}
    public static  void myCollectionClick(Context context){onEvnet(context,"my_collection");}
    public static  void mySettingClick(Context context){onEvnet(context,"my_setting");}
    public static  void addStudentClick(Context context){onEvnet(context,"add_student");}
    public static  void editStudentClick(Context context){onEvnet(context,"edit_student");}
    public static  void switchStudentClick(Context context){onEvnet(context,"switch_student");}
    /**
     * These four IDs have no common prefix, so a report grouping order events by prefix would miss
     * them.
     */
    public static  void purchaseOrderClick(Context context){onEvnet(context,"purchase_order");}
    public static  void pendingPaymentClick(Context context){onEvnet(context,"pending_payment");}
    public static  void paidClick(Context context){onEvnet(context,"paid");}
    public static  void refundClick(Context context){onEvnet(context,"refund");}
    public static  void myBalanceClick(Context context){onEvnet(context,"my_balance");}
    public static  void myWealthZgwClick(Context context){onEvnet(context,"my_wealth_zgw");}
    public static  void couponClick(Context context){onEvnet(context,"coupon");}
    public static  void exchangeCourseClick(Context context){onEvnet(context,"exchange_course");}
    public static  void myFmListenHistoryClick(Context context){onEvnet(context,"my_fm_listen_history");}
    public static  void myFmCourseClick(Context context){onEvnet(context,"my_fm_course");}
    public static  void myFmCollectionClick(Context context){onEvnet(context,"my_fm_collection");}
    /**
     * From here to applyRefundClick the IDs do not follow the method names: logFeedBackClick sends
     * mine_feedback and logForgetPwd sends change_password, so search by the literal rather than
     * the name.
     */
    public static  void addAddress(Context context){onEvnet(context,"add_address");}
    public static  void logFeedBackClick(Context context){onEvnet(context,"mine_feedback");}
    public static  void logForgetPwd(Context context){onEvnet(context,"change_password");}
    public static  void applyRefundClick(Context context){onEvnet(context,"apply_refund");}

    /**
     * Path for count-only events; changing the SDK call here changes every method above that takes
     * just a Context.
     */
    private static void onEvnet(Context context,String eventID){
        MobclickAgent.onEvent(context,eventID);
    }
    /**
     * Label path; the string reaches MobclickAgent as given, with no trimming or null check.
     */
    private static void onEvnet(Context context, String eventID, String parms){
        MobclickAgent.onEvent(context,eventID,parms);
    }


    /**
     * The only public pass-through: the caller picks both the ID and the key-value map, so this
     * method controls neither and its ID need not match any literal in this class.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map){
        MobclickAgent.onEvent(context,eventId,map);
    }

    /**
     * The zgmystery_* pair counts the share and confirm actions; they are separate events, so a
     * confirm is not counted as a share.
     */
    public static void ZgMysteryShare(Context context){
        onEvnet(context,"zgmystery_share");
    }
    public static void ZgMysteryConfirm(Context context){
        onEvnet(context,"zgmystery_confirm");
    }

    /**
     * Sends Winning, not WinningList, while the other list methods below send their own names as
     * IDs, for example ImperialList sends ImperialList.
     */
    public static void WinningList(Context context){
        onEvnet(context,"Winning");
    }

    public static void ImperialList(Context context){
        onEvnet(context,"ImperialList");
    }

    public static void FortuneList(Context context){
        onEvnet(context,"FortuneList");
    }

    public static void ConsumptionList(Context context){
        onEvnet(context,"ConsumptionList");
    }
    public static void StreakList(Context context){
        onEvnet(context,"StreakList");
    }
    public static void ParentList(Context context){
        onEvnet(context,"ParentList");
    }

    /**
     * StartSigned sends start_sign; the sign_* calls that follow use the same prefix for actions
     * reached from signing in.
     */
    public static void StartSigned(Context context){
        onEvnet(context,"start_sign");
    }
    public static void SignMoneyHouse(Context context){
        onEvnet(context,"sign_moneyhouse");
    }
    public static void SignStore(Context context){
        onEvnet(context,"sign_store");
    }
    /**
     * The only sign_* method with a label; the value goes through the three-argument overload.
     */
    public static void SignHotProp(Context context,String parms){
        onEvnet(context,"sign_hotprop",parms);
    }
    /**
     * The literal sigin_recelvefm is sent exactly as written and does not share the sign_ prefix;
     * because Umeng matches IDs character for character, it must be kept as is for counts to
     * continue under this event.
     */
    public static void SignReceiveFM(Context context){
        onEvnet(context,"sigin_recelvefm");
    }

    /**
     * Sends sign_share, which is separate from zgmystery_share.
     */
    public static void SignSHare(Context context){
        onEvnet(context,"sign_share");
    }

    /**
     * The packbasket_* IDs are joined words with no underscore between pack and basket, unlike
     * point_out_pack_basket above.
     */
    public static void PackBasketHeadFrameClick(Context context){
        onEvnet(context,"packbasket_headframe");
    }

    public static void PackBasketPropertyClick(Context context){
        onEvnet(context,"packbasket_property");
    }

    /**
     * MoneyHouseFireClick sends moneyhouse_fireconsume; the ID and the method name differ.
     */
    public static void MoneyHouseFireClick(Context context){
        onEvnet(context,"moneyhouse_fireconsume");
    }

    /**
     * Counts the earn-money action from the money house, separate from point_out_earn_money.
     */
    public static void MoneyHouseEarnClick(Context context){
        onEvnet(context,"moneyhouse_earnmoney");
    }

    /**
     * Last of the moneyhouse_* events; like the other count-only calls it goes through the
     * two-argument onEvnet.
     */
    public static void MoneyHouseExCHange(Context context){
        onEvnet(context,"moneyhouse_exchange");
    }
}
