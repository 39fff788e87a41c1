package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

/**
 * Picks a unit from the result dialog, restoring field music before selection.
 */
class UnitSelectClickListener implements View.OnClickListener {
    private final int index;
    private final BattleResultDialog dialog;
    final FieldActivity activity;

    UnitSelectClickListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog,
            int id) {
        activity = fieldActivity;
        dialog = battleResultDialog;
        index = id;
    }

    @Override
    public void onClick(View v) {
        activity.playConfirmSound();
        if (activity.dialogPlayer != null) {
            activity.dialogPlayer.stop();
            activity.dialogPlayer.release();
            activity.dialogPlayer = null;
        }
        if (!activity.fieldPlayer.isPlaying()) {
            activity.fieldPlayer.start();
        }
        // The dialog is dismissed before selectUnit so any view the selection opens is not behind
        // it.
        dialog.dismiss();
        activity.selectUnit(index);
    }
}
