/*
 * Parses one document page event from replay JSON into typed fields and implements Timed for its
 * time. The URL is rewritten by HttpUtil.replaceProtocol according to the https flag, and width
 * and height fall back to defaults when absent or not positive. toString returns the source JSON
 * text, not the adjusted fields.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DocMsg implements Timed {

	private String docName;
	private int time;
	private String encryptDocId;
	private String url;
	private int pageNum;
	private boolean useSDK;
	private int docTotalPage;
	private int height;
	private int width;

	private String json;

	public DocMsg(JSONObject docObject, boolean https) throws JSONException {
		time = docObject.getInt("time");
		docName = docObject.getString("docName");
		encryptDocId = docObject.getString("encryptDocId");
		// getUrl returns this rewritten URL, while toString still carries the source one.
		url = HttpUtil.replaceProtocol(docObject.getString("url"), https);
		pageNum = docObject.getInt("pageNum");
		useSDK = docObject.getBoolean("useSDK");
		docTotalPage = docObject.getInt("docTotalPage");
		// 宽高缺失或不大于0时使用默认值
		if (docObject.has("height")) {
			// Example: a height of 0 or -5 becomes 600, while 720 stays 720.
			int tempHeight = docObject.getInt("height");
			if (tempHeight > 0) {
				height = tempHeight;
			} else {
				height = 600;
			}
		} else {
			height = 600;
		}
		if (docObject.has("width")) {
			// Same rule as height, with 1000 as the default.
			int tempWidth = docObject.getInt("width");
			if (tempWidth > 0) {
				width = tempWidth;
			} else {
				width = 1000;
			}
		} else {
			width = 1000;
		}

		// Taken from the unchanged input, so a missing width or height is still missing here.
		json = docObject.toString();
	}

	public String getDocName() {
		return docName;
	}

	public int getDocTotalPage() {
		return docTotalPage;
	}

	public String getEncryptDocId() {
		return encryptDocId;
	}

	public int getHeight() {
		return height;
	}

	public int getPageNum() {
		return pageNum;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public boolean isUseSDK() {
		return useSDK;
	}

	@Override
	public int getTime() {
		return time;
	}

	@Override
	public String toString() {
		return json;
	}
}
