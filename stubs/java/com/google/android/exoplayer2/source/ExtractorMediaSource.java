/*
 * Unlike ExoPlayer, which prepares a progressive source asynchronously for many container formats,
 * this stub reads the whole file into memory on the calling thread, finds only an MP4 mvhd
 * duration, and ignores the handler and event listener.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer 2.11's progressive (MP4) media source: the duration comes from the movie
 * header box (mvhd: timescale and duration).
 */
public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory factory) {
        this.uri = uri;
        this.dataSourceFactory = factory;
    }

    @Override
    public long loadDurationMs() throws Exception {
        byte[] b = read();
        return parse(b);
    }

    private long parse(byte[] b) throws IOException {
        for (int i = 4; i + 24 <= b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int version = b[i + 4];
                int p = i + 8 + (version == 1 ? 16 : 8);
                long timescale = u32(b, p);
                long duration = version == 1 ? (u32(b, p + 4) << 32) | u32(b, p + 8) : u32(b, p + 4);
                if (timescale > 0) {
                    return duration * 1000 / timescale;
                }
            }
        }
        throw new IOException("Unrecognized media: " + uri);
    }

    private byte[] read() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.InputStream in = dataSourceFactory.createDataSource().open(uri)) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static long u32(byte[] b, int p) {
        return ((b[p] & 0xFFL) << 24) | ((b[p + 1] & 0xFFL) << 16) | ((b[p + 2] & 0xFFL) << 8) | (b[p + 3] & 0xFFL);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler handler, MediaSourceEventListener listener) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
