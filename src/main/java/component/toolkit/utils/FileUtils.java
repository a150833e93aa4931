/*
 * File helpers for existence checks, recursive delete, whole-file reads and string writes.
 * Failures are reported by return value, not by exception: reads give null, and deletes and writes
 * give false. deleteFile and cleanDirectory call each other, so a folder is emptied depth-first
 * before it is removed.
 */
package component.toolkit.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class FileUtils {

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isDirExist(File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            cleanDirectory(file);
        }
        // A directory can only be deleted once it is empty, so its contents go first. If any child
        // could not be deleted, this call returns false.
        return file.delete();
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void cleanDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so there is
        // nothing to clean.
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteFile(f);
        }
    }

    public static String readFileContent(File file) {
        // A missing file raises FileNotFoundException, an IOException, so the method returns null.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // The whole file is buffered in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readFile(String path, String charset) {
        File file = new File(path);
        // isFile is false for missing paths and for directories, so both give null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // An unknown charset name throws an unchecked exception from Charset.forName; it is
            // not caught here.
            return new String(out.toByteArray(), Charset.forName(charset));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes content to path, appending when append is true; makes the parent folders.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        if (path == null || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created first. If creating them fails, the method returns
        // false without trying to write.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // The content is always written as UTF-8, whatever the platform default.
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
