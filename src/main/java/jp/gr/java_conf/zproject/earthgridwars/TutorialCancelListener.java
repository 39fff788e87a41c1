package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * On a cancelled tutorial dialog only a sound plays; no step is saved.
 */
class TutorialCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    TutorialCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
