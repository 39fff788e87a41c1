/*
 * Reads the dialog's selections at the moment of the click and passes them as strings to
 * FieldActivity.sendAttackDispose. The button sound plays first and the dialog closes last.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.DeployAttackDialog;

/**
 * OK button of the deploy attack dialog: attacks with the chosen soldier and three weapon ids.
 */
class AttackDeploySubmitListener implements View.OnClickListener {
    private final DeployAttackDialog dialog;
    final FieldActivity activity;

    AttackDeploySubmitListener(FieldActivity fieldActivity, DeployAttackDialog deployAttackDialog) {
        activity = fieldActivity;
        dialog = deployAttackDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        activity.sendAttackDispose(String.valueOf(dialog.selectedSoldierId),
                String.valueOf(dialog.selectedWeapon1Id),
                String.valueOf(dialog.selectedWeapon2Id),
                String.valueOf(dialog.selectedWeapon3Id));
        // Dismissal comes after the request is handed off, so the selections are read while the
        // dialog is still open.
        dialog.dismiss();
    }
}
