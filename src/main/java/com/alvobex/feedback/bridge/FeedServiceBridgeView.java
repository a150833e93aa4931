/*
 * Host operations the feedBack bridge calls: dialing, picking pictures, opening a page and
 * returning user data to callback ids.
 */
package com.alvobex.feedback.bridge;

public interface FeedServiceBridgeView {
    void cellphone(String phone);

    void selectPicture(String maxCount, String callbackId, String callbackFunction);

    void pushWebView(String url);

    void getUserInfo(String callbackId, String callbackFunction);
}
