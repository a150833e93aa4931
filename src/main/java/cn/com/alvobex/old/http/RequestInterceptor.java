package cn.com.alvobex.old.http;

import component.net.interceptor.HostInterceptor;

/**
 * The old HTTP client's interceptor: every call goes to the host of the setting
 * {@code server_host_address} when it is set (the program's one HostInterceptor).
 */
public class RequestInterceptor extends HostInterceptor {
}
