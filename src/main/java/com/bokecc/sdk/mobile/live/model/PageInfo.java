/*
 * Holds one document page: ids and names, page number and total, the page URL and the page size.
 * The constructor and readFromJson read different key sets. Both pass the url through
 * HttpUtil.formatUrl with supportHttps and fall back to 600 high by 1000 wide when a size key is
 * absent.
 */
package com.bokecc.sdk.mobile.live.model;

import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档翻页信息
 */
public class PageInfo {

	/**
	 * 文档ID
	 */
	private String docId;
	/**
	 * 文档标题
	 */
	private String docName;
	/**
	 * 文档名称
	 */
	private String fileName;
	/**
	 * 页码信息
	 */
	private int pageIndex;
	/**
	 * 总页码
	 */
	private int totalPage;
	/**
	 * 是否使用SDK模版
	 */
	private boolean useSDK;
	/**
	 * 翻页URL
	 */
	private String pageUrl;
	/**
	 * 高
	 */
	private int height;
	/**
	 * 宽
	 */
	private int width;

	/**
	 * docName is not read here and stays null. A height or width of 0 in the JSON is kept as 0,
	 * unlike in readFromJson.
	 */
	public PageInfo(JSONObject jsonObject, boolean supportHttps) throws JSONException {
		docId = jsonObject.getString("docid");
		fileName = jsonObject.getString("fileName");
		pageIndex = jsonObject.getInt("page");
		totalPage = jsonObject.getInt("totalPage");
		pageUrl = HttpUtil.formatUrl(jsonObject.getString("url"), supportHttps);
		useSDK = jsonObject.getBoolean("useSDK");
		if (jsonObject.has("height")) {
			height = jsonObject.getInt("height");
		} else {
			height = 600;
		}
		if (jsonObject.has("width")) {
			width = jsonObject.getInt("width");
		} else {
			width = 1000;
		}
	}

	/**
	 * 获取文档ID
	 * 
	 * @return 文档ID
	 */
	public String getDocId() {
		return docId;
	}

	/**
	 * 获取文档标题
	 *
	 * @return 文档标题
	 */
	public String getDocName() {
		return docName;
	}

	/**
	 * 获取文档名称
	 * 
	 * @return 文档名称
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * 获取当前页码信息
	 * 
	 * @return 页码数据
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 获取加载当前页面的URL
	 * 
	 * @return 页面的URL
	 */
	public String getPageUrl() {
		return pageUrl;
	}

	/**
	 * 获取文档总页数
	 * 
	 * @return 总页数
	 */
	public int getTotalPage() {
		return totalPage;
	}

	/**
	 * 是否使用SDK样式文档
	 * 
	 * @return 是否使用SDK样式文档
	 */
	public boolean isUseSDK() {
		return useSDK;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Reads docName, encryptDocId, pageNum and docTotalPage; fileName is not read and keeps its
	 * previous value. Every key except height and width is required and throws JSONException when
	 * missing.
	 */
	public void readFromJson(JSONObject jsonObject, boolean supportHttps) throws JSONException {
		docName = jsonObject.getString("docName");
		docId = jsonObject.getString("encryptDocId");

		// A missing or zero size uses the default: {"height":0} gives 600, {"width":0} gives 1000,
		// and {"height":720} gives 720.
		if (jsonObject.has("height")) {
			height = jsonObject.getInt("height") != 0 ? jsonObject
					.getInt("height") : 600; // 高度为0按600计算
		} else {
			height = 600;
		}
		if (jsonObject.has("width")) {
			width = jsonObject.getInt("width") != 0 ? jsonObject
					.getInt("width") : 1000; // 同高度一样
		} else {
			width = 1000;
		}

		pageIndex = jsonObject.getInt("pageNum");
		totalPage = jsonObject.getInt("docTotalPage");
		pageUrl = HttpUtil.formatUrl(jsonObject.getString("url"), supportHttps);
		useSDK = jsonObject.getBoolean("useSDK");
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setUseSDK(boolean useSDK) {
		this.useSDK = useSDK;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Only docId, pageIndex and pageUrl appear in the string.
	 */
	@Override
	public String toString() {
		return "PageInfo{" +
				"docId='" + docId + '\'' +
				", pageIndex=" + pageIndex +
				", pageUrl='" + pageUrl + '\'' +
				'}';
	}

	public PageInfo() {
	}
}
