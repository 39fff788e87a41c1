package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.WeaponChangeDialog;

/**
 * OK button of the weapon change dialog: sends the three chosen weapon ids for the selected unit.
 */
class WeaponChangeSubmitListener implements View.OnClickListener {
    private final WeaponChangeDialog dialog;
    final FieldActivity activity;

    WeaponChangeSubmitListener(FieldActivity fieldActivity, WeaponChangeDialog weaponChangeDialog) {
        activity = fieldActivity;
        dialog = weaponChangeDialog;
    }

    @Override
    public void onClick(View v) {
        activity.playButtonSound();
        // Each id is sent in its string form; SetWeaponCallback skips a slot whose id is "0", so
        // an empty slot has to hold 0.
        activity.sendSetWeapons(String.valueOf(dialog.weapon1Id),
                String.valueOf(dialog.weapon2Id),
                String.valueOf(dialog.weapon3Id));
        dialog.dismiss();
    }
}
