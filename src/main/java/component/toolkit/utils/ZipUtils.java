/*
 * Unpacks a zip archive into a folder and packs a list of files into a flat archive; both stream
 * through a shared 4 KB copy loop. unzip logs any IOException and returns false, while zipFiles
 * lets IOException propagate and otherwise returns true.
 */
package component.toolkit.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Unpacks zipFile into destDir.
     */
    public static boolean unzip(File zipFile, String destDir) {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String destPath = dest.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // Each entry's canonical path must be the destination or lie inside it; a name
                // such as "../x" resolves outside and aborts the unzip with false. Entries already
                // written stay in place. The trailing separator stops a sibling folder such as
                // "/a/outside" from passing the check for "/a/out".
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at this path is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, so copy
                    // writes only this entry's bytes.
                    copy(zin, os);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Packs the given files (flat, by name) into outPath.
     */
    public static boolean zipFiles(List<String> srcPaths, String outPath) throws IOException {
        try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(outPath))) {
            for (String path : srcPaths) {
                File f = new File(path);
                // Paths that are missing or are directories are skipped without error.
                if (!f.isFile()) {
                    continue;
                }
                // Each entry is named by its file name only, so two sources with the same name
                // make putNextEntry throw a ZipException for a duplicate entry.
                zout.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    copy(in, zout);
                }
                zout.closeEntry();
            }
        }
        return true;
    }
}
