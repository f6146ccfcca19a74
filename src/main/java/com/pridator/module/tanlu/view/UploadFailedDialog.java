/*
 * Adds a visible, wired ok button to the network dialog, on top of what the parent already
 * provides.
 */
package com.pridator.module.tanlu.view;

import android.app.Activity;
import android.view.View;

// The failure dialog: the network dialog plus an ok button (e.g. to share again).
public class UploadFailedDialog extends NetErrorDialog {

    public UploadFailedDialog(Activity activity) {
        super(activity);
    }

    public void setOnOkClickListener(String text, View.OnClickListener listener) {
        // The ok button shows only once a listener is set; bind then makes its click dismiss
        // before the listener runs.
        txtOk.setVisibility(View.VISIBLE);
        bind(txtOk, text, listener);
    }
}
