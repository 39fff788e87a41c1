/*
 * Starts the battle info display of the held BattleDialog from onShow, after the dialog is on
 * screen. On this field-screen path no sound plays.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.DialogInterface;

import jp.gr.java_conf.zproject.earthgridwars.ui.BattleDialog;

class AttackResultShowListener implements DialogInterface.OnShowListener {
    private final BattleDialog dialog;
    final FieldActivity activity;

    AttackResultShowListener(FieldActivity fieldActivity, BattleDialog battleDialog) {
        activity = fieldActivity;
        dialog = battleDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.showBattleInfo();
    }
}
