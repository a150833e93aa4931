/*
 * Static helpers for screens and app flows: money formatting, a storage directory path, screen
 * metrics, checks for installed apps, a double-tap guard, spacing out short text to a target
 * width, and opening the dialer. The only state the methods share is lastClickTime, which only
 * isFastClick reads and writes, so the other methods can be called in any order.
 */
package cn.com.alvobex.old.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class AppHelper {

	static {
		String imgCache = Environment
				.getExternalStorageDirectory().toString()
				+ File.separator + "lanberio";
	}

	/**
	 * Empty input and the literal text "null" give "0.00". Any other text must parse as a double,
	 * so non-numeric input throws NumberFormatException. The pattern keeps two decimals, e.g.
	 * "3.456" gives "3.46" and "5" gives "5.00".
	 */
	public static String formatMoney(String money) {
		if (TextUtils.isEmpty(money) || "null".equals(money)){
			return "0.00";
		}
		double num = Double.valueOf(money);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(num);
	}

	/**
	 * The path under external storage is built and creation is attempted. mkdirs returns false
	 * when the directory already exists or cannot be made, and the path is returned either way.
	 */
	public static String getLubanImageDir(){
		String dir = Environment.getExternalStorageDirectory() + "/Luban/image/";
		File dirFile = new File(dir);
		if (dirFile.mkdirs()) {
		}
		return dir;
	}
	
	/**
	 * type selects the value: 1 is the width in pixels, 2 the height in pixels, 3 the density cut
	 * to an int (2.75 gives 2) and 4 densityDpi. Any other type gives 0.
	 */
	public static int getScreenMetric(Activity activity,int type){
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		if (type == 1) {
			return metric.widthPixels;
		}else if(type == 2){
			return metric.heightPixels;
		}else if(type == 3){
			return (int)metric.density;
		}else if(type == 4){
			return metric.densityDpi ;
		}
		return 0;
	}
	
	/** getScreenMetric under the name the old main screen calls. */
	public static int getScreenSize(Activity activity, int type) {
		return getScreenMetric(activity, type);
	}

	/**
	 * 是否安装支付宝
	 */
	public static boolean isAlipayInstalled(Context mContext) { 
	    // A view intent is resolved for a custom URI scheme; a non-null component means some
	    // installed activity handles that scheme.
	    Uri uri = Uri.parse("alipays://platformapi/startApp"); 
	    Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
	    ComponentName componentName = intent.resolveActivity(mContext.getPackageManager()); 
	    return componentName != null; 
	}
	
	/**
	 * 连续点击控制
	 */
	private static long lastClickTime;
	/**
	 * Returns true when called again within 500 ms of the last accepted click. Only a false result
	 * updates lastClickTime, so a run of rapid taps is measured from the first accepted one. A gap
	 * of zero or less, such as a second call in the same millisecond, does not count as fast.
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( 0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	
	public static boolean isWeChatInstalled(Context context){   
	    PackageManager pm = context.getPackageManager();   
	
	    // Every installed package is walked and its name compared with a fixed package name; flags
	    // 0 request no extra package details.
	    List<PackageInfo> packageInfos = pm.getInstalledPackages(0);   
	      
	    if(packageInfos != null){   
	        for(PackageInfo packageInfo : packageInfos){   
	            String packageName = packageInfo.packageName;   
	            if(packageName.equals("com.tencent.mm"))   
	                return true;   
	        }   
	    }   
	       
	    return false;   
	}
	
	/** 字数较少汉字间加空格充满 */
	public static SpannableStringBuilder justifyText(String text, int width) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (TextUtils.isEmpty(text)) {
			return sb;
		}
		char[] chars = text.toCharArray();
		// Spacing applies only when the text has fewer characters than width and more than one
		// character; with one character, size - 1 would be zero in the divisor.
		if (chars.length < width && chars.length != 1) {
			int size = chars.length;
			// width counts characters, and the width - size missing characters are spread over the
			// size - 1 gaps. For example, 2 characters at width 4 put one full-width space scaled
			// by 2.0 between them.
			float scaleX = ((float) (width - size)) / (size - 1);
			for (int i = 0; i < size; i++) {
				CharSequence c = String.valueOf(chars[i]);
				sb.append(c);
				if (i != size - 1) {
					// A full-width space is added after each character except the last, and
					// ScaleXSpan stretches it sideways by scaleX.
					c = new SpannableString("　");
					((SpannableString) c).setSpan(new ScaleXSpan(scaleX), 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.append(c);
				}
			}
		} else {
			sb.append(text);
		}
		return sb;
	}
	
	/**
	 *功能描述：拨打电话
	 * @param context 上下文
	 * @param phone 电话号码
	 */
	public static void dialPhone(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call. Any
		// exception from startActivity, such as no app handling the intent, is printed and
		// swallowed.
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			context.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
