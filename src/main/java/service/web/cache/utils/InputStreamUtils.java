package service.web.cache.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import service.web.cache.encode.BytesEncodingDetect;

/**
 * Stream helpers for WebViewCache: reading a stream into text, and guessing a stream's encoding
 * from its head without losing the bytes read.
 */
public class InputStreamUtils {

    private final InputStream inputStream;
    private int encodeBufferSize = 1024;
    private String encoding = "UTF-8";

    public InputStreamUtils(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public static String inputStream2Str(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }

    public void setEncodeBufferSize(int encodeBufferSize) {
        this.encodeBufferSize = encodeBufferSize;
    }

    /**
     * Reads the stream's head, guesses its encoding and returns a stream that still starts at the
     * first byte; null when the stream can't be read.
     */
    public InputStream copy(BytesEncodingDetect detect) {
        if (inputStream == null) {
            return null;
        }
        try {
            byte[] head = new byte[Math.max(encodeBufferSize, 1)];
            int total = 0;
            int n;
            while (total < head.length && (n = inputStream.read(head, total, head.length - total)) != -1) {
                total += n;
            }
            byte[] read = new byte[total];
            System.arraycopy(head, 0, read, 0, total);
            encoding = detect.detectEncoding(read);
            return new SequenceInputStream(new ByteArrayInputStream(read), inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getEncoding() {
        return encoding;
    }
}
