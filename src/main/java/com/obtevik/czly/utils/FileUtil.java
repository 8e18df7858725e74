/*
 * Returns the part of a path after the last File.separator. For example, "a/b/c.jpg" gives
 * "c.jpg", and a path with no separator comes back whole.
 */
package com.obtevik.czly.utils;

import java.io.File;

public class FileUtil {

    public static String getFileName(String path) {
        if (StringUtil.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf(File.separator);
        String name = path;
        if (index != -1) {
            name = path.substring(index + 1);
        }
        return name;
    }
}
