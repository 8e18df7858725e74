// Replacement for AllenVersionChecker (com.allenliu.versionchecklib, v2 API): a small working version of the members this app calls.
package com.allenliu.versionchecklib.callback;

import java.io.File;

/** Download events, all on the main thread. */
public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
