package com.alvobex.xpageconfigservice;

import component.toolkit.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileLister {
    // holds the paths of all files found by the latest completed call
    static List<String> filePaths = new ArrayList<>();

    /**
     * Returns a list holding only the paths found under dirPath by this call. Returns null when
     * dirPath is not an existing directory or cannot be listed.
     */
    public static List<String> listFilePaths(String dirPath) {
        File dir = new File(dirPath);
        if (FileUtils.isDirExist(dir)){//dir是否存在
            File[] files = dir.listFiles();
            if (files != null) {//files是否存在
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    if (FileUtils.isFileExist(files[i]) && files[i].isFile()) {
                        paths.add(files[i].getAbsolutePath());
                    } else if (FileUtils.isDirExist(files[i])) {
                        // The paths found in the subdirectory are appended to this call's list.
                        List<String> subPaths = listFilePaths(files[i].getAbsolutePath());
                        if (subPaths != null) {
                            paths.addAll(subPaths);
                        }
                    }
                }
                filePaths = paths;
                return filePaths;
            }
        }
        return null;
    }
}
