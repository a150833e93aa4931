/*
 * Wraps one shared OkHttpClient that builds form, query-string or multipart requests, adds common
 * headers to them, sends them asynchronously and reports each outcome through FetchDataListener.
 * The first getInstance call creates the singleton, fixes its context and builds the client once
 * with timeouts, an interceptor, an external network configuration and TLS settings. Every request
 * method follows the same path: build the body or URL, pass the builder through addCommonHeaders,
 * enqueue, then call onFetchComplete. A transport failure gives (false, null, false, exception);
 * any reply gives its body and a true response flag, with isSuccess true only for status 200.
 * Device parameters from DeviceParams go into form bodies and GET query strings but not into
 * uploads.
 */
package cn.com.alvobex.old.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.listener.FetchDataListener;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.util.DeviceParams;
import cn.com.alvobex.old.util.CommonUtil2;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import service.passport.PassportManager;

public class HttpClient {

    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed client.
     */
    private static volatile HttpClient instance;
    /**
     * Serves only as the monitor for creating the instance.
     */
    private static final byte[] lock = new byte[0];

    private OkHttpClient client;
    /**
     * Held for the life of the singleton; read for the stored city, access token and version
     * details when headers are added.
     */
    private Context context;


    private HttpClient(Context context) {
        this.context = context;

        // Timeouts in seconds: 6 to connect, 60 to write the request body, 20 to read the reply.
        int CONNECT_TIMEOUT = 6;
        int WRITE_TIMEOUT = 60;
        int READ_TIMEOUT = 20;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        builder.addInterceptor(new RequestInterceptor());

        // The builder returned by the external configuration replaces the local one, so every
        // setting after this line applies to the returned builder.
        builder = com.alvobex.networktool.client.NetworkClientConfig.getInstance().configure(builder, false);

        // createSslSocketFactory returns null when the TLS context cannot be set up, and OkHttp
        // then keeps its default socket factory and hostname verifier.
        if (createSslSocketFactory() != null) {
            // The custom socket factory is installed only below API level 29; from 29 on the
            // platform default factory is used, while the hostname verifier below is set on every
            // level.
            if (Build.VERSION.SDK_INT < 29) {
                builder.sslSocketFactory(createSslSocketFactory());
            }

            builder.hostnameVerifier(createHostnameVerifier());
        }

        this.client = builder.build();


    }


