package cn.beecloud.async;

/**
 * Stand-in for the BeeCloud payment SDK's result base type (the SDK is not served).
 */
public interface BCResult {
}
