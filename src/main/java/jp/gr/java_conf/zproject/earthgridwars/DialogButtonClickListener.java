package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

/**
 * Button twin of DialogCancelListener; both must stay in step so closing by button or by back
 * behaves the same.
 */
class DialogButtonClickListener implements View.OnClickListener {
    private final BattleDialog dialog;
    private final String target;
    final FieldActivity activity;

    DialogButtonClickListener(FieldActivity fieldActivity, BattleDialog battleDialog, String id) {
        activity = fieldActivity;
        dialog = battleDialog;
        target = id;
    }

    @Override
    public void onClick(View v) {
        activity.playCancelSound();
        if (activity.dialogPlayer != null) {
            activity.dialogPlayer.stop();
            activity.dialogPlayer.release();
            activity.dialogPlayer = null;
        }
        if (!activity.fieldPlayer.isPlaying()) {
            activity.fieldPlayer.start();
        }
        activity.refreshMap();
        dialog.dismiss();
        // "0" means no target; any other id is passed on after the dialog is gone.
        if (!target.equals("0")) {
            activity.onTargetSelected(target);
        }
    }
}
