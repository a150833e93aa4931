/*
 * Request-builder factory that NetHelper forwards to. It has one builder per request kind, plus
 * cancel by tag, proxy and cookie settings, and a nested provider of common headers.
 */
package component.net.platform;

import component.net.request.IRequestBuild;

import java.util.Map;

public interface Platform {

	IRequestBuild doGet();

	IRequestBuild doPost();

	IRequestBuild doBytePost();

	IRequestBuild doJsonPost();

	IRequestBuild downLoadFile();

	IRequestBuild doUploadFile();
	void cancel(Object tag);

	void setProxy(Map<String, Object> extra);
	/**
	 * 设置cookie
	 * @param name cookie名称
	 * @param val cookie值
	 */
	void setCookie(String name,String val);

	interface CommonHttpHeaderProvider {

		public Map<String, String> getCommonHeader( );
	}

}
