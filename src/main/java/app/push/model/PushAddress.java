/*
 * Mutable holder for a nullable token, a host and a key, filled through setters. setUnused accepts
 * a value but stores nothing.
 */
package app.push.model;

import androidx.annotation.Nullable;

public class PushAddress {

    @Nullable
    private String token;

    private String host;

    private String key;

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public void setUnused(String unused) {
    }

    public String getKey() {
        return key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
