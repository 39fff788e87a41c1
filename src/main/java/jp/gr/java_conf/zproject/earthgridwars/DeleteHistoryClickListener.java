package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

/**
 * Deletes the shown defence log (its id) from the result dialog, restoring field music first.
 */
class DeleteHistoryClickListener implements View.OnClickListener {
    private final int logId;
    private final BattleResultDialog dialog;
    final FieldActivity activity;

    DeleteHistoryClickListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog,
            int id) {
        activity = fieldActivity;
        dialog = battleResultDialog;
        logId = id;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Battle music is released and set to null so no finished player is kept; the null check
        // skips this when no battle track exists.
        if (activity.battleMusic != null) {
            activity.battleMusic.stop();
            activity.battleMusic.release();
            activity.battleMusic = null;
        }
        // Field music is started only when stopped, so a track that is already playing is not
        // started again.
        if (!activity.fieldMusic.isPlaying()) {
            activity.fieldMusic.start();
        }
        // The dialog is dismissed before the delete request so its progress view is not behind
        // it.
        dialog.dismiss();
        FieldActivity.accessDeleteDefenseLog(activity, logId);
    }
}
