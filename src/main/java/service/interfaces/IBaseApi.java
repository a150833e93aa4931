/*
 * Declares the URL and common-parameter builder. ServiceTransfer.getBaseApi returns it from the
 * class registered under "baseApi", so all behaviour lives in that class.
 */
package service.interfaces;

import java.util.Map;

import component.net.host.IHostConfig;

/**
 * Builds the app's request URLs and the common request parameters.
 */
public interface IBaseApi {

    String buildUrl(String path);

    String buildUrlWithHost(IHostConfig hostConfig, String path);

    String buildH5Url(String path);

    String buildH5UrlWithParams(String path, Map<String, String> params);

    String buildH5UrlWithHost(IHostConfig hostConfig, String path);

    String parseRequestParams(Map<String, String> params);

    String getCommonParamsJsonString(boolean needEncode);

    String getAppFullParamsJsonString();

    String getDeviceParamsJsonString();

    String getLoginStatusJsonString();

    String getSignCuidJsonString();

    Map<String, String> getCommonParamsMap();

    String getCommonParamsString(boolean needEncode);

    /**
     * Takes a raw Map, unlike the String-typed maps used by the other methods.
     */
    void setSignature(String signature, Map params);
}
