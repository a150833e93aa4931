package cn.beecloud.async;

/**
 * Stand-in for the BeeCloud payment SDK's result callback (the SDK is not served).
 */
public interface BCCallback {
    void done(BCResult result);
}
