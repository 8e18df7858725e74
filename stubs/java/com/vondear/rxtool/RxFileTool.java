// Replacement for RxTool (com.vondear.rxtool): a small working version of the members this app calls.
package com.vondear.rxtool;

import java.io.File;

public class RxFileTool {

    /** Creates the directory (and its parents) if missing; true if it exists afterwards. */
    public static boolean initDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
