package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * Closes a battle dialog on cancel: stops the dialog music, resumes field music, then hands the
 * soldierId to the activity.
 */
class AttackResultCancelListener implements DialogInterface.OnCancelListener {
    private final BattleDialog dialog;
    private final String soldierId;
    final FieldActivity activity;

    /**
     * id is the gained soldier id, or "0" when none was gained.
     */
    AttackResultCancelListener(FieldActivity fieldActivity, BattleDialog battleDialog, String id) {
        activity = fieldActivity;
        dialog = battleDialog;
        soldierId = id;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCloseSound();
        // The player is released and nulled so a second close cannot stop or release it twice.
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            activity.battleMusic = null;
        }
        // Field music is started only when stopped, so a track that is still playing is not
        // restarted.
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        // Redrawn so the fields merged by the attack response appear once the dialog closes.
        activity.refreshMap();
        this.dialog.dismiss();
        // "0" means no soldier was gained, so the gained-soldier list is skipped.
        if (!soldierId.equals("0")) {
            FieldActivity.accessShowSoldierList(activity, soldierId);
        }
    }
}
