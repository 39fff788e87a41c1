/*
 * Starts the battle result dialog's animation when the dialog is shown.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleResultDialog;

class BattleResultShowListener implements DialogInterface.OnShowListener {
    private final BattleResultDialog dialog;
    final FieldActivity activity;

    BattleResultShowListener(FieldActivity fieldActivity, BattleResultDialog battleResultDialog) {
        activity = fieldActivity;
        dialog = battleResultDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Uses the dialog kept from the constructor rather than the DialogInterface argument,
        // whose name shadows the field.
        this.dialog.startBattleAnimation();
    }
}