    /**
     * Delegates to the platform default HTTPS hostname verifier, so a host must match the server
     * certificate as it would for HttpsURLConnection.
     */
    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }


    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from building two clients. The
     * context argument is ignored once the instance exists.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a TLS context with no key managers, so no client certificate is offered, and with the
     * trust managers from createTrustManagers; any failure is printed and yields null.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static TrustManager[] createTrustManagers() {
        // Delegates server checks to the system trust managers
        TrustManager[] managers = new TrustManager[]{
                new X509TrustManager() {
                    // Left empty: this trust manager only judges server chains.
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        // Do nothing
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) throws CertificateException {
                        try {
                            // Initialising with a null KeyStore loads the platform's default
                            // trusted certificates.
                            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                            trustManagerFactory.init((KeyStore) null);
                            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                            // Every system trust manager must accept the chain, and the first
                            // CertificateException ends the loop and fails the handshake. The cast
                            // relies on an X509 factory returning X509 trust managers.
                            for (final TrustManager trustManager : trustManagers) {
                                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                            }
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            // Algorithm and key store errors are rethrown as CertificateException,
                            // so they reject the connection as an untrusted chain would.
                            throw new CertificateException(e);
                        } catch (KeyStoreException e) {
                            e.printStackTrace();
                            throw new CertificateException(e);
                        }

                        X509Certificate x509Certificate = chain[0];
                        String subjectName = x509Certificate.getSubjectDN().getName();
                        // 结果是签名的通用名CN，组织单位OU
                        String signInfo = x509Certificate.getIssuerDN().getName();
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }
        };
        return managers;
    }


    /**
     * Appends caller parameters first, then the common device parameters. FormBody.Builder keeps
     * every pair, so a key present in both maps is sent twice with the caller's value first. For
     * example, {"page":"2"} plus a device map {"page":"1"} gives page=2&page=1. A null caller map
     * sends only device parameters.
     */
    private RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.add(key.toString(), params.get(key.toString()));
            }
        }

        HashMap<String, String> commonParam = DeviceParams.buildParams(true);
        if (commonParam != null) {
            for (Object key : commonParam.keySet()) {
                builder.add((String) key, commonParam.get(key));
            }
        }

        return builder.build();
    }


    /**
     * Adds the shared headers and builds the request. Authorization is always sent, empty when
     * there is no token, so the header exists on every call. Grade and StudentNo are added only
     * for a logged-in user with non-empty values, and Access-Token only when one is stored.
     */
    private Request addCommonHeaders(Request.Builder builder) {
        Request request = null;
        try {
            String authorization = PassportManager.getInstance().getAuthorization();
            if (!TextUtils.isEmpty(authorization)) {
                builder.addHeader("Authorization", authorization);
            } else {
                builder.addHeader("Authorization", "");
            }
            // The city is URL-encoded as UTF-8 because OkHttp accepts only ASCII header values;
            // with no stored city, the fixed default city name is encoded instead.
            builder.addHeader("City", TextUtils.isEmpty(AppPrefs.getCity(context)) ? URLEncoder.encode("北京市", "UTF-8") : URLEncoder.encode(AppPrefs.getCity(context), "UTF-8"))
                    .addHeader("Device", "android");

            if (PassportManager.getInstance().isLogin()) {
                String grade = StudentInfoManager.getInstance().getGradeId();
                if (!TextUtils.isEmpty(grade)) {
                    builder.addHeader("Grade", grade);
                }

                String studentNo = StudentInfoManager.getInstance().getStudentNo();
                if (!TextUtils.isEmpty(studentNo)) {
                    builder.addHeader("StudentNo", studentNo);
                }
            }

            String accessToken = AppPrefs.getAccessToken(context);
            if (!TextUtils.isEmpty(accessToken)) {
                builder.addHeader("Access-Token", accessToken);
            }

            // Concatenating with "" turns a null version name into the text "null" rather than
            // passing null to addHeader.
            builder.addHeader("appVersion", "" + CommonUtil2.getVersionName(context)).addHeader("apiVersion", AppConfig.version)
                    .addHeader("appVersionCode", String.valueOf(CommonUtil2.getVersionCode(context)))
                    .addHeader("APP_CLIENT", "STU");

            request = builder.build();
        } catch (UnsupportedEncodingException e) {

        }
        return request;
    }


    /**
     * Sends the form body with DELETE; the other request methods below repeat this callback
     * handling.
     */
    public void delete2(String urlEndPoint, Map<String, String> params, final FetchDataListener listener) {
        final RequestBody formBody = buildFormBody(params);
        final Request request = addCommonHeaders(new Request.Builder().delete(formBody).url(urlEndPoint));
        // Enqueued calls run on OkHttp's dispatcher threads, so the listener is called off the
        // calling thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. A non-200 reply still
                // passes its body but with isSuccess false, which BaseApiFetcher treats as a
                // server error without reading the body.
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }


    /**
     * Appends the device query string with "&" when the URL already has a "?" and with "?"
     * otherwise. For example, "/list?a=1" becomes "/list?a=1&" followed by the query, and "/list"
     * becomes "/list?" followed by it. GET has no body, so no form parameters are sent.
     */
    public void get2(String urlEndPoint, final FetchDataListener listener) {
        String endPointWithParams;
        if (urlEndPoint.indexOf("?") >= 0) {
            endPointWithParams = urlEndPoint + "&" + DeviceParams.buildQueryString(true);
        } else {
            endPointWithParams = urlEndPoint + "?" + DeviceParams.buildQueryString(true);
        }

        final Request request = addCommonHeaders(new Request.Builder().get().url(endPointWithParams));
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }


    /**
     * Same flow as delete2, with the form body sent by PATCH.
     */
    public void patch2(String urlEndPoint, Map<String, String> params, final FetchDataListener listener) {
        final RequestBody formBody = buildFormBody(params);
        final Request request = addCommonHeaders(new Request.Builder().patch(formBody).url(urlEndPoint));
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }


    /**
     * Same flow as delete2, with the form body sent by POST.
     */
    public void post2(String urlEndPoint, Map<String, String> params, final FetchDataListener listener) {
        final RequestBody formBody = buildFormBody(params);
        final Request request = addCommonHeaders(new Request.Builder().post(formBody).url(urlEndPoint));
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }

    /**
     * 上传单张图片
     */
    public void uploadFile(String urlEndPoint, File file, final FetchDataListener listener) {

        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            multiPartBuilder.addFormDataPart("file", file.getName(), fileBody);
        }
        final Request request = addCommonHeaders(new Request.Builder().post(multiPartBuilder.build()).url(urlEndPoint));

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }


    /**
     * 上传多张图片
     */
    public void uploadFiles(String urlEndPoint, List<File> fileList, final FetchDataListener listener) {
        MultipartBody.Builder multiPartbuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (fileList != null) {
            RequestBody fileBody = null;
            for (File file : fileList) {
                // Files that do not exist are skipped; every kept file becomes its own part under
                // the same name "file", in list order.
                if (file.exists()) {
                    fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    multiPartbuilder.addFormDataPart("file", file.getName(), fileBody);
                }

            }
        }
        final Request request = addCommonHeaders(new Request.Builder().post(multiPartbuilder.build()).url(urlEndPoint));

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }


    /**
     * Same flow as delete2, with the form body sent by PUT.
     */
    public void put2(String urlEndPoint, Map<String, String> params, final FetchDataListener listener) {
        final RequestBody formBody = buildFormBody(params);
        final Request request = addCommonHeaders(new Request.Builder().put(formBody).url(urlEndPoint));
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFetchComplete(false, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = response.body().string();
                if (response.code() == 200) {
                    listener.onFetchComplete(true, responseBody, true, null);
                } else {
                    listener.onFetchComplete(false, responseBody, true, null);
                }
            }
        });
    }
}
