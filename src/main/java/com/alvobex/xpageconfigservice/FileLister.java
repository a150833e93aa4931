package com.alvobex.xpageconfigservice;

import component.toolkit.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FileLister {
    // shared across recursive calls; collects the paths of all files found
    static List<String> filePaths = new ArrayList<>();

    /**
     * Returns the static list, which still holds paths from earlier calls. Returns null when
     * dirPath is not an existing directory or cannot be listed.
     */
    public static List<String> listFilePaths(String dirPath) {
        File dir = new File(dirPath);
        if (FileUtils.isDirExist(dir)){//dir是否存在
            File[] files = dir.listFiles();
            if (files != null) {//files是否存在
                for (int i = 0; i < files.length; i++) {
                    if (FileUtils.isFileExist(files[i]) && files[i].isFile()) {
                        filePaths.add(files[i].getAbsolutePath());
                    } else if (FileUtils.isDirExist(files[i])) {
                        // The return value is ignored because the recursion appends to the same
                        // static list.
                        listFilePaths(files[i].getAbsolutePath());
                    }
                }
                return filePaths;
            }
        }
        return null;
    }
}
