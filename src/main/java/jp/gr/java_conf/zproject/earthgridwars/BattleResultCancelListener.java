/*
 * Handles cancel (back or outside touch) of the battle result dialog on the field screen. It plays
 * the close sound, stops and releases any battle music, resumes field music if it is stopped, and
 * dismisses the dialog. It neither refreshes the map nor shows a soldier.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

class BattleResultCancelListener implements DialogInterface.OnCancelListener {
    private final BattleResultDialog dialog;
    final FieldActivity activity;

    BattleResultCancelListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog) {
        activity = fieldActivity;
        dialog = battleResultDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            activity.battleMusic = null;
        }
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        this.dialog.dismiss();
    }
}
