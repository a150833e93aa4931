/*
 * Singleton network entry point that forwards every request-builder, cancel, cookie and proxy call
 * to a swappable Platform. That Platform is an OkHttpPlatform unless setRealPlatform replaces it.
 * setNetHttpHeaderProvider adds an OkHttp interceptor that copies a provider's common headers onto
 * outgoing requests.
 */
package component.net;

import android.text.TextUtils;

import component.net.platform.OkHttpPlatform;
import component.net.platform.Platform;
import component.net.request.IRequestBuild;
import component.net.util.OkHttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetHelper implements Platform {

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static NetHelper sNetWorkManager;

	private Platform realPlatform;

	private NetHelper() {
		realPlatform = new OkHttpPlatform();
	}

	public static NetHelper getInstance() {
		if (sNetWorkManager == null) {
			synchronized (NetHelper.class) {
				if (sNetWorkManager == null) {
					sNetWorkManager = new NetHelper();
				}
			}
		}
		return sNetWorkManager;
	}

	@Override
	public IRequestBuild doGet() {
		return realPlatform.doGet();
	}

	@Override
	public IRequestBuild doPost() {
		return realPlatform.doPost();
	}

	@Override
	public IRequestBuild doBytePost() {
		return realPlatform.doBytePost();
	}

	@Override
	public IRequestBuild doJsonPost() {
		return realPlatform.doJsonPost();
	}

	@Override
	public IRequestBuild downLoadFile() {
		return realPlatform.downLoadFile();
	}

	@Override
	public IRequestBuild doUploadFile() {
		return realPlatform.doUploadFile();
	}

	@Override
	public void cancel(Object tag) {
		realPlatform.cancel(tag);
	}

	@Override
	public void setCookie(String key, String value) {
		realPlatform.setCookie(key, value);
	}

	@Override
	public void setProxy(Map<String, Object> extra) {
		realPlatform.setProxy(extra);
	}

	public void setRealPlatform(Platform realPlatform) {
		// If the replacement is not an OkHttpPlatform, a later setNetHttpHeaderProvider call adds
		// no headers.
		this.realPlatform = realPlatform;
	}

	public void setNetHttpHeaderProvider(final CommonHttpHeaderProvider netHttpHeaderProvider) {
		if (netHttpHeaderProvider == null) {
			return;
		}
		if (realPlatform instanceof OkHttpPlatform) {
			// The interceptor is registered on the shared OkHttpUtil instance. It queries the
			// provider again on every request, so header changes apply without registering again.
			OkHttpUtil.getInstance().addInterceptor(
					new Interceptor() {
						@Override
						public Response intercept(Chain chain) throws IOException {


							Request request = chain.request();
							String url = request.url().toString();
							// A null header map lets the request pass through unchanged.
							if (netHttpHeaderProvider.getCommonHeader() == null) {
								return chain.proceed(request);

							}
							Map<String, String> param = netHttpHeaderProvider.getCommonHeader();
							if (param.size() > 0) {
								Request.Builder builder = request.newBuilder();
								for (String key : param.keySet()) {
									String value = param.get(key);
									// Empty or null values are skipped: for a map of token=abc and
									// lang empty, only token is added. addHeader appends, so a
									// header already on the request is not replaced.
									if (!TextUtils.isEmpty(value)) {
										builder.addHeader(key, value);
									}
								}

								Request newRequest = builder.url(url).build();
								return chain.proceed(newRequest);
							} else {
								return chain.proceed(request);
							}
						}
					});
		}
	}
}
