package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * An upload token for the file store, and the domain the stored files are served from.
 */
public class QiniuTokenModel extends Entry {

    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
