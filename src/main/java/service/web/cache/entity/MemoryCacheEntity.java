/*
 * Wraps a cached body in one ByteArrayInputStream together with its length and header map.
 */
package service.web.cache.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * A resource held in memory: its body and response headers.
 */
public class MemoryCacheEntity {

    /**
     * Made once per entity, so it can be read through only once unless it is reset.
     */
    private final ByteArrayInputStream stream;
    private final int size;
    private final HashMap headerMap;

    public MemoryCacheEntity(byte[] data, HashMap headerMap) {
        this.stream = new ByteArrayInputStream(data);
        this.size = data.length;
        this.headerMap = headerMap;
    }

    public InputStream getStream() {
        return stream;
    }

    public int getInputStreamSize() {
        return size;
    }

    public HashMap getHeaderMap() {
        return headerMap;
    }
}
