package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * On a cancelled terms dialog only a sound plays; no step is saved.
 */
class TermsCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    TermsCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        // Cancel already closes the dialog, so only the sound is needed here.
        activity.playCloseSound();
    }
}
