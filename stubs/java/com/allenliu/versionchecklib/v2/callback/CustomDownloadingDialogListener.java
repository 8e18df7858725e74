// Replacement for AllenVersionChecker (com.allenliu.versionchecklib, v2 API): a small working version of the members this app calls.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/** Builds the downloading dialog (optional id versionchecklib_loading_dialog_cancel hides it). */
public interface CustomDownloadingDialogListener {
    Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle);

    /** Called with each new percentage while the dialog shows. */
    void updateUI(Dialog dialog, int progress, UIData versionBundle);
}
