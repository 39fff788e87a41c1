package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

/**
 * Only plays the cancel sound on cancel.
 */
class FieldStopCancelListener implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    FieldStopCancelListener(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCancelSound();
    }
}
