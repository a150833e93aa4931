package service.web.cache;

/**
 * The values of one disk cache entry, by index: the body, the encoding, the response headers.
 */
public enum CacheIndexType {
    CONTENT, PROPERTY, ALL_PROPERTY
}
