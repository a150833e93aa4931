package com.component.upload;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uniform.custom.digest.FileMd5;

/**
 * File helpers of the log upload: the check sum of the zip and the files of the log folder.
 */
public class FileUtils2 {

    /** Empty when the file can't be read. */
    public static String computeMd5(File file) {
        try {
            String md5 = FileMd5.md5(file);
            return md5 == null ? "" : md5;
        } catch (IOException e) {
            return "";
        }
    }

    /** The paths of all files under dir, in its sub-folders too; filter null takes every file. */
    public static List<String> collectFilePaths(String dir, FileFilter filter) {
        List<String> paths = new ArrayList<>();
        collect(new File(dir), filter, paths);
        return paths;
    }

    private static void collect(File dir, FileFilter filter, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, filter, paths);
            } else if (filter == null || filter.accept(file)) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
