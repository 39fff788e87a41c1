/*
 * Plays the close sound when the move attack dialog is cancelled; a cancelled dialog closes by
 * itself, so nothing is dismissed here.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

class MoveAttackCancelListener implements DialogInterface.OnCancelListener {
    final FieldActivity activity;

    MoveAttackCancelListener(FieldActivity fieldActivity) {
        activity = fieldActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
    }
}
