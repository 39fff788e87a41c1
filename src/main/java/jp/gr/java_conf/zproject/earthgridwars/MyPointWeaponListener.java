package jp.gr.java_conf.zproject.earthgridwars;

import android.view.View;

import jp.gr.java_conf.zproject.earthgridwars.ui.MyPointDialog;

/**
 * Own-point dialog weapon button: opens the weapon change dialog and closes this one.
 */
class MyPointWeaponListener implements View.OnClickListener {
    final FieldActivity activity;
    private final MyPointDialog dialog;

    MyPointWeaponListener(FieldActivity activity, MyPointDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Opens the weapon change dialog and then dismisses this one; this click changes no weapon by
     * itself.
     */
    @Override
    public void onClick(View view) {
        activity.playButtonSound();
        activity.showWeaponChangeDialog();
        dialog.dismiss();
    }
}
