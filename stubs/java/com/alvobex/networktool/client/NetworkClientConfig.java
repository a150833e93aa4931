package com.alvobex.networktool.client;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the network tool library's client configuration (not available): it hands the
 * builder back as it is.
 */
public class NetworkClientConfig {

    private static final NetworkClientConfig INSTANCE = new NetworkClientConfig();

    public static NetworkClientConfig getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder configure(OkHttpClient.Builder builder, boolean flag) {
        return builder;
    }
}
