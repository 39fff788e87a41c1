/*
 * Plays the activity's close sound when its dialog is cancelled. Android's cancel path already
 * dismisses the dialog, so nothing else is needed.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class InviteCodeCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    InviteCodeCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
