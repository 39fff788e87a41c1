package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.SoldierRecoveryDialog;

/**
 * OK button of the soldier recovery dialog: sends the chosen soldier to restore the unit's defense.
 */
class SoldierRecoverySubmitListener implements View.OnClickListener {
    private final SoldierRecoveryDialog dialog;
    final FieldActivity activity;

    SoldierRecoverySubmitListener(FieldActivity fieldActivity, SoldierRecoveryDialog soldierRecoveryDialog) {
        activity = fieldActivity;
        dialog = soldierRecoveryDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // The id is read before dismiss, so the value chosen when OK was tapped is the one sent,
        // as a string.
        FieldActivity.accessSendRecovery(activity, String.valueOf(dialog.selectedSoldierId));
        dialog.dismiss();
    }
}
