// Replacement for Sketch (me.panpf.sketch): a small working version of the members this app calls.
package me.panpf.sketch.request;

import java.io.File;

/**
 * A finished download: the file it was saved to.
 */
public class DownloadResult {

    private final Entry diskCacheEntry;

    public DownloadResult(File file) {
        this.diskCacheEntry = new Entry(file);
    }

    public Entry getDiskCacheEntry() {
        return diskCacheEntry;
    }

    /** The saved file in the disk cache. */
    public static class Entry {
        private final File file;

        Entry(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }
}
