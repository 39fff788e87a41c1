/*
 * Closes the battle result dialog from its button: it plays the close sound, tears down the battle
 * music player if one exists, resumes the field music if it is not already playing, then dismisses
 * the dialog.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

/**
 * Button twin of BattleResultCancelListener; unlike the battle dialog path it does not refresh the
 * map.
 */
class BattleResultCloseListener implements View.OnClickListener {
    private final BattleResultDialog dialog;
    final FieldActivity activity;

    BattleResultCloseListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog) {
        activity = fieldActivity;
        dialog = battleResultDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playCloseSound();
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            // Clearing the field after release lets the null checks in this and the other
            // result-dialog listeners see that no battle player is left.
            activity.battleMusic = null;
        }
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        dialog.dismiss();
    }
}
