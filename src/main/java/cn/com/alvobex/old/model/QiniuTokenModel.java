package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A Qiniu upload token and the domain that uploaded files are served from (a file with key k is at
 * domain/k).
 */
public class QiniuTokenModel extends Entry {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
