package cn.com.alvobex.bayuwen.model;

/**
 * A reply envelope.
 */
public class BaseResponse extends Entry {
}
