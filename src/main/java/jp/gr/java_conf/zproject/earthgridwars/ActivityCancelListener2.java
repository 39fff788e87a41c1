package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Only plays the cancel sound; the dialog closes itself.
 */
class ActivityCancelListener2 implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    ActivityCancelListener2(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
