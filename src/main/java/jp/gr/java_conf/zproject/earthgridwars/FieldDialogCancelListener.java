/*
 * Cancel callback for FieldActivity dialogs, such as the defence history list, that only plays the
 * close sound when a dialog is cancelled.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class FieldDialogCancelListener implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    FieldDialogCancelListener(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
