package com.bokecc.sdk.mobile.live.Exception;

/**
 * Stand-in for the CC live SDK's error (the SDK is not available): a failed login, with its
 * message.
 */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
