package com.lanberio.util.webrtc_audio_json_create;

import com.lanberio.util.JsonUtils;
import com.google.gson.JsonObject;

/**
 * 助教与服务器传输信息用的json格式
 * 
 *         <pre>
 *         通知服务器同意上麦json格式
 *         t=STUDENT_ACCEPT
 *         extra={"userName" : "xxx"}
 *         {"t":"STUDENT_ACCEPT","extra":{"userName" : "xxx"}}
 *         通知服务器拒绝小米json格式
 *         t=STUDENT_REFUSE
 *         extra={"userName":"xxx"}
 *         {"t":"STUDENT_REFUSE","extra":{"userName":"xxx"}}
 *         
 *         </pre>
 */
public class JsonObjectCreate {

	/**
	 * 标记t
	 */
	private static final String TYPE = "t";
	// 标记extra
	private static final String EXTRA = "extra";

	/**
	 * 助教通知服务器,同意小米上麦json
	 * 
	 * @param uuserName
	 *            上麦用户的名字
	 * @return json对象的字符串
	 */
	public static String getStudentAcceptJson(String uuserName) {
		return getStudentJson(uuserName, true);
	}

	/**
	 * 助教通知服务器,拒绝小米麦 json
	 * 
	 * @param userName
	 *            被助教拒绝上麦的那个用户名
	 */
	public static String getStudentRefuseJson(String userName) {
		return getStudentJson(userName, false);
	}

	/**
	 * 用户被踢掉的原因
	 * 
	 * @param strJson
	 *            解析的内容
	 * @return 返回type中的内容
	 */
	public static String getKickoutType(String strJson) {
		// Returns the "kickOutReason" value from the given JSON text.
		return JsonUtils.getJsonObjectValue(strJson,"kickOutReason");
	}
	
	public static String get2BeKickedoutUid(String strJson) {
		// Returns the "toUid" value from the given JSON text.
		return JsonUtils.getJsonObjectValue(strJson,"toUid");
	}
	
	
	/**
	 * 获取json字符串
	 * 
	 * @param userName
	 *            上麦或者拒绝接受小米用户的名字
	 * @param isAccept
	 *            是否同意小麦
	 */
	private static String getStudentJson(String userName, boolean isAccept) {
		// Example for "testuser" with isAccept true:
		// {"t":"STUDENT_ACCEPT","extra":{"userName":"testuser"}}. Gson escapes quotes in the name.
		JsonObject topObject = new JsonObject();

		topObject.addProperty(TYPE, isAccept ? "STUDENT_ACCEPT"
				: "STUDENT_REFUSE");

		JsonObject extraKey = new JsonObject();
		extraKey.addProperty("userName", userName);

		topObject.add(EXTRA, extraKey);
		return topObject.toString();
	}

	/**
	 * Prints both forms so they can be checked by hand, with the type name put before each JSON
	 * string.
	 */
	public static void main(String[] args) {
		System.out.println("STUDENT_ACCEPT" + getStudentAcceptJson("testuser"));
		System.out.println("STUDENT_REFUSE" + getStudentRefuseJson("testuser"));
	}

}
