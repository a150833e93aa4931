/*
 * Wraps the network stream so that each read also copies its bytes into a memory buffer and, when
 * a disk editor was given, into the entry's body stream. Reaching the end of the stream calls
 * finish, which puts the buffer into the memory LRU cache, writes the encoding and headers, and
 * commits the disk entry. Closing before the end aborts the entry instead. setEncode must be
 * called before the end is read, or the stored encoding stays UTF-8.
 */
package service.web.cache;

import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import service.web.cache.entity.MemoryCacheEntity;
import service.web.cache.utils.JsonWrapper;

/**
 * A fetched resource's body as the WebView reads it. What is read is copied into the disk cache
 * entry (body, encoding, headers) and, once the body is read to its end, into the memory cache.
 */
public class ResourseInputStream extends InputStream {

    private final String url;
    private InputStream innerInputStream;
    private final DiskLruCache.Editor editor;
    private final HttpCache httpCache;
    private final LruCache<String, MemoryCacheEntity> lruCache;
    private final ByteArrayOutputStream memory = new ByteArrayOutputStream();
    private OutputStream diskContent;
    private String encode = "UTF-8";
    /**
     * Set by finish or by an early close, so the entry is committed or aborted at most once.
     */
    private boolean finished;

    public ResourseInputStream(String url, InputStream inputStream, DiskLruCache.Editor editor, HttpCache httpCache,
                               LruCache<String, MemoryCacheEntity> lruCache, int contentLength) {
        this.url = url;
        this.innerInputStream = inputStream;
        this.editor = editor;
        this.httpCache = httpCache;
        this.lruCache = lruCache;
        // If there is no editor, or its body stream cannot be opened, reads still feed the memory
        // cache but nothing is written to disk.
        if (editor != null) {
            try {
                diskContent = editor.newOutputStream(CacheIndexType.CONTENT.ordinal());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public InputStream getInnerInputStream() {
        return innerInputStream;
    }

    public void setInnerInputStream(InputStream innerInputStream) {
        this.innerInputStream = innerInputStream;
    }

    public HttpCache getHttpCache() {
        return httpCache;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    @Override
    public int read() throws IOException {
        // A single-byte read goes through the array read so that the byte is copied too; the mask
        // gives 0 to 255, leaving -1 only for end of stream.
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = innerInputStream.read(b, off, len);
        if (n == -1) {
            finish();
            return -1;
        }
        // Only the n bytes actually read are copied, starting at off, not the full len.
        memory.write(b, off, n);
        if (diskContent != null) {
            diskContent.write(b, off, n);
        }
        return n;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        byte[] data = memory.toByteArray();
        if (lruCache != null) {
            // The whole body stays in memory until the end, so a large resource costs its full
            // size here.
            lruCache.put(WebViewCache.getKey(url), new MemoryCacheEntity(data, httpCache.getResponseHeader()));
        }
        if (editor != null && diskContent != null) {
            try {
                diskContent.close();
                editor.set(CacheIndexType.PROPERTY.ordinal(), encode);
                editor.set(CacheIndexType.ALL_PROPERTY.ordinal(), JsonWrapper.map2Str(httpCache.getResponseHeader()));
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() throws IOException {
        innerInputStream.close();
        // After finish has committed, close only closes the source; otherwise the partly written
        // disk entry is dropped.
        if (!finished && editor != null) {
            finished = true;
            try {
                if (diskContent != null) {
                    diskContent.close();
                }
            } catch (IOException ignored) {
            }
            try {
                editor.abort();
            } catch (IOException ignored) {
            }
        }
    }
}
