package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * Closes a battle dialog on cancel: stops the dialog music, resumes field music, then hands the
 * target to the activity.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final BattleDialog dialog;
    private final String target;
    final FieldActivity activity;

    DialogCancelListener(FieldActivity fieldActivity, BattleDialog battleDialog, String id) {
        activity = fieldActivity;
        dialog = battleDialog;
        target = id;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.playCancelSound();
        // The player is released and nulled so a second close cannot stop or release it twice.
        if (activity.dialogPlayer != null) {
            activity.dialogPlayer.stop();
            activity.dialogPlayer.release();
            activity.dialogPlayer = null;
        }
        if (!activity.fieldPlayer.isPlaying()) {
            activity.fieldPlayer.start();
        }
        activity.refreshMap();
        this.dialog.dismiss();
        // "0" means no target, so selection is skipped.
        if (!target.equals("0")) {
            activity.onTargetSelected(target);
        }
    }
}
