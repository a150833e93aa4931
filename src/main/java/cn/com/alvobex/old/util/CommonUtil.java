/*
 * Holds app-wide web page addresses as static fields, plus static helpers for sign-in form checks
 * and fixed option lists. Each check shows its own toast on failure and returns false, so callers
 * only branch on the result.
 */
package cn.com.alvobex.old.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.bean.ComplainTypeBean;

import component.toolkit.utils.ToastUtils;

import uniform.custom.constants.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtil extends CommonUtil2 {

	/**
	 * These start empty, and manageIntroduceUrl starts null; nothing in this class assigns them
	 * later.
	 */
	public static String enrollUrl = "";
	public static String refundUrl = "";
	public static String kingRefundUrl = "";
	
	public static String refundOnlineUrl = "";
	public static String inviteUrl = "";
	public static String aboutUrl = "";
	
	public static String helpUrl = "";
	public static String shareUrl = "";
	public static String levelUrl = "";
	
	public static String schoolInfoUrl = "";
	public static String inviteAwardUrl = "";
	public static String puzzleShareUrl = "";
	
	public static String inviteWelcomeUrl = "";
	public static String activeCardUrl = "";
	public static String vipUrl = "";
	
	public static String appDownloadGuideUrl = "";
	public static String manageIntroduceUrl;

	// Web pages of the about, help and agreement entries and of the VIP activation, on the app's web host.
	public static String aboutOptionUrl = ApiUrls.feUrl + "about";
	/**
	 * Built once at class load from ApiUrls.feUrl, so a later change to feUrl does not update
	 * them.
	 */
	public static String userAgreementUrl = ApiUrls.feUrl + "userAgreement";
	public static String privacyPolicyUrl = ApiUrls.feUrl + "privacy-agreement";
	public static String campusInfoUrl = ApiUrls.feUrl + "campus-info";
	public static String activateVipUrl = ApiUrls.feUrl + "activate-vip";
	// The welcome coupon page: the address the bayuwen screens use for it.
	public static String couponPageUrl = lib.app.base.core.api.ApiConfig.welcomeCouponUrl;

	/**
	 * 验证短信验证码
	 * @param code
	 * @return
	 */
	public static boolean isValidCode(String code){
		// Null, empty or fewer than six characters fails, so 12345 is rejected and 123456
		// accepted; longer codes and non-digits pass.
		if (TextUtils.isEmpty(code) || (code != null && code.length() < 6)){
			ToastUtils.showText( ResourceUtils.getString2(R.string.veriy_length_error));
			return false;
		}else{
			return true;
		}
	}
	
	 public static boolean isValidPhone( String mobiles) {
		  // mobiles must be non-null. It needs exactly eleven characters, no @ and no character in
		  // the ranges a-z or A-z, so 13800000000 passes while 1380000000a fails the letter check.
		  if(mobiles.length() != 11){
			  ToastUtils.showText( ResourceUtils.getString2(R.string.get_account_error));
              return false;
          }else if(mobiles.contains("@")){
        	  ToastUtils.showText( ResourceUtils.getString2(R.string.get_account_error));
              return false;
          }else if(Pattern.compile("[a-zA-z]").matcher(mobiles).find()){
        	  ToastUtils.showText( ResourceUtils.getString2(R.string.get_account_error));
              return false;
          }else{
        	  return true;
          }
	  }
	 
	 public static boolean isValidPassword(String password){
		  // Same six-character minimum as isValidCode, with no upper bound or character rules.
		  if((TextUtils.isEmpty(password)) || (password.length() < 6)){
			  ToastUtils.showText( ResourceUtils.getString2(R.string.password_length_error));
			  return false;
		  }else{
			  return true;
		  }
	  }

	/**
	 * 反馈关于问题类型
	 * */
	public static List<ComplainTypeBean> getComplainTypes(){
		// Ids 1 to 6 follow list order, with the last as the catch-all.
		List<ComplainTypeBean> data = new ArrayList<>();
		data.add(new ComplainTypeBean(1,"授课老师"));
		data.add(new ComplainTypeBean(2,"班主任"));
		data.add(new ComplainTypeBean(3,"前台"));
		data.add(new ComplainTypeBean(4,"服务"));
		data.add(new ComplainTypeBean(5,"环境"));
		data.add(new ComplainTypeBean(6,"其他"));
		return data;
	}



	/**
	 * 获取年级
	 * */
	public static List<String> getGradeLevels(){
		// Twelve labels in school order, so index 0 is first grade and index 11 the last year of
		// senior school.
		List<String> grades = new ArrayList<>();
		grades.add("一年级");
		grades.add("二年级");
		grades.add("三年级");
		grades.add("四年级");
		grades.add("五年级");
		grades.add("六年级");
		grades.add("初一");
		grades.add("初二");
		grades.add("初三");
		grades.add("高一");
		grades.add("高二");
		grades.add("高三");
		return grades;
	};

	public static List<ComplainTypeBean> getSeasons(){
		// Ids 1 to 4 stand for spring, summer, autumn and winter terms, in that order.
		List<ComplainTypeBean> list = new ArrayList<>();
		list.add(new ComplainTypeBean(1,"春"));
		list.add(new ComplainTypeBean(2,"暑"));
		list.add(new ComplainTypeBean(3,"秋"));
		list.add(new ComplainTypeBean(4,"寒"));
		return  list;
	}

	public static void showMessage(Context context , String str){
		// Contexts that are not a BaseActivity, including null, show nothing.
		if (context instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) context;
			baseActivity.showToast(str);
		}
	}
}
