package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Despite its name this is a cancel listener; it only plays the cancel sound.
 */
class ActivityDismissListener implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    ActivityDismissListener(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
