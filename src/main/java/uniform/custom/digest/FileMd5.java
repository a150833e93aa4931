/*
 * Streams a file through an MD5 MessageDigest in 8 KB chunks, then prints each of the 16 digest
 * bytes as two lower-case hex digits.
 */
package uniform.custom.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A file's MD5 digest as lower-case hex; null when there is no such file.
 */
public class FileMd5 {

    public static String md5(File file) throws IOException {
        // A null, missing or directory path gives null rather than an exception.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff stops negative bytes from sign-extending; byte -1 becomes 255
                // and prints as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must exist on every Java platform, so only the checked exception is rewrapped.
            throw new IOException(e);
        }
    }
}
